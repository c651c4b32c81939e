package io.lanrara.common.exception.error;

import io.lanrara.common.exception.ErrorTypeException;

import java.io.Serializable;

/**
 * The error part of a response: type code, HTTP status, message and the field it refers to.
 */
public class ErrorDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private int status = 500;
    private String message;
    private String field;

    public ErrorDTO() {
    }

    /**
     * Takes type and status from the error type of an {@link ErrorTypeException}, or copies the
     * error it carries; any other exception is a 500.
     */
    public ErrorDTO(final Throwable e) {
        this.message = e.getMessage();
        if (e instanceof ErrorTypeException ete) {
            this.field = ete.getField();
            if (ete.getErrorType() != null) {
                this.type = ete.getErrorType().getType();
                this.status = ete.getErrorType().getStatus();
            } else if (ete.getErrorDTO() != null) {
                this.type = ete.getErrorDTO().getType();
                this.status = ete.getErrorDTO().getStatus();
            }
        }
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public String getField() {
        return field;
    }

    public void setField(final String field) {
        this.field = field;
    }
}
