/*
 * Holds one hit tally for a popular word: a search date string, a device type and a hit count,
 * with an owning many-to-one link back to PopularWord through WORD_ID. create fills the link,
 * device, date and starting count, and increaseHittingCount then adds to the tally. The row is
 * indexed on its own, with popularWordId derived from the parent so index queries can filter
 * tallies by word. Device type and creation time come from the FromDevice and Historical
 * interfaces.
 */
package io.lanrara.event.search.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.FromDevice;
import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.common.util.type.DeviceType;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_POPULAR_WORD_COUNT")
@Indexed
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "search-entity")
@Description(name = "인기 검색어 통계", comment = "인기 검색어의 검색 수, 검색 날짜등 통계 관련 정보를 저장한다.")
public class PopularWordCount implements Historical<PopularWordCount>, FromDevice<PopularWordCount> {
    @Id
    @IdGenerator
    protected Long id;
    /**
     * Owning side of PopularWord.popularWordCounts: this field sets WORD_ID. optional = false
     * requires a parent, and CascadeType.REFRESH only reloads the parent when this row is
     * refreshed.
     */
    @ManyToOne(targetEntity = PopularWord.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "WORD_ID")
    @IndexField
    @Description(name = "인기 검색어 ID", comment = "인기 검색어 정보")
    protected PopularWord popularWord;
    /**
     * Stored and indexed as a plain string keyword, so index matching is on the exact text; the
     * field is not marked sortable.
     */
    @Column(name = "SEARCH_DATE")
    @KeywordField
    @Description(name = "검색일", comment = "검색일")
    protected String searchDate;
    @Column(name = "HITTING_COUNT")
    @GenericField(sortable = Sortable.YES)
    @Description(name = "검색수", comment = "검색된 수")
    protected Integer hittingCount;

    protected PopularWordCount() {}

    /**
     * Exposes the parent id as a separate index field. The dependency on popularWord tells
     * Hibernate Search to reindex this row when that association changes. A null parent throws
     * here.
     */
    @GenericField(name = "popularWordId")
    @IndexingDependency(derivedFrom = @ObjectPath({
            @PropertyValue(propertyName = "popularWord")
    }))
    public Long getPopularWordId() {
        return this.popularWord.getId();
    }

    /**
     * A null tally is treated as 0 before adding, so a row created with a null count and then
     * bumped by 3 ends at 3. A null argument fails when it is unboxed.
     */
    public void increaseHittingCount(Integer hittingCount) {
        if(this.hittingCount == null) {
            this.hittingCount = 0;
        }
        this.hittingCount = this.hittingCount + hittingCount;
    }

    /**
     * Sets all four values directly, without checks. The parent's in-memory list is not updated
     * here; PopularWord.addPopularWordCount does that.
     */
    public static PopularWordCount create(PopularWord popularWord, DeviceType deviceType, String searchDate, Integer hittingCount) {
        PopularWordCount pwc = new PopularWordCount();
        pwc.setPopularWord(popularWord);
        pwc.setDeviceType(deviceType);
        pwc.setSearchDate(searchDate);
        pwc.setHittingCount(hittingCount);
        return pwc;
    }

    /**
     * Includes the parent through PopularWord.equals and hashCode, so a change to the parent's
     * word, suggested flag or total hits also changes this row's equality and hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PopularWordCount that)) return false;
        return Objects.equals(getId(), that.getId()) && Objects.equals(getPopularWord(), that.getPopularWord()) && Objects.equals(getSearchDate(), that.getSearchDate()) && Objects.equals(getDeviceType(), that.getDeviceType()) && Objects.equals(getHittingCount(), that.getHittingCount());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getPopularWord(), getSearchDate(), getDeviceType(), getHittingCount());
    }

    /**
     * Reads popularWord's id, so popularWord must be set before printing.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", id)
                .append("popularWord", popularWord.getId())
                .append("searchDate", searchDate)
                .append("deviceType", getDeviceType())
                .append("hittingCount", hittingCount)
                .append("createdAt", getCreatedAt())
                .toString();
    }

    //GETTER / SETTER
    public Long getId() {
        return id;
    }

    public PopularWord getPopularWord() {
        return popularWord;
    }

    public String getSearchDate() {
        return searchDate;
    }

    public Integer getHittingCount() {
        return hittingCount;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setPopularWord(final PopularWord popularWord) {
        this.popularWord = popularWord;
    }

    public void setSearchDate(final String searchDate) {
        this.searchDate = searchDate;
    }

    public void setHittingCount(final Integer hittingCount) {
        this.hittingCount = hittingCount;
    }
}
