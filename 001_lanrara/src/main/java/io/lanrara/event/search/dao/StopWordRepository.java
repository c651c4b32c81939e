package io.lanrara.event.search.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.event.search.domain.StopWord;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface StopWordRepository extends SimpleSearchRepository<StopWord, Long> {
    /**
     * Derived query with an exact match on tenant and word. It returns null when none is found.
     */
    StopWord findStopWordByTenantAliasAndWord(final String tenantAlias, final String word);

    /**
     * A null active flag counts as enabled. Only the words of the given tenant are returned.
     */
    @Query("select word.word from StopWord word where word.tenantAlias = :tenantAlias and (word.active = true or word.active is null)")
    List<String> getAllAvailableStopWords(String tenantAlias);
}
