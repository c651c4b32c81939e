/*
 * Carries one read-only row of search-count data for the admin layer: a device type, a search date
 * held as text and a hit count. Callers can build an instance in one chain with the with-setters.
 * getSearchLocalDate turns the stored text into a LocalDate each time it is read.
 */
package io.lanrara.event.search.data;

import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.LocalDateUtil;
import io.lanrara.common.util.type.DeviceType;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;
import lombok.RequiredArgsConstructor;

@AdminEntity(name = "PopularWordCount", readOnly = true)
@Data
@RequiredArgsConstructor
public class PopularWordCountDTO implements Serializable, HasId<PopularWordCountDTO> {
    /**
     * The enumType string names the same DeviceType class as the field's Java type. A string
     * literal is not updated when a class is renamed or moved, so this text has to be changed by
     * hand.
     */
    @AdminField(name = "PopularWordCount_DeviceType", headerField = @HeaderField(order = 100), enumeration = @Enumeration(enumType = "io.lanrara.common.util.type.DeviceType"), fieldType = PresentationFieldType.ENUMERATION, order = 100)
    protected DeviceType deviceType;
    /**
     * Although the field type is DATE, the value is stored as a String. Its text must be in a form
     * that LocalDateUtil.parse accepts, or getSearchLocalDate cannot produce a date.
     */
    @AdminField(name = "PopularWordCount_SearchDate", fieldType = PresentationFieldType.DATE, order = 200, headerField = @HeaderField(order = 200))
    protected String searchDate;
    @AdminField(name = "PopularWordCount_HittingCount", fieldType = PresentationFieldType.INTEGER, order = 300, headerField = @HeaderField(order = 300))
    protected Integer hittingCount;

    // Fluent setters: modify this instance and return it
    public PopularWordCountDTO withSearchDate(String searchDate) {
        this.searchDate = searchDate;
        return this;
    }

    public PopularWordCountDTO withDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public PopularWordCountDTO withHittingCount(Integer hittingCount) {
        this.hittingCount = hittingCount;
        return this;
    }

    /**
     * Parses on every call instead of caching, so a later withSearchDate shows up at once. The
     * result for a null or malformed date depends on LocalDateUtil.parse.
     */
    public LocalDate getSearchLocalDate() {
        return LocalDateUtil.parse(getSearchDate());
    }
}
