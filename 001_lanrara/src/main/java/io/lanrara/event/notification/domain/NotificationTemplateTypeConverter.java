/*
 * JPA converter applied to every NotificationTemplateType attribute, mapping it through the shared
 * EnumTypeConverter logic.
 */
package io.lanrara.event.notification.domain;

import io.lanrara.common.jpa.domain.converter.EnumTypeConverter;
import io.lanrara.notification.service.type.NotificationTemplateType;

import jakarta.persistence.Converter;

/**
 * Stores NotificationTemplateType columns as their type code.
 */
@Converter(autoApply = true)
public class NotificationTemplateTypeConverter extends EnumTypeConverter<NotificationTemplateType> {

    /**
     * Hands the enum class to the base converter so it knows which type to read and write.
     */
    public NotificationTemplateTypeConverter() {
        super(NotificationTemplateType.class);
    }
}
