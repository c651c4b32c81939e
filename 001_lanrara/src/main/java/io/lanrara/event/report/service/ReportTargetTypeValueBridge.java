/*
 * Hibernate Search value bridge that indexes a ReportTargetType as its type string and rebuilds
 * the type from that string through EnumTypeUtil. A null value maps to null in both directions.
 */
package io.lanrara.event.report.service;

import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.event.report.service.type.ReportTargetType;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class ReportTargetTypeValueBridge implements ValueBridge<ReportTargetType, String> {

    /**
     * Switch enum type to String
     */
    @Override
    public String toIndexedValue(ReportTargetType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        return enumType == null ? null : enumType.getType();
    }

    /**
     * Switch String to enum type
     */
    @Override
    public ReportTargetType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        return value == null ? null : EnumTypeUtil.getEnumType(ReportTargetType.class, value);
    }
}
