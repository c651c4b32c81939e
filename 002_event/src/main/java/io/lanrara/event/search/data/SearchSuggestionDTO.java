package io.lanrara.event.search.data;

import io.lanrara.common.jpa.domain.annotation.TimeLimited;
import io.lanrara.event.search.service.type.SearchSuggestionType;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.LinkedHashSet;
import java.util.Set;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Suggestion 조회 요청을 하나의 DTO 로 묶어 두기 위해 사용함.
 * DTO 를 유지하되, Cache 등에서 활용할 수 있도록 한다.
 *
 * @see TimeLimited
 */
@Data
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class SearchSuggestionDTO implements Serializable, TimeLimited {

    /**
     * 실제 검색 요청한 단어
     */
    protected String q;

    /**
     * 일반 검색 Suggestion, 인기 검색 Suggestion 여부
     */
    protected SearchSuggestionType searchSuggestionType;

    /**
     * 캐시 저장일시
     */
    protected LocalDateTime cachedAt = LocalDateTime.now();

    /**
     * 캐시 만료(분) 설정
     */
    protected Integer limitMinutes = 60;

    /**
     * 자동완성을 통해 반환된 단어 목록.
     */
    protected Set<String> words = new LinkedHashSet<>();

    /**
     * cachedAt takes the creation time and limitMinutes keeps its 60-minute default. The no-arg
     * constructor is private, so this is the only public constructor.
     */
    public SearchSuggestionDTO(String q, SearchSuggestionType searchSuggestionType) {
        this.q = q;
        this.searchSuggestionType = searchSuggestionType;
    }

    /**
     * Words keep first-insertion order. Adding a word that is already present changes neither the
     * set nor its order.
     */
    public SearchSuggestionDTO addWord(String word) {
        this.words.add(word);
        return this;
    }
}
