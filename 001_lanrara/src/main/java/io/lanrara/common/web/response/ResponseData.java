package io.lanrara.common.web.response;

import io.lanrara.common.exception.error.ErrorDTO;

import org.springframework.http.HttpStatusCode;
import org.springframework.http.ResponseEntity;

/**
 * A single-value response: a {@link ResponseWrapper} body with the HTTP status of its error, if
 * any. Built by {@link ResponseHelper}.
 */
public class ResponseData<T> extends ResponseEntity<ResponseWrapper<T>> {

    public ResponseData(final ResponseWrapper<T> body, final HttpStatusCode status) {
        super(body, status);
    }

    public boolean isError() {
        return getBody() != null && getBody().isError();
    }

    public T getData() {
        return getBody() == null ? null : getBody().getData();
    }

    public ErrorDTO getError() {
        return getBody() == null ? null : getBody().getError();
    }
}
