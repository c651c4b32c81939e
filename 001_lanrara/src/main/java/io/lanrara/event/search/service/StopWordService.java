/*
 * Storage operations for stop words: paged search, lookup by id or by tenant and word, save,
 * single and batch delete that report success as a boolean, and listing one tenant's available
 * words.
 */
package io.lanrara.event.search.service;

import io.lanrara.event.search.data.StopWordSearchForm;
import io.lanrara.event.search.domain.StopWord;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;

public interface StopWordService {
    Page<StopWord> getStopWords(StopWordSearchForm searchForm);
    Optional<StopWord> findStopWordById(Long id);
    StopWord findStopWordByWord(String tenantAlias, String word);
    StopWord save(StopWord word);
    boolean delete(StopWord word);
    boolean deleteAll(List<StopWord> words);
    List<String> getAllAvailableStopWords(String tenantAlias);
}
