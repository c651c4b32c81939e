package io.lanrara.event.search.service;

import io.lanrara.common.web.response.ResponseData;
import io.lanrara.event.search.data.SearchSuggestionDTO;
import io.lanrara.event.search.data.SearchSuggestionRequest;

/**
 * <p>
 * 검색 자동 완성 Service
 * </p>
 */
public interface SearchSuggestionService {

    /**
     * 검색 자동 완성 모두 얻어오기.
     *
     * @param request 검색어
     * @return SearchSuggestionDTO
     */
    ResponseData<SearchSuggestionDTO> getSearchSuggestions(SearchSuggestionRequest request);

}
