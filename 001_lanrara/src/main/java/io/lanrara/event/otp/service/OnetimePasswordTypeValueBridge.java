package io.lanrara.event.otp.service;

import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.security.otp.service.type.OnetimePasswordType;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

/**
 * {@link OnetimePasswordType} to {@link String}, {@link String} to {@link OnetimePasswordType}
 *
 */
public class OnetimePasswordTypeValueBridge implements ValueBridge<OnetimePasswordType, String> {
    @Override
    public String toIndexedValue(OnetimePasswordType enumType,
                                 ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        // A null type is indexed as null rather than failing. Otherwise the type's own type string
        // is stored, and reading it back depends on that same string.
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public OnetimePasswordType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        // A null indexed value reads back as a null type. Any other string is resolved through
        // EnumTypeUtil.
        return value == null ? null : EnumTypeUtil.getEnumType(OnetimePasswordType.class, value);
    }
}
