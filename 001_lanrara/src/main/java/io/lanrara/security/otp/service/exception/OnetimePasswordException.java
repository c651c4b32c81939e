/*
 * Wraps an ErrorType, such as an OnetimePasswordErrorType constant, in the common error-type
 * exception.
 */
package io.lanrara.security.otp.service.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorType;

public class OnetimePasswordException extends ErrorTypeException {

    public OnetimePasswordException(final ErrorType errorType) {
        super(errorType);
    }
}
