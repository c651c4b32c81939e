/*
 * JPA applies this converter to each NotificationType attribute, which EnumTypeConverter reads and
 * writes using the class passed here.
 */
package io.lanrara.common.jpa.domain.converter;

import io.lanrara.common.jpa.domain.type.NotificationType;

import jakarta.persistence.Converter;

/**
 * Stores NotificationType columns as their type code.
 */
@Converter(autoApply = true)
public class NotificationTypeConverter extends EnumTypeConverter<NotificationType> {

    public NotificationTypeConverter() {
        super(NotificationType.class);
    }
}
