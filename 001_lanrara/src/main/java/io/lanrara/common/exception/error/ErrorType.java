package io.lanrara.common.exception.error;

/**
 * An error kind with the HTTP status it is reported with. Implemented by EnumType subclasses,
 * which supply the descriptive members.
 */
public interface ErrorType {

    int getStatus();

    String getType();

    String getFriendlyType();

    String getDescription();

    String getMessageKey();

    String getTranslatedType();
}
