package io.lanrara.common.exception;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.exception.error.ErrorType;

/**
 * An exception that carries an {@link ErrorType}, and so the HTTP status of the error response it
 * becomes; or the {@link ErrorDTO} of an error response it was built from.
 */
public class ErrorTypeException extends Exception {

    private static final long serialVersionUID = 1L;

    private final ErrorType errorType;
    private final String field;
    private final ErrorDTO errorDTO;

    public ErrorTypeException(final ErrorType errorType) {
        this(null, errorType);
    }

    /**
     * The field names the input the error refers to, e.g. "word".
     */
    public ErrorTypeException(final String field, final ErrorType errorType) {
        super(errorType.getTranslatedType());
        this.errorType = errorType;
        this.field = field;
        this.errorDTO = null;
    }

    public ErrorTypeException(final String message, final ErrorDTO errorDTO) {
        super(message);
        this.errorType = null;
        this.field = errorDTO == null ? null : errorDTO.getField();
        this.errorDTO = errorDTO;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getField() {
        return field;
    }

    public ErrorDTO getErrorDTO() {
        return errorDTO;
    }
}
