/*
 * Built fluently. The constructor fixes the row total, and each with-method replaces the created
 * count, the failed count or the error map and returns the same object for chaining.
 */
package io.lanrara.common.web.request.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Outcome of an import: rows given, rows created and failed, and the error message per failed
 * value.
 */
public class DataImportResult {

    private int total;
    /**
     * Counts start at 0 and errors at an empty map, so a result given only a total reports nothing
     * created or failed.
     */
    private Integer created = 0;
    private Integer failed = 0;
    private Map<String, String> errors = new HashMap<>();

    public DataImportResult() {
    }

    /**
     * total has no setter; the no-argument constructor leaves it 0.
     */
    public DataImportResult(final int total) {
        this.total = total;
    }

    public DataImportResult withCreated(final Integer created) {
        this.created = created;
        return this;
    }

    public DataImportResult withFailed(final Integer failed) {
        this.failed = failed;
        return this;
    }

    public DataImportResult withErrors(final Map<String, String> errors) {
        this.errors = errors;
        return this;
    }

    public int getTotal() {
        return total;
    }

    public Integer getCreated() {
        return created;
    }

    public Integer getFailed() {
        return failed;
    }

    public Map<String, String> getErrors() {
        return errors;
    }
}
