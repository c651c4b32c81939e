/*
 * JPA applies this converter to each LimitTimePeriodType attribute, which EnumTypeConverter reads
 * and writes using the class passed here.
 */
package io.lanrara.common.jpa.domain.converter;

import io.lanrara.common.util.type.LimitTimePeriodType;

import jakarta.persistence.Converter;

/**
 * Stores LimitTimePeriodType columns as their type code.
 */
@Converter(autoApply = true)
public class LimitTimePeriodTypeConverter extends EnumTypeConverter<LimitTimePeriodType> {

    public LimitTimePeriodTypeConverter() {
        super(LimitTimePeriodType.class);
    }
}
