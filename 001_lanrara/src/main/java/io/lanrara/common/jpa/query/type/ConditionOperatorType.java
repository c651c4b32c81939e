package io.lanrara.common.jpa.query.type;

/**
 * How a condition joins the conditions before it.
 */
public enum ConditionOperatorType {
    AND,
    OR
}
