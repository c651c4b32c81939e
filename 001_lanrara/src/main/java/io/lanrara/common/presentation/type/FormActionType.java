package io.lanrara.common.presentation.type;

/**
 * Actions of the admin entity form.
 */
public enum FormActionType {
    DELETE
}
