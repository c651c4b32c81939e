package io.lanrara.common.util.data;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Form carrying the ids of several entities, e.g. for a delete.
 */
public class MultipleIdForm {

    private List<Long> ids = new ArrayList<>();

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(final List<Long> ids) {
        this.ids = ids;
    }

    /**
     * True when no id is given.
     */
    @JsonIgnore
    public boolean isEmpty() {
        return ids == null || ids.isEmpty();
    }
}
