/*
 * Puts one serializer and a custom deserializer lookup into a single module. Any EnumType is
 * written as its type code string. When Jackson asks the lookup about a type that is EnumType or
 * one of its subclasses, the lookup returns a new deserializer bound to that raw class. That
 * deserializer trims the incoming text and resolves it through EnumTypeUtil, so reading and
 * writing use the same wire form.
 */
package io.lanrara.common.enumeration;

import io.lanrara.common.util.EnumTypeUtil;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.deser.std.StdScalarDeserializer;
import com.fasterxml.jackson.databind.module.SimpleDeserializers;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.StdScalarSerializer;

import org.apache.commons.lang3.StringUtils;

/**
 * Jackson mapping of {@link EnumType}: a value is written as its type code and read back through
 * {@link EnumTypeUtil#getEnumType(Class, String)} of the declared class. A blank or unknown code
 * reads as null.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class EnumTypeJacksonModule extends SimpleModule {

    public EnumTypeJacksonModule() {
        super("EnumTypeModule");
        addSerializer(EnumType.class, new EnumTypeSerializer());
        // The lookup is overridden instead of using addDeserializer because a deserializer added
        // for EnumType.class would match only that exact class, not its subclasses.
        setDeserializers(new SimpleDeserializers() {
            @Override
            public JsonDeserializer<?> findBeanDeserializer(final JavaType type, final DeserializationConfig config, final BeanDescription beanDesc) throws JsonMappingException {
                // This is true for EnumType itself and for every subclass, and each call builds a
                // fresh deserializer that carries the concrete class.
                if (EnumType.class.isAssignableFrom(type.getRawClass())) {
                    return new EnumTypeDeserializer(type.getRawClass());
                }
                // Other types get the default empty mapping, so Jackson keeps its usual
                // deserializers for them.
                return super.findBeanDeserializer(type, config, beanDesc);
            }
        });
    }

    static class EnumTypeSerializer extends StdScalarSerializer<EnumType> {

        EnumTypeSerializer() {
            super(EnumType.class);
        }

        @Override
        public void serialize(final EnumType value, final JsonGenerator gen, final SerializerProvider provider) throws IOException {
            // A null type code is written as JSON null, because writeString(null) writes a null
            // token.
            gen.writeString(value.getType());
        }
    }

    static class EnumTypeDeserializer extends StdScalarDeserializer<EnumType> {

        private final Class<? extends EnumType> enumClass;

        EnumTypeDeserializer(final Class<?> enumClass) {
            super(enumClass);
            this.enumClass = (Class<? extends EnumType>) enumClass;
        }

        @Override
        public EnumType deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
            // Objects and arrays go to the context, which by default raises a mismatch error
            // instead of returning a value.
            if (!p.currentToken().isScalarValue()) {
                return (EnumType) ctxt.handleUnexpectedToken(_valueClass, p);
            }
            // Numbers and booleans are scalars too and are looked up by their text (3 becomes
            // "3"), while blank text becomes null before the lookup.
            String text = StringUtils.trimToNull(p.getValueAsString());
            return EnumTypeUtil.getEnumType(enumClass, text);
        }
    }
}
