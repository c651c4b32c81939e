/*
 * Fixed set of template events as EnumType constants, numbered 1 to 9. Each has a Korean label and
 * a message key built from its type name. Search forms and parse requests carry one of these
 * constants, and OnetimePasswordType points at two of them.
 */
package io.lanrara.notification.service.type;

import io.lanrara.common.enumeration.EnumType;

import org.apache.commons.lang3.StringUtils;

/**
 * The event a message template is written for.
 */
public class NotificationTemplateType extends EnumType<NotificationTemplateType> {

    /**
     * Prefix of every message key. The rest of the key is the type name, lower-cased, with
     * underscores turned into dots.
     */
    private static final String PREFIX = "notification.template.type.";

    /**
     * Order 1; its key becomes notification.template.type.one.time.password.
     */
    public static final NotificationTemplateType ONE_TIME_PASSWORD = new NotificationTemplateType(1, "ONE_TIME_PASSWORD", "일회용 비밀번호");
    public static final NotificationTemplateType ADMIN_FIND_ID_OR_PASSWORD = new NotificationTemplateType(2, "ADMIN_FIND_ID_OR_PASSWORD", "관리자 아이디/비밀번호 찾기");
    public static final NotificationTemplateType CUSTOMER_REGISTERED = new NotificationTemplateType(3, "CUSTOMER_REGISTERED", "회원 가입");
    public static final NotificationTemplateType CUSTOMER_SECEDED = new NotificationTemplateType(4, "CUSTOMER_SECEDED", "회원 탈퇴");
    public static final NotificationTemplateType CUSTOMER_DORMANT_NOTIFICATION = new NotificationTemplateType(5, "CUSTOMER_DORMANT_NOTIFICATION", "휴면 전환 예정 안내");
    public static final NotificationTemplateType CUSTOMER_DORMANT_RELEASE = new NotificationTemplateType(6, "CUSTOMER_DORMANT_RELEASE", "휴면 해제");
    public static final NotificationTemplateType CUSTOMER_SECEDE_NOTIFICATION = new NotificationTemplateType(7, "CUSTOMER_SECEDE_NOTIFICATION", "탈퇴 예정 안내");
    public static final NotificationTemplateType CONTRACT_MARKETING_NOTIFICATION = new NotificationTemplateType(8, "CONTRACT_MARKETING_NOTIFICATION", "마케팅 수신 동의 안내");
    public static final NotificationTemplateType INQUIRY_REPLIED = new NotificationTemplateType(9, "INQUIRY_REPLIED", "문의 답변");

    /**
     * Calls EnumType's no-argument constructor, so none of the values set by the other constructor
     * are set here.
     */
    private NotificationTemplateType() {}

    private NotificationTemplateType(final int order, final String type, final String description) {
        // The label is passed as both friendly type and description. For example,
        // CUSTOMER_DORMANT_RELEASE gets the key
        // notification.template.type.customer.dormant.release.
        super(order, type, description, description, PREFIX + StringUtils.replace(StringUtils.lowerCase(type), "_", "."));
    }
}
