/*
 * Extensible set of report target types. Each is built through create with an order, a type code,
 * one name used as both friendly text and description, and the attributes that kind of target
 * requires.
 */
package io.lanrara.event.report.service.type;

import io.lanrara.common.enumeration.EnumType;

import org.apache.commons.lang3.StringUtils;

public class ReportTargetType extends EnumType<ReportTargetType> {

    private static final String PREFIX = "report.target.type.";

    /**
     * 해당 타겟타입(데이터 형태)에 요구되는 속성들.
     */
    protected String[] requiredAttributes;

    private ReportTargetType() {}

    private ReportTargetType(final int order, final String type, final String description, final String[] requiredAttributes) {
        // The message key comes from the type, lower-cased with underscores turned into dots; for
        // example, USER_ACTION gives report.target.type.user.action.
        super(order, type, description, description, PREFIX + StringUtils.replace(StringUtils.lowerCase(type), "_", "."));
        this.requiredAttributes = requiredAttributes;
    }

    public static ReportTargetType create(final int order, final String type, final String name, final String[] requiredAttributes) {
        return new ReportTargetType(order, type, name, requiredAttributes);
    }

    public String[] getRequiredAttributes() {
        return requiredAttributes;
    }
}
