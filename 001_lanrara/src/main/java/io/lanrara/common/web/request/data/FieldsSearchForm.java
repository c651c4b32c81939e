package io.lanrara.common.web.request.data;

import io.lanrara.common.jpa.query.type.ConditionOperatorType;

/**
 * Search form whose field conditions are joined by an operator (AND unless set).
 */
public class FieldsSearchForm<T> extends SearchForm<T> {

    private ConditionOperatorType operator = ConditionOperatorType.AND;

    public ConditionOperatorType getOperator() {
        return operator;
    }

    public void setOperator(final ConditionOperatorType operator) {
        this.operator = operator;
    }
}
