/*
 * With autoApply set, JPA routes every PopularWordType entity attribute through this shared enum
 * converter without a @Convert annotation on each field.
 */
package io.lanrara.event.search.domain;

import io.lanrara.common.jpa.domain.converter.EnumTypeConverter;
import io.lanrara.event.search.service.type.PopularWordType;

import jakarta.persistence.Converter;

/**
 * Stores PopularWordType columns as their type code.
 */
@Converter(autoApply = true)
public class PopularWordTypeConverter extends EnumTypeConverter<PopularWordType> {

    public PopularWordTypeConverter() {
        super(PopularWordType.class);
    }
}
