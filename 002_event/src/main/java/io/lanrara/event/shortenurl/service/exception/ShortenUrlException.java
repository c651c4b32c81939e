/*
 * Short-URL error whose constructor accepts only a ShortenUrlErrorType and passes it on to
 * ErrorTypeException.
 */
package io.lanrara.event.shortenurl.service.exception;

import io.lanrara.common.exception.ErrorTypeException;

public class ShortenUrlException extends ErrorTypeException {
    public ShortenUrlException(ShortenUrlErrorType errorType) {
        super(errorType);
    }
}
