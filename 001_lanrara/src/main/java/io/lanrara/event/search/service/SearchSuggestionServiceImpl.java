/*
 * Serves search suggestions from a local cache placed in front of PopularWordManageService. A
 * cached DTO is returned while its own isExpired reports false. Otherwise the manage service is
 * asked, and its data is cached under the request's cache key. The cache is created in the
 * post-construct step, after injection, and any exception is turned into an error response instead
 * of propagating.
 */
package io.lanrara.event.search.service;

import io.lanrara.common.cache.LocalCacheHelper;
import io.lanrara.common.cache.LocalCacheManager;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.event.search.data.SearchSuggestionDTO;
import io.lanrara.event.search.data.SearchSuggestionRequest;

import jakarta.annotation.PostConstruct;

import javax.cache.Cache;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 검색 자동 완성 Service 구현
 * </p>
 */
@Service("rcmSearchSuggestionService")
public class SearchSuggestionServiceImpl implements SearchSuggestionService {

    private final PopularWordManageService wordService;
    private Cache<String, SearchSuggestionDTO> cache;
    private final LocalCacheManager localCacheManager;

    public SearchSuggestionServiceImpl(PopularWordManageService wordService, LocalCacheManager localCacheManager) {
        this.wordService = wordService;
        this.localCacheManager = localCacheManager;
    }

    @PostConstruct
    protected void initialized() {
        this.cache = LocalCacheHelper.getCache(localCacheManager, String.class, SearchSuggestionDTO.class, "search-suggest-cache", 86400, 1000);
    }

    @Override
    public ResponseData<SearchSuggestionDTO> getSearchSuggestions(SearchSuggestionRequest request) {
        try {
            final String cacheKey = request.getCacheKey();
            // Two expiry checks apply, the cache's own eviction and the DTO's isExpired flag. An
            // expired DTO is removed and rebuilt, and a null entry falls through to a fresh
            // lookup.
            if (cache.containsKey(cacheKey)) {
                final SearchSuggestionDTO cacheData = cache.get(cacheKey);
                if (cacheData != null) {
                    if (!cacheData.isExpired()) {
                        return ResponseHelper.result(cacheData);
                    }
                    cache.remove(cacheKey);
                }
            }
            final SearchSuggestionDTO result = wordService.getSearchSuggestions(request).getData();
            // put replaces any earlier entry for this key, including one just removed as expired.
            cache.put(cacheKey, result);
            return ResponseHelper.result(result);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

}
