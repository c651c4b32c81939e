/*
 * Converts a RewardProcessType to the string its getType returns for a Hibernate Search index
 * field, and maps a stored string back to the enum on read.
 */
package io.lanrara.event.reward.service;

import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.event.reward.service.type.RewardProcessType;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

public class RewardProcessTypeValueBridge implements ValueBridge<RewardProcessType, String> {
	@Override
	public String toIndexedValue(RewardProcessType enumType,
			ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
		// A null enum gives a null indexed value rather than failing on getType.
		return enumType == null ? null : enumType.getType();
	}

	@Override
	public RewardProcessType fromIndexedValue(String value, ValueBridgeFromIndexedValueContext context) {
		// EnumTypeUtil turns the stored string back into a constant, and null never reaches it.
		return value == null ? null : EnumTypeUtil.getEnumType(RewardProcessType.class, value);
	}
}
