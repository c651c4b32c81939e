/*
 * Error kinds of the one-time password service. Each is built with order 1, a type name, English
 * and Korean texts, a message key starting with otp, and an HTTP status.
 */
package io.lanrara.security.otp.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class OnetimePasswordErrorType extends EnumType<OnetimePasswordErrorType> implements ErrorType {

    /**
     * No address is available to send the password to; answered with 400.
     */
    public static final OnetimePasswordErrorType TARGET_REQUIRED = new OnetimePasswordErrorType(
            "TARGET_REQUIRED",
            "There is no address to send the one-time password to.",
            "일회용 비밀번호를 받을 주소가 없습니다.",
            "otp.target.required",
            HttpStatus.BAD_REQUEST
    );

    /**
     * Its friendly text speaks of a missing user, yet it answers 400, not 404 as NOT_FOUND does.
     */
    public static final OnetimePasswordErrorType USER_ID_REQUIRED = new OnetimePasswordErrorType(
            "USER_ID_REQUIRED",
            "The user is not found.",
            "사용자를 찾을 수 없습니다.",
            "otp.user.id.required",
            HttpStatus.BAD_REQUEST
    );

    public static final OnetimePasswordErrorType NOT_FOUND = new OnetimePasswordErrorType(
            "NOT_FOUND",
            "The one-time password is not found.",
            "일회용 비밀번호를 찾을 수 없습니다.",
            "otp.not.found",
            HttpStatus.NOT_FOUND
    );

    private final int status;

    public OnetimePasswordErrorType(final String type, final String friendlyType, final String description, final String messageKey, HttpStatus status) {
        super(1, type, friendlyType, description, messageKey);
        // Stores the numeric code, e.g. 400 for HttpStatus.BAD_REQUEST.
        this.status = status.value();
    }

    private OnetimePasswordErrorType() {
        // Falls back to 500 when no status is given.
        this.status = 500;
    }

    public int getStatus() {
        return status;
    }
}
