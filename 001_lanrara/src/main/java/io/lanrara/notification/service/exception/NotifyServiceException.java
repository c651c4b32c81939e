/*
 * Wraps an ErrorType, such as a NotifyServiceErrorType constant, in the common error-type
 * exception.
 */
package io.lanrara.notification.service.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorType;

public class NotifyServiceException extends ErrorTypeException {

    public NotifyServiceException(final ErrorType errorType) {
        super(errorType);
    }
}
