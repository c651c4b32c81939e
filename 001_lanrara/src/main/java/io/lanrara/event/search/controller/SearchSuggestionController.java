/*
 * A REST adapter that answers SearchSuggestionEndpoint by passing the suggestion request straight
 * to SearchSuggestionService and returning the service's response as it is.
 */
package io.lanrara.event.search.controller;

import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.event.SearchSuggestionEndpoint;
import io.lanrara.event.search.data.SearchSuggestionDTO;
import io.lanrara.event.search.data.SearchSuggestionRequest;
import io.lanrara.event.search.service.SearchSuggestionService;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SearchSuggestionController implements SearchSuggestionEndpoint {
    /**
     * Protected rather than private, so subclasses can reach the same service instance.
     */
    protected final SearchSuggestionService service;

    public SearchSuggestionController(final SearchSuggestionService service) {
        this.service = service;
    }

    @Override
    public ResponseEntity<ResponseWrapper<SearchSuggestionDTO>> getSearchSuggestions(final SearchSuggestionRequest searchSuggestionRequest) {
        return service.getSearchSuggestions(searchSuggestionRequest);
    }
}
