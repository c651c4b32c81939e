/*
 * Wraps a PopularWordErrorType in the shared error-type exception and can optionally name the
 * input field at fault, as StopWordForm does with "word".
 */
package io.lanrara.event.search.service;

import io.lanrara.common.exception.ErrorTypeException;

public class PopularWordException extends ErrorTypeException {

    public PopularWordException(final PopularWordErrorType errorType) {
        super(errorType);
    }

    public PopularWordException(final String field, final PopularWordErrorType errorType) {
        super(field, errorType);
    }
}
