package io.lanrara.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.enumeration.EnumTypeJacksonModule;
import io.lanrara.common.enumeration.StringToEnumTypeConverterFactory;
import io.lanrara.common.jpa.domain.converter.DeviceTypeConverter;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.type.DeviceType;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * EnumType values travel as their type code in JSON, request parameters and columns; an unknown
 * code maps to null.
 */
class EnumTypeMappingTest {

    private final ObjectMapper mapper = new ObjectMapper().registerModule(new EnumTypeJacksonModule());

    @Test
    void searchFormOfExportRequestReadsAsItsClassWithEnumTypeByCode() throws Exception {
        String json = "{\"searchForm\": {\"@class\": \"" + DeviceSearchForm.class.getName() + "\","
                + " \"deviceType\": \"MOBILE\", \"page\": 2}}";

        DeviceSearchForm form = assertInstanceOf(DeviceSearchForm.class,
                mapper.readValue(json, DataExportRequest.class).getSearchForm());

        assertSame(DeviceType.MOBILE, form.getDeviceType());
        assertEquals(2, form.getPage());
        assertEquals("{\"deviceType\":\"APP\"}", mapper.writeValueAsString(new Device(DeviceType.APP)));
        assertNull(mapper.readValue("{\"deviceType\": \"TABLET\"}", DeviceSearchForm.class).getDeviceType());
    }

    @Test
    void requestParameterAndColumnMapByCode() {
        var converter = new StringToEnumTypeConverterFactory().getConverter(DeviceType.class);
        assertSame(DeviceType.PC, converter.convert(" PC "));
        assertNull(converter.convert(""));

        var column = new DeviceTypeConverter();
        assertEquals("APP", column.convertToDatabaseColumn(DeviceType.APP));
        assertSame(DeviceType.APP, column.convertToEntityAttribute("APP"));
        assertNull(column.convertToEntityAttribute("TABLET"));
        assertNull(column.convertToDatabaseColumn(null));
    }

    @Test
    void lookupByClassLiteralInitialisesTheClass() {
        assertEquals("Lazy one", EnumTypeUtil.getEnumType(Lazy.class, "ONE").getFriendlyType());
    }

    static class Lazy extends EnumType<Lazy> {
        static final Lazy ONE = new Lazy();

        Lazy() {
            super("ONE", "Lazy one", "");
        }
    }

    public static class DeviceSearchForm extends FieldsSearchForm<DeviceSearchForm> {
        private DeviceType deviceType;

        public DeviceType getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(DeviceType deviceType) {
            this.deviceType = deviceType;
        }
    }

    record Device(DeviceType deviceType) {
    }
}
