package io.lanrara.event.search.service;

import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.common.util.type.DeviceType;
import io.lanrara.event.search.data.PopularWordCountSearchForm;
import io.lanrara.event.search.domain.PopularWord;
import io.lanrara.event.search.domain.PopularWordCount;
import io.lanrara.event.search.service.type.PopularWordType;
import io.lanrara.event.search.service.type.SearchSuggestionType;
import io.lanrara.event.statistic.data.PopularWordStat;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;

/**
 * <p>
 * 인기 검색어 Service
 * </p>
 */
public interface PopularWordService {

    /**
     * 인기 검색어 검색 간단하게 처리
     *
     * @param simpleSearchContext Simple Search Context
     * @return 인기 검색어 Page
     */
    Page<PopularWord> getPopularWords(SimpleSearchContext simpleSearchContext);

    /**
     * 인기검색어 얻어오기.
     *
     * @param id 인기검색어 ID
     * @return PopularWord 정보
     */
    Optional<PopularWord> findPopularWordById(Long id);

    /**
     * 인기검색어 생성.
     *
     * @param pw PopularWord Entity
     * @return PopularWord Entity Persisted
     */
    PopularWord save(PopularWord pw);

    /**
     * 인기검색어 삭제.
     *
     * @param pw PopularWord Entity
     * @return 삭제 결과
     */
    boolean remove(PopularWord pw);

    /**
     * 인기 검색어 모두 삭제
     *
     * @param pws 인기 검색어 Entity 리스트
     * @return 결과
     */
    boolean removeAll(List<PopularWord> pws);

    /**
     * 인기 검색어 total hitting count update
     *
     * @param popularWordId 인기 검색어 ID
     * @return 결과
     */
    boolean updateTotalHittingCount(Long popularWordId);

    /**
     * 인기 검색어 조회.
     *
     * @param tenantAlias          Tenant Alias
     * @param word                 검색어
     * @param searchSuggestionType 검색 자동 완성 유형
     * @param popularWordType      인기 검색어 유형
     * @return PopularWord 정보
     */
    PopularWord findPopularWordByWord(String tenantAlias, String word, SearchSuggestionType searchSuggestionType, PopularWordType popularWordType);

    /**
     * 인기검색어 Count 얻어오기.
     *
     * @param popularWordId    인기 검색어 ID
     * @param deviceType       디바이스 유형
     * @param searchDateString 검색 일자
     * @return PopularWordCount 정보
     */
    PopularWordCount getPopularWordCount(Long popularWordId, DeviceType deviceType, String searchDateString);

    /**
     * 인기검색어 Count 생성.
     *
     * @param pwc PopularWordCount Entity
     * @return PopularWordCount Entity Persisted
     */
    PopularWordCount save(PopularWordCount pwc);

    /**
     * 인기검색어 조회 카운트 저장.
     *
     * @param pw  PopularWord Entity
     * @param pwc PopularWordCount Entity
     * @return 저장 결과
     */
    boolean saveHittingCount(PopularWord pw, PopularWordCount pwc);

    /**
     * 인기 검색어 카운트 목록 조회.
     *
     * @param searchForm Search Form
     * @return 인기 검색어 카운트 목록
     */
    Page<PopularWordCount> getPopularWordCounts(PopularWordCountSearchForm searchForm);

    /**
     * 기간별 인기 검색어 통계.
     *
     * @param searchSuggestionType 검색 자동 완성 타입
     * @param dateAt               시작 일자
     * @param dateAtUntil          종료 일자
     * @return 인기 검색어 통계
     */
    List<PopularWordStat> statPopularWords(String searchSuggestionType, String dateAt, String dateAtUntil);

    /**
     * 인기 검색어 모든 카운트 삭제.
     *
     * @param popularWordId 인기 검색어 ID
     */
    void removeAllPopularWordCounts(Long popularWordId);
}
