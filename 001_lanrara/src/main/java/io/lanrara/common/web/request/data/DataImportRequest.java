package io.lanrara.common.web.request.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

/**
 * Rows to import. In JSON each row is an object of property name to cell value, e.g.
 * {"rows": [{"word": "apple", "priority": "10"}]}.
 */
public class DataImportRequest {

    private List<Row> rows = new ArrayList<>();

    public List<Row> getRows() {
        return rows;
    }

    public void setRows(final List<Row> rows) {
        this.rows = rows;
    }

    public static class Row {

        private final Map<String, String> fieldValues = new LinkedHashMap<>();

        public String getFieldValue(final String name) {
            return fieldValues.get(name);
        }

        @JsonAnySetter
        public void setFieldValue(final String name, final String value) {
            fieldValues.put(name, value);
        }

        @JsonAnyGetter
        public Map<String, String> getFieldValues() {
            return fieldValues;
        }
    }
}
