package io.lanrara.common.web.response;

import io.lanrara.common.exception.error.ErrorDTO;

import java.util.List;

import org.springframework.http.HttpStatusCode;
import org.springframework.http.ResponseEntity;

/**
 * A list response: a {@link ResponseListWrapper} body with the HTTP status of its error, if any.
 * Built by {@link ResponseHelper}.
 */
public class ResponseListData<T, S> extends ResponseEntity<ResponseListWrapper<T, S>> {

    public ResponseListData(final ResponseListWrapper<T, S> body, final HttpStatusCode status) {
        super(body, status);
    }

    public boolean isError() {
        return getBody() != null && getBody().isError();
    }

    public List<T> getData() {
        return getBody() == null ? null : getBody().getList();
    }

    public ErrorDTO getError() {
        return getBody() == null ? null : getBody().getError();
    }
}
