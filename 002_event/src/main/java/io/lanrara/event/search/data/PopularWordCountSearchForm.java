/*
 * Holds the filters for looking up popular-word counts: a word id, a date as text and a device
 * type. These add to the field-search base and the tenant alias. Each with-setter changes this
 * instance and returns it so filters can be chained.
 */
package io.lanrara.event.search.data;

import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.util.type.DeviceType;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.Data;
import lombok.RequiredArgsConstructor;

@Data
@RequiredArgsConstructor
public class PopularWordCountSearchForm extends FieldsSearchForm<PopularWordCountSearchForm> implements HasTenantAlias<PopularWordCountSearchForm> {
    protected Long popularWordId;
    /**
     * Kept as a String, like the searchDate of PopularWordCountDTO, so both sides carry the date
     * in the same text form.
     */
    protected String searchDate;
    protected DeviceType deviceType;

    // Fluent setters: modify this instance and return it
    public PopularWordCountSearchForm withSearchDate(String searchDate) {
        this.searchDate = searchDate;
        return this;
    }

    public PopularWordCountSearchForm withDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public PopularWordCountSearchForm withPopularWordId(Long popularWordId) {
        this.popularWordId = popularWordId;
        return this;
    }
}
