package io.lanrara.common.presentation.type;

/**
 * Actions of the admin entity list.
 */
public enum MainActionType {
    NONE
}
