/*
 * Carries the ids of the short URLs to delete, starting from an empty list.
 */
package io.lanrara.event.shortenurl.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Ids of the short URLs to delete.
 */
@Data
@NoArgsConstructor
public class ShortenUrlDeleteForm implements Serializable {

    protected List<Long> ids = new ArrayList<>();

    /**
     * Appends the given ids in order and keeps duplicates; a null array adds nothing.
     */
    public ShortenUrlDeleteForm addIds(Long... ids) {
        if (ids != null) {
            Collections.addAll(this.ids, ids);
        }
        return this;
    }
}
