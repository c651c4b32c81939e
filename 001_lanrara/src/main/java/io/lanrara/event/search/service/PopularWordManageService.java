package io.lanrara.event.search.service;

import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DataImportRequest;
import io.lanrara.common.web.request.data.DataImportResult;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.event.search.data.PopularWordCountDTO;
import io.lanrara.event.search.data.PopularWordCountSearchForm;
import io.lanrara.event.search.data.PopularWordDTO;
import io.lanrara.event.search.data.PopularWordForm;
import io.lanrara.event.search.data.PopularWordRequest;
import io.lanrara.event.search.data.PopularWordSearchForm;
import io.lanrara.event.search.data.SearchSuggestionDTO;
import io.lanrara.event.search.data.SearchSuggestionRequest;
import io.lanrara.event.statistic.data.PopularWordStatDTO;
import io.lanrara.event.statistic.data.PopularWordStatSearchForm;

/**
 * <p>
 * 인기 검색어 및 검색 자동 완성 관련 Service
 * </p>
 */
public interface PopularWordManageService {

    /**
     * 인기 검색어 목록 조회.
     *
     * @param searchForm Search Form
     * @return 인기 검색어 목록
     */
    ResponseListData<PopularWordDTO, PopularWordSearchForm> searchPopularWords(PopularWordSearchForm searchForm);

    /**
     * 인기 검색어 조회.
     *
     * @param popularWordId 인기 검색어 ID
     * @return 인기 검색어
     */
    ResponseData<PopularWordDTO> viewPopularWord(Long popularWordId);

    /**
     * 인기 검색어 생성/수정.
     *
     * @param form 인기 검색어 Form
     * @return 인기 검색어 
     */
    ResponseData<Long> createOrUpdatePopularWord(PopularWordForm form);

    /**
     * 인기 검색어 삭제.
     *
     * @param multipleIdForm 인기 검색어 ID Form
     * @return 결과 여부
     */
    ResponseData<Boolean> deletePopularWords(MultipleIdForm multipleIdForm);

    /**
     * 검색어 조회.
     *
     * @param request Request
     */
    void hitSearchWord(PopularWordRequest request);

    /**
     * 인기 검색어 카운트 목록 조회.
     *
     * @param searchForm Search Form
     * @return 인기 검색어 카운트 목록
     */
    ResponseListData<PopularWordCountDTO, PopularWordCountSearchForm> searchPopularWordCounts(PopularWordCountSearchForm searchForm);

    /**
     * 인기 검색어 상태 변경
     *
     * @param id 인기 검색어 ID
     * @param statusValue 상태 값
     * @return 결과
     */
    ResponseData<Boolean> changePopularWordActiveStatus(String id, boolean statusValue);

    /**
     * Search Suggestion 모두 얻어오기.
     *
     * @param searchSuggestionRequest Request
     * @return SearchSuggestionDTO 정보
     */
    ResponseData<SearchSuggestionDTO> getSearchSuggestions(SearchSuggestionRequest searchSuggestionRequest);

    /**
     * 인기 검색어 통계.
     *
     * @param searchForm Search Form
     * @return 인기 검색어 통계
     */
    ResponseListData<PopularWordStatDTO, PopularWordStatSearchForm> statPopularWords(PopularWordStatSearchForm searchForm);

    /**
     * 인기 검색어 Export 파일 생성.
     *
     * @param exportRequest Export request
     * @return Export 정보
     */
    ResponseData<String> createPopularWordExportDataAndGetAssetUrl(DataExportRequest exportRequest);

    /**
     * 인기 검색어 Import 파일 처리.
     *
     * @param request Request
     * @return 처리 결과
     */
    ResponseData<DataImportResult> processPopularWordImportData(DataImportRequest request);
}
