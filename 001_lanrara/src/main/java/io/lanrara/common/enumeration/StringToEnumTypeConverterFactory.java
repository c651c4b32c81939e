package io.lanrara.common.enumeration;

import io.lanrara.common.util.EnumTypeUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.convert.converter.Converter;
import org.springframework.core.convert.converter.ConverterFactory;

/**
 * Spring binding of request parameters to {@link EnumType} values by type code. A blank or unknown
 * code binds as null.
 */
@SuppressWarnings("rawtypes")
public class StringToEnumTypeConverterFactory implements ConverterFactory<String, EnumType> {

    @Override
    public <T extends EnumType> Converter<String, T> getConverter(final Class<T> targetType) {
        return source -> EnumTypeUtil.getEnumType(targetType, StringUtils.trimToNull(source));
    }
}
