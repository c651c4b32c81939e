/*
 * Immutable holder of one filter condition; all three fields are set once in the constructor and
 * only read through the getters.
 */
package io.lanrara.common.search.data.query;

import io.lanrara.common.jpa.query.type.QueryConditionType;

/**
 * One condition on one property: property, comparison, value.
 */
public class SingleConditionItem {

    private final String property;
    private final QueryConditionType conditionType;
    private final Object value;

    public SingleConditionItem(String property, QueryConditionType conditionType, Object value) {
        this.property = property;
        this.conditionType = conditionType;
        this.value = value;
    }

    /**
     * Shortcut for the common equality case: equal("name", "x") gives property name, condition
     * EQUAL and value x; no argument is checked for null here.
     */
    public static SingleConditionItem equal(String property, Object value) {
        return new SingleConditionItem(property, QueryConditionType.EQUAL, value);
    }

    public String getProperty() {
        return property;
    }

    public QueryConditionType getConditionType() {
        return conditionType;
    }

    public Object getValue() {
        return value;
    }
}
