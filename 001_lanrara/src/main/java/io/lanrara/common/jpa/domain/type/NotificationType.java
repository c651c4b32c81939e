/*
 * Lists the message channels as EnumType constants: email, SMS and Kakao, ordered 100, 200 and
 * 300, each with a type code, display name, description and message key.
 */
package io.lanrara.common.jpa.domain.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The channel a message is sent through.
 */
public class NotificationType extends EnumType<NotificationType> {

    private static final long serialVersionUID = 1L;

    public static final NotificationType EMAIL = new NotificationType(100, "EMAIL", "E-mail", "이메일", "email");
    public static final NotificationType SMS = new NotificationType(200, "SMS", "SMS", "문자 메시지", "sms");
    public static final NotificationType KAKAO = new NotificationType(300, "KAKAO", "Kakao", "카카오 알림톡", "kakao");

    protected NotificationType() {
    }

    /**
     * Public, so further channels can be created outside this class with the same five arguments.
     */
    public NotificationType(final int order, final String type, final String friendlyType, final String description, final String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
