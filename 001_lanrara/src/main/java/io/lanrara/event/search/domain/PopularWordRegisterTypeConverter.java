/*
 * With autoApply set, JPA routes every PopularWordRegisterType entity attribute through this
 * shared enum converter without a @Convert annotation on each field.
 */
package io.lanrara.event.search.domain;

import io.lanrara.common.jpa.domain.converter.EnumTypeConverter;
import io.lanrara.event.search.service.type.PopularWordRegisterType;

import jakarta.persistence.Converter;

/**
 * Stores PopularWordRegisterType columns as their type code.
 */
@Converter(autoApply = true)
public class PopularWordRegisterTypeConverter extends EnumTypeConverter<PopularWordRegisterType> {

    public PopularWordRegisterTypeConverter() {
        super(PopularWordRegisterType.class);
    }
}
