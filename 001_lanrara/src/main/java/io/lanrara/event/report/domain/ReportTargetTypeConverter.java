/*
 * With autoApply set, JPA routes every ReportTargetType entity attribute through this shared enum
 * converter without a @Convert annotation on each field.
 */
package io.lanrara.event.report.domain;

import io.lanrara.common.jpa.domain.converter.EnumTypeConverter;
import io.lanrara.event.report.service.type.ReportTargetType;

import jakarta.persistence.Converter;

/**
 * Stores ReportTargetType columns as their type code.
 */
@Converter(autoApply = true)
public class ReportTargetTypeConverter extends EnumTypeConverter<ReportTargetType> {

    public ReportTargetTypeConverter() {
        super(ReportTargetType.class);
    }
}
