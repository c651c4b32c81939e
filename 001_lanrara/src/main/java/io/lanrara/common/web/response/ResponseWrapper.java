/*
 * Single-value response body. ResponseHelper.result fills data and error, and ResponseData reads
 * both and takes its HTTP status from the error.
 */
package io.lanrara.common.web.response;

import io.lanrara.common.exception.error.ErrorDTO;

/**
 * Body of a single-value response: the data, or the error.
 */
public class ResponseWrapper<T> {

    private T data;
    private ErrorDTO error;

    public ResponseWrapper() {
    }

    public ResponseWrapper(final T data, final ErrorDTO error) {
        this.data = data;
        this.error = error;
    }

    /**
     * A non-null error marks the response as failed even when data is also set.
     */
    public boolean isError() {
        return error != null;
    }

    public T getData() {
        return data;
    }

    public void setData(final T data) {
        this.data = data;
    }

    public ErrorDTO getError() {
        return error;
    }

    public void setError(final ErrorDTO error) {
        this.error = error;
    }
}
