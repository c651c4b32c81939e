/*
 * Records one hit combination and its running count, as created and incremented by
 * SearchHittingCacheDTO.putCache. The count lives on this object, so increments change the entry
 * already stored in the shared map.
 */
package io.lanrara.event.search.data;

import io.lanrara.common.util.type.DeviceType;
import io.lanrara.event.search.service.type.PopularWordType;
import io.lanrara.event.search.service.type.SearchSuggestionType;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Search Hitting 이벤트를 발생된 단어와 단어의 종류, 그리고 조회 횟수 등을 세세히 기록한다.
 */
@Getter
@Setter
public class SearchHittingWordDTO implements Serializable {

    protected String tenantAlias;

    protected String word;

    protected DeviceType deviceType;

    protected SearchSuggestionType searchSuggestionType;

    protected PopularWordType popularWordType;

    /**
     * Starts at 1 because the constructor is called for the first hit of a combination.
     */
    protected Integer hittingCount = 1;

    public SearchHittingWordDTO(String word, DeviceType deviceType, SearchSuggestionType searchSuggestionType, PopularWordType popularWordType) {
        this.word = word;
        this.deviceType = deviceType;
        this.searchSuggestionType = searchSuggestionType;
        this.popularWordType = popularWordType;
    }

    public void increaseHittingCount() {
        // A count set to null through the setter restarts at 1 instead of failing on unboxing.
        if (this.hittingCount == null) this.hittingCount = 1;
        else this.hittingCount++;
    }
}
