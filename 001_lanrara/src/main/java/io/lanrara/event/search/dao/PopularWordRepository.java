/*
 * Spring Data repository for popular words. It loads a word by id or by its natural key,
 * recomputes the stored hit total from the count rows, and ranks words by hits inside a date
 * window.
 */
package io.lanrara.event.search.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.event.search.domain.PopularWord;
import io.lanrara.event.search.service.type.PopularWordType;
import io.lanrara.event.search.service.type.SearchSuggestionType;
import io.lanrara.event.statistic.data.PopularWordStat;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface PopularWordRepository extends SimpleSearchRepository<PopularWord, Long> {

    /**
     * Gives an empty Optional instead of null when the id is absent.
     */
    @Query("select pw from PopularWord pw where pw.id = :id")
    Optional<PopularWord> findPopularWordById(final Long id);

    /**
     * The total is taken from all PopularWordCount rows of the word; if none exist, SQL SUM yields
     * null and the total is set to null. Needs a transaction.
     */
    @Modifying
    @Query("update PopularWord pw set pw.totalHittingCount = (select sum(pwc.hittingCount) from PopularWordCount pwc where pwc.popularWord.id = :popularWordId) where pw.id = :popularWordId")
    void updateTotalHittingCount(final Long popularWordId);

    /**
     * All four fields must match; Spring Data returns null on no match and throws when several
     * rows match.
     */
    @Query("select pw from PopularWord pw where " +
            " pw.tenantAlias = :tenantAlias " +
            " and pw.word = :word " +
            " and pw.searchSuggestionType = :searchSuggestionType" +
            " and pw.popularWordType = :popularWordType")
    PopularWord findPopularWordByWord(final String tenantAlias,
                                      final String word,
                                      final SearchSuggestionType searchSuggestionType,
                                      final PopularWordType popularWordType);

    /**
     * Only the first ten characters of search_date are compared, as strings, with an inclusive
     * BETWEEN; hits are summed per word, sorted from highest, capped at 20, and mapped by the
     * aliases word and count.
     */
    @Query(value = "select b.word as 'word', sum(a.HITTING_COUNT) as 'count' from t_popular_word_count a, t_popular_word b " +
            " where a.word_id = b.word_id " +
            "  and b.SEARCH_SUGGEST_TYPE = :searchSuggestionType " +
            "  and substr(a.search_date, 1, 10) between :dateAt and :dateAtUntil " +
            " group by a.word_id order by count desc limit 20;",
            nativeQuery = true)
    List<PopularWordStat> statPopularWords(final String searchSuggestionType, final String dateAt, final String dateAtUntil);
}
