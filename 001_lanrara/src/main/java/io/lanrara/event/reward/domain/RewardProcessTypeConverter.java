/*
 * With autoApply set, JPA routes every RewardProcessType entity attribute through this shared enum
 * converter without a @Convert annotation on each field.
 */
package io.lanrara.event.reward.domain;

import io.lanrara.common.jpa.domain.converter.EnumTypeConverter;
import io.lanrara.event.reward.service.type.RewardProcessType;

import jakarta.persistence.Converter;

/**
 * Stores RewardProcessType columns as their type code.
 */
@Converter(autoApply = true)
public class RewardProcessTypeConverter extends EnumTypeConverter<RewardProcessType> {

    public RewardProcessTypeConverter() {
        super(RewardProcessType.class);
    }
}
