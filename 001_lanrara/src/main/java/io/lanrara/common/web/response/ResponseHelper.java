package io.lanrara.common.web.response;

import io.lanrara.common.exception.error.ErrorDTO;

import java.util.List;

import org.springframework.http.HttpStatus;
import org.springframework.http.HttpStatusCode;

/**
 * Builds responses. A response with an error has the error's HTTP status (500 when the error has
 * none that is valid); any other has 200.
 */
public final class ResponseHelper {

    private ResponseHelper() {
    }

    public static <T> ResponseData<T> result(final T data) {
        return result(data, null);
    }

    /**
     * The error response of the exception; see {@link ErrorDTO#ErrorDTO(Throwable)}.
     */
    public static <T> ResponseData<T> result(final Exception e) {
        return result(null, new ErrorDTO(e));
    }

    public static <T> ResponseData<T> result(final T data, final ErrorDTO error) {
        return new ResponseData<>(new ResponseWrapper<>(data, error), getStatus(error));
    }

    public static ResponseData<Void> returnVoid() {
        return result(null, null);
    }

    public static <T, S> ResponseListData<T, S> resultList(final ResponseListWrapper<T, S> wrapper) {
        return new ResponseListData<>(wrapper, getStatus(wrapper.getError()));
    }

    public static <T, S> ResponseListData<T, S> resultList(final List<T> list, final ErrorDTO error) {
        ResponseListWrapper<T, S> wrapper = new ResponseListWrapper<>();
        wrapper.setList(list);
        wrapper.setError(error);
        return resultList(wrapper);
    }

    private static HttpStatusCode getStatus(final ErrorDTO error) {
        if (error == null) {
            return HttpStatus.OK;
        }
        int status = error.getStatus();
        return HttpStatusCode.valueOf(status >= 100 && status <= 999 ? status : 500);
    }
}
