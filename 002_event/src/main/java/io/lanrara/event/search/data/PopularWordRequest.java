/*
 * Carries one popular-word hit: the tenant, the word, and the device, suggestion and popular-word
 * types. The getters never return null for the three types, so SearchHittingCacheDTO.putCache
 * always builds its key and its new SearchHittingWordDTO from concrete types.
 */
package io.lanrara.event.search.data;

import io.lanrara.common.util.type.DeviceType;
import io.lanrara.event.search.service.type.PopularWordType;
import io.lanrara.event.search.service.type.SearchSuggestionType;

import java.io.Serializable;

import lombok.Data;

@Data
public class PopularWordRequest implements Serializable {
    protected String tenantAlias;

    protected String word;

    protected DeviceType deviceType;

    protected SearchSuggestionType searchSuggestionType;

    protected PopularWordType popularWordType;

    /**
     * A null device type reads as UNIDENTIFIED, so a request built with null still gives a
     * definite device part in the hit cache key.
     */
    public DeviceType getDeviceType() {
        return deviceType == null ? DeviceType.UNIDENTIFIED : deviceType;
    }

    /**
     * A null suggestion type reads as WORD.
     */
    public SearchSuggestionType getSearchSuggestionType() {
        return searchSuggestionType == null ? SearchSuggestionType.WORD : searchSuggestionType;
    }

    /**
     * A null popular-word type reads as BOARD.
     */
    public PopularWordType getPopularWordType() {
        return popularWordType == null ? PopularWordType.BOARD : popularWordType;
    }

    /**
     * Leaves every field null, so only the three type getters yield values: their defaults.
     */
    protected PopularWordRequest() {
    }

    public PopularWordRequest(String tenantAlias, String word, DeviceType deviceType, SearchSuggestionType searchSuggestionType, PopularWordType popularWordType) {
        this.tenantAlias = tenantAlias;
        this.word = word;
        this.deviceType = deviceType;
        this.searchSuggestionType = searchSuggestionType;
        this.popularWordType = popularWordType;
    }
}
