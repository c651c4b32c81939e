/*
 * Hibernate Search value bridge that stores a PopularWordRegisterType in the index as its getType
 * string and turns that string back into the enum when reading. The enum can then be indexed and
 * matched as plain text, and null maps to null in both directions.
 */
package io.lanrara.event.search.service;

import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.event.search.service.type.PopularWordRegisterType;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

/**
 * <p>
 * PopularWordRegisterType Enum 과 색인 문자열 값 간 변환 Bridge.
 * </p>
 *
 */
public class PopularWordRegisterTypeValueBridge implements ValueBridge<PopularWordRegisterType, String> {

    @Override
    public String toIndexedValue(final PopularWordRegisterType enumType, final ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public PopularWordRegisterType fromIndexedValue(final String value, final ValueBridgeFromIndexedValueContext context) {
        // EnumTypeUtil resolves the stored string back to the enum constant, reversing getType
        // above.
        return value == null ? null : EnumTypeUtil.getEnumType(PopularWordRegisterType.class, value);
    }
}
