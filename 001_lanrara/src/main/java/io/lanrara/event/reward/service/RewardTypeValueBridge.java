/*
 * Converts a RewardType to its getType string for a Hibernate Search index field, and turns that
 * string back into the enum when indexed values are read.
 */
package io.lanrara.event.reward.service;

import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.event.reward.service.type.RewardType;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class RewardTypeValueBridge implements ValueBridge<RewardType, String> {
	@Override
	public String toIndexedValue(RewardType enumType, ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
		// A null enum yields null instead of failing on getType.
		return enumType == null ? null : enumType.getType();
	}

	@Override
	public RewardType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
		// EnumTypeUtil maps the stored string back to a constant, and null never reaches it.
		return value == null ? null : EnumTypeUtil.getEnumType(RewardType.class, value);
	}
}
