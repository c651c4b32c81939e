/*
 * Maps device types to the string stored in the search index and back, so the index holds each
 * value's type code. Null passes through unchanged in both directions.
 */
package io.lanrara.common.search.bridge;

import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.type.DeviceType;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

/**
 * Indexes a {@link DeviceType} as its type code and reads it back from the code.
 */
public class DeviceTypeValueBridge implements ValueBridge<DeviceType, String> {

    @Override
    public String toIndexedValue(DeviceType value, ValueBridgeToIndexedValueContext context) {
        return value == null ? null : value.getType();
    }

    @Override
    public DeviceType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        // Only non-null codes reach EnumTypeUtil, which turns a stored code back into the matching
        // constant.
        return value == null ? null : EnumTypeUtil.getEnumType(DeviceType.class, value);
    }
}
