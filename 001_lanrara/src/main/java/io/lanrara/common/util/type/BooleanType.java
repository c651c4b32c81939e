package io.lanrara.common.util.type;

/**
 * A boolean for annotation attributes that can also be left unspecified.
 */
public enum BooleanType {
    TRUE, FALSE, NOT_SPECIFIED
}
