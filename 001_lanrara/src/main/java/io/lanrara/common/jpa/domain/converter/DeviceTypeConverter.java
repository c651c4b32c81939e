package io.lanrara.common.jpa.domain.converter;

import io.lanrara.common.util.type.DeviceType;

import jakarta.persistence.Converter;

/**
 * Stores DeviceType columns as their type code.
 */
@Converter(autoApply = true)
public class DeviceTypeConverter extends EnumTypeConverter<DeviceType> {

    public DeviceTypeConverter() {
        super(DeviceType.class);
    }
}
