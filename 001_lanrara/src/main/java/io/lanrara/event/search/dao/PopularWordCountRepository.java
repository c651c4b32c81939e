/*
 * Spring Data repository for the per-day, per-device hit counts of popular words, with a lookup of
 * a single row and a bulk delete by word.
 */
package io.lanrara.event.search.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.common.util.type.DeviceType;
import io.lanrara.event.search.domain.PopularWordCount;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface PopularWordCountRepository extends SimpleSearchRepository<PopularWordCount, Long> {

    /**
     * The match is on word id, device type and searchDate string; Spring Data returns null when
     * nothing matches and throws if more than one row does.
     */
    @Query("select pwc from PopularWordCount pwc where pwc.popularWord.id = :popularWordId and pwc.deviceType = :deviceType and pwc.searchDate = :date")
    PopularWordCount getPopularWordCount(final Long popularWordId, final DeviceType deviceType, final String date);

    /**
     * A bulk JPQL delete skips the entity lifecycle and needs an active transaction.
     */
    @Modifying
    @Query("delete from PopularWordCount pwc where pwc.popularWord.id = :popularWordId")
    void removeAllByPopularWordId(final Long popularWordId);
}
