package io.lanrara.common.jpa.domain.annotation;

import java.time.LocalDateTime;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Data cached at {@code cachedAt} that goes stale after {@code limitMinutes}.
 */
public interface TimeLimited {

    LocalDateTime getCachedAt();

    Integer getLimitMinutes();

    /**
     * Unset time or limit counts as expired.
     */
    @JsonIgnore
    default boolean isExpired() {
        LocalDateTime cachedAt = getCachedAt();
        Integer limitMinutes = getLimitMinutes();
        return cachedAt == null || limitMinutes == null || !cachedAt.plusMinutes(limitMinutes).isAfter(LocalDateTime.now());
    }
}
