package io.lanrara.common.search.data;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;

import jakarta.persistence.criteria.JoinType;

/**
 * A condition a service adds to a search context, joined to the conditions before it by its
 * operator. Its property is "entity.path", or "formField:entity.path" when the value comes from a
 * form field of another name.
 */
final class SearchCondition {

    final ConditionOperatorType operator;
    final String formField;
    final String path;
    final QueryConditionType conditionType;
    final Object value;
    final JoinType joinType;

    SearchCondition(ConditionOperatorType operator, String property, QueryConditionType conditionType, Object value, JoinType joinType) {
        String[] alias = SearchFormSupport.splitAlias(property);
        this.operator = operator == null ? ConditionOperatorType.AND : operator;
        this.formField = alias[0];
        this.path = alias[1];
        this.conditionType = conditionType;
        this.value = value;
        this.joinType = joinType;
    }

    /**
     * The given value, else the value of the form field; null or empty means the condition is left out.
     */
    Object resolveValue(Object form) {
        return value != null ? value : SearchFormSupport.readProperty(form, formField);
    }
}
