/*
 * Maps notification types to the string stored in the search index and back, so documents hold
 * each value's type code instead of the constant. Null passes through unchanged in both
 * directions.
 */
package io.lanrara.common.search.bridge;

import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.common.util.EnumTypeUtil;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

/**
 * Indexes a {@link NotificationType} as its type code and reads it back from the code.
 */
public class NotificationTypeValueBridge implements ValueBridge<NotificationType, String> {

    @Override
    public String toIndexedValue(NotificationType value, ValueBridgeToIndexedValueContext context) {
        // A missing type gives a null indexed value, so getType is only called on real constants.
        return value == null ? null : value.getType();
    }

    @Override
    public NotificationType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
        return value == null ? null : EnumTypeUtil.getEnumType(NotificationType.class, value);
    }
}
