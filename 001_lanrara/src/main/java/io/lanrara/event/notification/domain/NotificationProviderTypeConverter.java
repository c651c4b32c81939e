/*
 * JPA converter applied to every NotificationProviderType attribute, mapping it through the shared
 * EnumTypeConverter logic.
 */
package io.lanrara.event.notification.domain;

import io.lanrara.common.jpa.domain.converter.EnumTypeConverter;
import io.lanrara.event.notification.service.type.NotificationProviderType;

import jakarta.persistence.Converter;

/**
 * Stores NotificationProviderType columns as their type code.
 */
@Converter(autoApply = true)
public class NotificationProviderTypeConverter extends EnumTypeConverter<NotificationProviderType> {

    /**
     * Hands the enum class to the base converter so it knows which type to read and write.
     */
    public NotificationProviderTypeConverter() {
        super(NotificationProviderType.class);
    }
}
