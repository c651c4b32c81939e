/*
 * With autoApply set, JPA routes every RewardType entity attribute through this shared enum
 * converter without a @Convert on each field.
 */
package io.lanrara.event.reward.domain;

import io.lanrara.common.jpa.domain.converter.EnumTypeConverter;
import io.lanrara.event.reward.service.type.RewardType;

import jakarta.persistence.Converter;

/**
 * Stores RewardType columns as their type code.
 */
@Converter(autoApply = true)
public class RewardTypeConverter extends EnumTypeConverter<RewardType> {

    public RewardTypeConverter() {
        super(RewardType.class);
    }
}
