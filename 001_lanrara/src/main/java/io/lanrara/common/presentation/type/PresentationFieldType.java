package io.lanrara.common.presentation.type;

/**
 * How the admin presents a field.
 */
public enum PresentationFieldType {
    ID, STRING, HTML, ENUMERATION, BOOLEAN, INTEGER, DATE
}
