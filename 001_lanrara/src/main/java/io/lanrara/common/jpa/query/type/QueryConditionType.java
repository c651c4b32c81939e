package io.lanrara.common.jpa.query.type;

/**
 * How a property is compared with a value. IN takes a collection or an array; LIKE matches
 * the value anywhere in the text.
 */
public enum QueryConditionType {
    EQUAL,
    NOT_EQUAL,
    IN,
    LIKE,
    GREATER,
    GREATER_OR_EQUAL,
    LESS,
    LESS_OR_EQUAL
}
