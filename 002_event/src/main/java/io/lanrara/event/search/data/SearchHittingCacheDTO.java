/*
 * Counts repeated search hits per tenant, word, device, suggestion type and popular-word type in
 * one static map that every instance shares. putCache creates an entry with count 1 or raises the
 * count of the existing one. getCache looks an entry up, and getCachedData hands out the map
 * itself. clearCachedData empties it for all instances. Every method that changes the map, and
 * getCache, holds the map's monitor. The map operations take the tenant from their arguments, not
 * from the tenantAlias field.
 */
package io.lanrara.event.search.data;

import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.LocalDateUtil;
import io.lanrara.common.util.type.DeviceType;
import io.lanrara.event.search.service.type.PopularWordType;
import io.lanrara.event.search.service.type.SearchSuggestionType;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;

/**
 * Search Hitting 이벤트 발생 시, 설정에 따라 이벤트 발생 횟수를 저장해 두기 위한 Cache
 */
@Getter
public class SearchHittingCacheDTO implements Serializable {

    /**
     * 모든 인스턴스가 공유하는 저장소이므로, 한 번 적재된 데이터는 반드시 제거해야 한다.
     *
     * @see #getCache(String, String, DeviceType, SearchSuggestionType, PopularWordType)
     * @see #clearCachedData()
     */
    private static final Map<String, SearchHittingWordDTO> HITTING_WORDS = new ConcurrentHashMap<>();

    protected final String tenantAlias;

    /**
     * Cache 생성 일자
     */
    protected final String searchDate;

    public SearchHittingCacheDTO(String tenantAlias) {
        this.tenantAlias = tenantAlias;
        // Fixed to the day the instance is created. Later calls to the map methods do not update
        // it.
        this.searchDate = LocalDateUtil.format(LocalDate.now());
    }

    public SearchHittingWordDTO getCache(String tenantAlias, String word, DeviceType deviceType, SearchSuggestionType searchSuggestionType, PopularWordType popularWordType) {
        String cacheKey = getCacheKey(tenantAlias, word, deviceType, searchSuggestionType, popularWordType);
        synchronized (HITTING_WORDS) {
            // Returns null when no hit has been recorded for this combination.
            if (HITTING_WORDS.containsKey(cacheKey)) {
                return HITTING_WORDS.get(cacheKey);
            }

            return null;
        }
    }

    /**
     * Joins the five parts with underscores, for example tenant "t1" and word "shoe" give
     * "t1_shoe_" followed by the three type values. A null tenant or word becomes the text "null".
     */
    protected String getCacheKey(String tenantAlias, String word, DeviceType deviceType, SearchSuggestionType searchSuggestionType, PopularWordType popularWordType) {
        return tenantAlias + "_" + word + "_" + EnumTypeUtil.getType(deviceType) + "_" + EnumTypeUtil.getType(searchSuggestionType) + "_" + EnumTypeUtil.getType(popularWordType);
    }

    public int putCache(PopularWordRequest request) {
        // The lookup, create-or-increment and put run under one lock, so two simultaneous hits on
        // a new key cannot both create a DTO and lose one count.
        synchronized (HITTING_WORDS) {
            String tenantAlias = request.getTenantAlias();
            String word = request.getWord();
            // These request getters turn null types into their defaults before the key is built.
            DeviceType deviceType = request.getDeviceType();
            SearchSuggestionType searchSuggestionType = request.getSearchSuggestionType();
            PopularWordType popularWordType = request.getPopularWordType();
            String cacheKey = getCacheKey(tenantAlias, word, deviceType, searchSuggestionType, popularWordType);
            SearchHittingWordDTO dto;
            if (HITTING_WORDS.containsKey(cacheKey)) {
                dto = HITTING_WORDS.get(cacheKey);
                dto.increaseHittingCount();
            } else {
                // A new DTO starts at hittingCount 1, so the first hit counts once and the second,
                // via increaseHittingCount, makes 2.
                dto = new SearchHittingWordDTO(word, deviceType, searchSuggestionType, popularWordType);
                dto.setTenantAlias(tenantAlias);
            }

            HITTING_WORDS.put(cacheKey, dto);
            // Returns the number of distinct keys, not hits: three hits on one word plus one on
            // another return 2.
            return HITTING_WORDS.size();
        }
    }

    public Map<String, SearchHittingWordDTO> getCachedData() {
        // Returns the live shared map, not a copy, and reading it takes no lock.
        return HITTING_WORDS;
    }

    public void clearCachedData() {
        synchronized (HITTING_WORDS) {
            HITTING_WORDS.clear();
        }
    }
}
