package io.lanrara.common.util;

import io.lanrara.common.enumeration.EnumTypeJacksonModule;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.json.JsonMapper;

/**
 * JSON helpers. java.time values are written as ISO text and EnumType values as their type code.
 */
public final class JsonUtil {

    static final ObjectMapper MAPPER = JsonMapper.builder()
            .findAndAddModules()
            .addModule(new EnumTypeJacksonModule())
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
            .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
            .build();

    private JsonUtil() {
    }

    /**
     * The JSON text of the object; a failure is thrown unchecked.
     */
    public static String getJsonFromObject(final Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }
}
