/*
 * With autoApply set, JPA routes every RewardProcessSubType entity attribute through this shared
 * enum converter without a @Convert annotation on each field.
 */
package io.lanrara.event.reward.domain;

import io.lanrara.common.jpa.domain.converter.EnumTypeConverter;
import io.lanrara.event.reward.service.type.RewardProcessSubType;

import jakarta.persistence.Converter;

/**
 * Stores RewardProcessSubType columns as their type code.
 */
@Converter(autoApply = true)
public class RewardProcessSubTypeConverter extends EnumTypeConverter<RewardProcessSubType> {

    public RewardProcessSubTypeConverter() {
        super(RewardProcessSubType.class);
    }
}
