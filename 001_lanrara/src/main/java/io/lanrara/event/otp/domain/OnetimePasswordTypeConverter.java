/*
 * With autoApply set, JPA routes every OnetimePasswordType entity attribute through this shared
 * enum converter without a @Convert annotation on each field.
 */
package io.lanrara.event.otp.domain;

import io.lanrara.common.jpa.domain.converter.EnumTypeConverter;
import io.lanrara.security.otp.service.type.OnetimePasswordType;

import jakarta.persistence.Converter;

/**
 * Stores OnetimePasswordType columns as their type code.
 */
@Converter(autoApply = true)
public class OnetimePasswordTypeConverter extends EnumTypeConverter<OnetimePasswordType> {

    public OnetimePasswordTypeConverter() {
        super(OnetimePasswordType.class);
    }
}
