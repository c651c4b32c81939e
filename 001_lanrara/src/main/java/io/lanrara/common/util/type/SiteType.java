package io.lanrara.common.util.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The site a user acts on: the admin site or the front (customer) site.
 */
public class SiteType extends EnumType<SiteType> {

    private static final long serialVersionUID = 1L;

    public static final SiteType ADMIN = new SiteType(100, "ADMIN", "Admin", "관리자 사이트", "admin");
    public static final SiteType FRONT = new SiteType(200, "FRONT", "Front", "고객 사이트", "front");

    protected SiteType() {
    }

    public SiteType(final int order, final String type, final String friendlyType, final String description, final String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
