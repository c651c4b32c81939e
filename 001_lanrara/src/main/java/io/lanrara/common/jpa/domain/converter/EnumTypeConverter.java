package io.lanrara.common.jpa.domain.converter;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.util.EnumTypeUtil;

import jakarta.persistence.AttributeConverter;

/**
 * Stores an {@link EnumType} column as its type code. A code with no registered value reads as
 * null. Each concrete EnumType used in an entity gets an {@code @Converter(autoApply = true)}
 * subclass.
 */
@SuppressWarnings("rawtypes")
public abstract class EnumTypeConverter<X extends EnumType> implements AttributeConverter<X, String> {

    private final Class<X> enumClass;

    protected EnumTypeConverter(final Class<X> enumClass) {
        this.enumClass = enumClass;
    }

    @Override
    public String convertToDatabaseColumn(final X attribute) {
        return EnumTypeUtil.getType(attribute);
    }

    @Override
    public X convertToEntityAttribute(final String dbData) {
        return EnumTypeUtil.getEnumType(enumClass, dbData);
    }
}
