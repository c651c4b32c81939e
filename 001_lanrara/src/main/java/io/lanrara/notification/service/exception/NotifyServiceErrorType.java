/*
 * Error kinds of the notification service. Each has a type name, an English friendly text, a
 * Korean description, a message key and the HTTP status returned for it. NotifyServiceException
 * accepts any of them.
 */
package io.lanrara.notification.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class NotifyServiceErrorType extends EnumType<NotifyServiceErrorType> implements ErrorType {

    /**
     * Maps to 401. It is the only constant here that signals a missing sign-in rather than bad or
     * absent data.
     */
    public static final NotifyServiceErrorType NO_SESSION = new NotifyServiceErrorType(
            "NO_SESSION",
            "There is no signed-in user.",
            "로그인 정보가 없습니다.",
            "no.session",
            HttpStatus.UNAUTHORIZED
    );

    public static final NotifyServiceErrorType NOT_FOUND_PROVIDER = new NotifyServiceErrorType(
            "NOT_FOUND_PROVIDER",
            "Notification provider is not found.",
            "메시지 공급자를 찾을 수 없습니다.",
            "not.found.provider",
            HttpStatus.NOT_FOUND
    );

    public static final NotifyServiceErrorType NOT_FOUND_CACHED_PROVIDERS = new NotifyServiceErrorType(
            "NOT_FOUND_CACHED_PROVIDERS",
            "There is no cached notification provider.",
            "등록된 메시지 공급자가 존재하지 않습니다.",
            "no.cached.providers",
            HttpStatus.NOT_FOUND
    );

    public static final NotifyServiceErrorType NOT_FOUND_TEMPLATE = new NotifyServiceErrorType(
            "NOT_FOUND_TEMPLATE",
            "Notification template is not found.",
            "메시지 템플릿을 찾을 수 없습니다.",
            "not.found.template",
            HttpStatus.NOT_FOUND
    );

    public static final NotifyServiceErrorType NOT_FOUND_HISTORY = new NotifyServiceErrorType(
            "NOT_FOUND_HISTORY",
            "Notification history is not found.",
            "메시지 이력을 찾을 수 없습니다.",
            "not.found.history",
            HttpStatus.NOT_FOUND
    );

    /**
     * The only constant mapped to 400; the others give 401 or 404.
     */
    public static final NotifyServiceErrorType WRONG_VALUES = new NotifyServiceErrorType(
            "WRONG_VALUES",
            "Wrong values are requested.",
            "잘못된 정보가 입력되었습니다.",
            "wrong.values",
            HttpStatus.BAD_REQUEST
    );

    /**
     * Held as the numeric code from HttpStatus.value(), e.g. HttpStatus.NOT_FOUND becomes 404.
     */
    private final int status;

    public NotifyServiceErrorType(final String type, final String friendlyType, final String description, final String messageKey, HttpStatus status) {
        // Every constant is created with order 1, so order does not tell these constants apart.
        super(1, type, friendlyType, description, messageKey);
        this.status = status.value();
    }

    private NotifyServiceErrorType() {
        // With no HttpStatus to read, the status falls back to 500.
        this.status = 500;
    }

    public int getStatus() {
        return status;
    }
}
