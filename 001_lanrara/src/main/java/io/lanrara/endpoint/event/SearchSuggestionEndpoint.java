/*
 * Declares one GET route that answers a SearchSuggestionRequest with a SearchSuggestionDTO.
 */
package io.lanrara.endpoint.event;

import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.event.search.data.SearchSuggestionDTO;
import io.lanrara.event.search.data.SearchSuggestionRequest;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * HTTP route of the search suggestions (query string: q, size, searchSuggestionType, popularWordType).
 */
@RequestMapping("/event/search-suggestion")
public interface SearchSuggestionEndpoint {

    /**
     * With no annotation, Spring fills the request object's fields from the query parameters of
     * the same names.
     */
    @GetMapping
    ResponseEntity<ResponseWrapper<SearchSuggestionDTO>> getSearchSuggestions(SearchSuggestionRequest searchSuggestionRequest);
}
