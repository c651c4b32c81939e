package io.lanrara.common.presentation.type;

/**
 * When the admin lets a field be changed: on create only, on modify only, or always.
 */
public enum ModifiableType {
    ADD_ONLY, MODIFY_ONLY, ALWAYS
}
