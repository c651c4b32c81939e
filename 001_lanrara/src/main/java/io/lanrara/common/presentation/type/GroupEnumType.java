package io.lanrara.common.presentation.type;

/**
 * Field groups of the admin entity form.
 */
public enum GroupEnumType {
    MEDIA
}
