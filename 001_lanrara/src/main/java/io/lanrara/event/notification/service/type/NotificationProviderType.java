/*
 * Provider types are built at run time through create rather than declared as constants, and each
 * carries the attributes its provider needs.
 */
package io.lanrara.event.notification.service.type;

import io.lanrara.common.enumeration.EnumType;

import org.apache.commons.lang3.StringUtils;

/**
 * One type per registered notification provider handler, created when the handlers are known.
 */
public class NotificationProviderType extends EnumType<NotificationProviderType> {

    private static final String PREFIX = "notification.provider.type.";

    /**
     * 해당 공급자 타입에 요구되는 속성들.
     */
    protected String[] requiredAttributes;

    private NotificationProviderType() {}

    private NotificationProviderType(final int order, final String type, final String description, final String[] requiredAttributes) {
        // The description is passed twice, and the last argument is built from the type: MAIL_SMTP
        // lower-cases to mail_smtp, then its underscores become dots, giving
        // notification.provider.type.mail.smtp.
        super(order, type, description, description, PREFIX + StringUtils.replace(StringUtils.lowerCase(type), "_", "."));
        this.requiredAttributes = requiredAttributes;
    }

    public static NotificationProviderType create(final int order, final String type, final String name, final String[] requiredAttributes) {
        return new NotificationProviderType(order, type, name, requiredAttributes);
    }

    public String[] getRequiredAttributes() {
        return requiredAttributes;
    }
}
