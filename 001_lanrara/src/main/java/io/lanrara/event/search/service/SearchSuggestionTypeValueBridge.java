/*
 * Hibernate Search value bridge that indexes a SearchSuggestionType as its getType string and
 * restores the enum from that string through EnumTypeUtil. This lets the suggestion type be stored
 * and matched as plain text.
 */
package io.lanrara.event.search.service;

import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.event.search.service.type.SearchSuggestionType;

import org.hibernate.search.mapper.pojo.bridge.ValueBridge;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeFromIndexedValueContext;
import org.hibernate.search.mapper.pojo.bridge.runtime.ValueBridgeToIndexedValueContext;

/**
 * <p>
 * SearchSuggestionType Enum 과 색인 문자열 값 간 변환 Bridge.
 * </p>
 *
 */
public class SearchSuggestionTypeValueBridge implements ValueBridge<SearchSuggestionType, String> {

    @Override
    public String toIndexedValue(final SearchSuggestionType enumType, final ValueBridgeToIndexedValueContext valueBridgeToIndexedValueContext) {
        return enumType == null ? null : enumType.getType();
    }

    @Override
    public SearchSuggestionType fromIndexedValue(final String value, final ValueBridgeFromIndexedValueContext context) {
        // A null stored value yields null, mirroring the null check in toIndexedValue, so absent
        // types stay absent both ways.
        return value == null ? null : EnumTypeUtil.getEnumType(SearchSuggestionType.class, value);
    }
}
