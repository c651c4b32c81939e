package io.lanrara.common.enumeration;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.format.FormatterRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Maps {@link EnumType} values by type code everywhere: the Jackson module is picked up by the
 * application's ObjectMapper, and request parameters bind through the converter factory.
 */
@Configuration
public class EnumTypeConfiguration implements WebMvcConfigurer {

    @Bean
    public EnumTypeJacksonModule enumTypeJacksonModule() {
        return new EnumTypeJacksonModule();
    }

    @Override
    public void addFormatters(final FormatterRegistry registry) {
        registry.addConverterFactory(new StringToEnumTypeConverterFactory());
    }
}
