/*
 * Kinds of one-time password. Each is tied to the NotificationTemplateType of the same name, so
 * the message template for a password can be looked up from its type.
 */
package io.lanrara.security.otp.service.type;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.notification.service.type.NotificationTemplateType;

import org.apache.commons.lang3.StringUtils;

/**
 * What a one-time password is for; each type is sent with its own message template.
 */
public class OnetimePasswordType extends EnumType<OnetimePasswordType> {

    /**
     * Key prefix; ONE_TIME_PASSWORD yields onetime.password.type.one.time.password.
     */
    private static final String PREFIX = "onetime.password.type.";

    public static final OnetimePasswordType ONE_TIME_PASSWORD = new OnetimePasswordType(1, "ONE_TIME_PASSWORD", "일회용 비밀번호", NotificationTemplateType.ONE_TIME_PASSWORD);
    public static final OnetimePasswordType ADMIN_FIND_ID_OR_PASSWORD = new OnetimePasswordType(2, "ADMIN_FIND_ID_OR_PASSWORD", "관리자 아이디/비밀번호 찾기", NotificationTemplateType.ADMIN_FIND_ID_OR_PASSWORD);

    /**
     * Null only for an instance made by the no-argument constructor.
     */
    protected NotificationTemplateType notificationTemplateType;

    private OnetimePasswordType() {}

    private OnetimePasswordType(final int order, final String type, final String description, final NotificationTemplateType notificationTemplateType) {
        super(order, type, description, description, PREFIX + StringUtils.replace(StringUtils.lowerCase(type), "_", "."));
        // Set only here, since no setter is declared.
        this.notificationTemplateType = notificationTemplateType;
    }

    public NotificationTemplateType getNotificationTemplateType() {
        return notificationTemplateType;
    }
}
