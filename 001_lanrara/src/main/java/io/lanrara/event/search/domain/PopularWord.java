/*
 * Keeps one popular search word per row, along with where it came from, its category enums, a
 * running hit total, the tokens derived from its text and its per-date hit rows. create builds a
 * new instance from a validated form and derives tokens from the word. update copies the editable
 * form fields. Only when the word text changes does it rebuild the tokens, reset the total to 0
 * and ask PopularWordServiceHelper to remove the stored count rows for this id. Tokens and counts
 * hang off mappedBy lists with full cascade and orphan removal, so adding to or removing from
 * those lists drives inserts and deletes on flush.
 */
package io.lanrara.event.search.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.ImageAssetMapping;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.util.NumberUtil;
import io.lanrara.event.search.data.PopularWordForm;
import io.lanrara.event.search.service.PopularWordRegisterTypeValueBridge;
import io.lanrara.event.search.service.PopularWordServiceHelper;
import io.lanrara.event.search.service.PopularWordTypeValueBridge;
import io.lanrara.event.search.service.SearchHelper;
import io.lanrara.event.search.service.SearchSuggestionTypeValueBridge;
import io.lanrara.event.search.service.type.PopularWordRegisterType;
import io.lanrara.event.search.service.type.PopularWordType;
import io.lanrara.event.search.service.type.SearchSuggestionType;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.engine.backend.types.Sortable;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexedEmbedded;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * Joined inheritance gives subclasses their own tables that share WORD_ID with T_POPULAR_WORD. The
 * entity is cached read-write in the search-entity region and is also indexed by Hibernate Search.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_POPULAR_WORD")
@Indexed
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "search-entity")
@Description(name = "인기 검색어", comment = "인기 검색어")
public class PopularWord implements EssentialEntity<PopularWord>, TenantAlias<PopularWord>, Priority<PopularWord>, SoftDelete<PopularWord>, ImageAssetMapping<PopularWord> {
    @Id
    @IdGenerator
    @Column(name = "WORD_ID")
    protected Long id;
    /**
     * Indexed as a sortable keyword through the normalizer named lowercase; the column keeps the
     * text exactly as given.
     */
    @Column(name = "WORD")
    @KeywordField(normalizer = "lowercase", sortable = Sortable.YES)
    @Description(name = "검색어", comment = "검색어")
    protected String word;
    @Column(name = "IS_SUGGESTED")
    @GenericField
    @Description(name = "추천 여부", comment = "추천 여부가 True 인 경우 추천 검색어 목록에 노출된다. 우선 순위에 따라 표시되며, 만약 우선 순위가 낮다면 표시되지 않을 수 있다.")
    protected Boolean suggested;
    /**
     * Sortable in the index, so results can be ordered by total hits. create sets it to 0, and
     * update resets it to 0 when the word changes.
     */
    @Column(name = "TOTAL_HITTING_COUNT")
    @GenericField(sortable = Sortable.YES)
    @Description(name = "총 검색 수", comment = "총 검색 수")
    protected Integer totalHittingCount;
    /**
     * Each enum field here and below is indexed as a keyword through its value bridge, which turns
     * the enum value into the term stored in the index.
     */
    @Column(name = "POPULAR_WORD_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = PopularWordTypeValueBridge.class))
    @Description(name = "인기 검색어 유형", comment = "인기 검색어 유형. BOARD(게시판), GROUP(커뮤니티, 그룹), PRODUCT(상품) 등이 있으며 어느 카테고리의 인기 검색어 인지 카테고라이징 처리")
    protected PopularWordType popularWordType;
    @Column(name = "SEARCH_SUGGEST_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = SearchSuggestionTypeValueBridge.class))
    @Description(name = "검색어 추천 유형", comment = "검색어 추천 유형. 인기 검색어 인지 인기 해시태그인지 구분된다.")
    protected SearchSuggestionType searchSuggestionType;
    @Column(name = "REGISTER_TYPE")
    @KeywordField(valueBridge = @ValueBridgeRef(type = PopularWordRegisterTypeValueBridge.class))
    @Description(name = "인기 검색어 등록 유형", comment = "인기 검색어 등록을 사용자 검색(SEARCH)을 통해 등록되었는지, 관리자 등록(ADMIN) 이 직접 올렸는지에 대한 정보이다.")
    protected PopularWordRegisterType popularWordRegisterType;
    /**
     * Loaded eagerly with the word and embedded in its index document, limited to the token
     * property, so a token match in the index finds this word. CascadeType.ALL with orphanRemoval
     * means a token taken out of this list is deleted on flush, which createPopularWordToken
     * relies on when it clears the list.
     */
    @OneToMany(mappedBy = "popularWord", targetEntity = PopularWordToken.class, cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "search-collection")
    @BatchSize(size = 10)
    @IndexedEmbedded(includePaths = "token")
    @Description(name = "검색 토큰", comment = "검색시 검색어에 대한 형태소 분석을 통해 토큰을 생성한다. 검색창에 글자를 타이핑할 때마다 이와 매칭되는 토큰 정보를 확인하고 토큰 정보에 맞는 추천 검색어를 노출 시킬 때 사용된다.")
    protected List<PopularWordToken> popularWordTokens = new ArrayList<>();
    /**
     * Not fetched eagerly and not indexed. PopularWordCount.popularWord owns the link, so a row
     * added here also needs that field set.
     */
    @OneToMany(mappedBy = "popularWord", targetEntity = PopularWordCount.class, cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "search-collection")
    @BatchSize(size = 10)
    @Description(name = "인기 검색어 통계", comment = "인기 검색어의 검색 수, 검색 날짜등 통계 관련 정보를 저장한다.")
    protected List<PopularWordCount> popularWordCounts = new ArrayList<>();

    /**
     * No-argument constructor for JPA; other callers build instances through create.
     */
    protected  PopularWord() {}

    /**
     * The form is validated first, so an invalid form throws before any entity is built. A null
     * register type is treated as SEARCH, the total starts at 0, and tokens are derived from the
     * word.
     */
    public static PopularWord create(PopularWordForm form, PopularWordRegisterType popularWordRegisterType) throws Exception {
        form.validate();
        if(popularWordRegisterType == null) {
            popularWordRegisterType = PopularWordRegisterType.SEARCH;
        }
        PopularWord pw = new PopularWord();
        pw.setTenantAlias(form.getTenantAlias());
        pw.setWord(form.getWord());
        pw.setSuggested(form.getSuggested());
        pw.setPriority(form.getPriority());
        pw.setPopularWordType(form.getPopularWordType());
        pw.setSearchSuggestionType(form.getSearchSuggestionType());
        pw.setPopularWordRegisterType(popularWordRegisterType);
        pw.setAsset(form.getAsset());
        pw.setTotalHittingCount(0);

        createPopularWordToken(form, pw);
        
        return pw;
    }

    /**
     * Rebuilds the token list from the form's word through SearchHelper.getPopularWordTokens. The
     * list is cleared in place rather than replaced, so the same managed collection tracks the
     * removals and orphan removal deletes the old token rows. A null token set leaves the list
     * empty, and because the source is a Set, each distinct token gets exactly one row.
     */
    private static void createPopularWordToken(PopularWordForm form, PopularWord pw) {
        Set<String> tokens = SearchHelper.getPopularWordTokens(form.getWord());

        pw.getPopularWordTokens().clear();
        for (String token : CollectionUtils.emptyIfNull(tokens)) {
            PopularWordToken popularWordToken = PopularWordToken.create(pw, token);
            pw.getPopularWordTokens().add(popularWordToken);
        }
    }

    /**
     * Copies the word, suggested flag, category type, priority and asset from the form; tenant
     * alias, search suggestion type and register type keep their current values. Unlike create, it
     * does not call form.validate.
     */
    public PopularWord update(PopularWordForm form) {
        boolean initialize = false;
        // StringUtils.equals is null-safe and case-sensitive: going from "java" to "Java" counts
        // as a change and triggers the reset, while null to null does not.
        if (!StringUtils.equals(form.getWord(), word)) {
            initialize = true;
        }

        setWord(form.getWord());
        setSuggested(form.getSuggested());
        setPopularWordType(form.getPopularWordType());
        setPriority(form.getPriority());
        setAsset(form.getAsset());

        // The old tokens and counts describe the previous text, so a changed word starts over:
        // tokens are rebuilt from the new word, the total drops to 0 and the stored count rows are
        // removed by id.
        if (initialize) {
            createPopularWordToken(form, this);
            setTotalHittingCount(0);
            clearPopularWordCounts(this);
        }
        return this;
    }

    /**
     * Passes this entity's id to PopularWordServiceHelper to remove its count rows; the in-memory
     * popularWordCounts list is not touched here.
     */
    private void clearPopularWordCounts(PopularWord popularWord) {
        PopularWordServiceHelper.removeAllPopularWordCounts(popularWord.getId());
    }

    /**
     * Equality covers id, word, suggested flag, total hits and register type, but not the category
     * enums or the collections. Two unsaved words with null ids and matching values compare equal.
     * Since total hits is included, increaseHittingCount changes both equality and the hash code.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PopularWord that)) return false;
        return Objects.equals(getId(), that.getId()) && Objects.equals(getWord(), that.getWord()) && Objects.equals(getSuggested(), that.getSuggested()) && Objects.equals(getTotalHittingCount(), that.getTotalHittingCount()) && Objects.equals(getPopularWordRegisterType(), that.getPopularWordRegisterType());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getWord(), getSuggested(), getTotalHittingCount(), getPopularWordRegisterType());
    }

    /**
     * The collections are left out, so printing never walks the token or count lists. The total
     * hit count appears under the label totalCount.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", id)
                .append("word", word)
                .append("suggested", suggested)
                .append("totalCount", totalHittingCount)
                .append("searchSuggestionType", searchSuggestionType)
                .append("popularWordType", popularWordType)
                .append("popularWordRegisterType", popularWordRegisterType)
                .append("audit", getAudit())
                .toString();
    }

    /**
     * Adds hittingCount to the current total after the total passes through NumberUtil.getInteger
     * with 1 as its second argument. A null hittingCount fails when it is unboxed for the
     * addition.
     */
    public void increaseHittingCount(Integer hittingCount) {
        setTotalHittingCount(NumberUtil.getInteger(getTotalHittingCount(), 1) + hittingCount);
    }

    /**
     * Only the in-memory list changes here. The stored link comes from the count's own popularWord
     * field, which PopularWordCount.create sets, and cascade ALL persists the new count when this
     * word is saved or flushed.
     */
    public void addPopularWordCount(PopularWordCount pwc) {
        this.popularWordCounts.add(pwc);
    }

    //GETTER / SETTER
    @Override
    public Long getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public Boolean getSuggested() {
        return suggested;
    }

    public Integer getTotalHittingCount() {
        return totalHittingCount;
    }

    public PopularWordType getPopularWordType() {
        return popularWordType;
    }

    public SearchSuggestionType getSearchSuggestionType() {
        return searchSuggestionType;
    }

    public PopularWordRegisterType getPopularWordRegisterType() {
        return popularWordRegisterType;
    }

    public List<PopularWordToken> getPopularWordTokens() {
        return popularWordTokens;
    }

    public List<PopularWordCount> getPopularWordCounts() {
        return popularWordCounts;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setWord(final String word) {
        this.word = word;
    }

    public void setSuggested(final Boolean suggested) {
        this.suggested = suggested;
    }

    public void setTotalHittingCount(final Integer totalHittingCount) {
        this.totalHittingCount = totalHittingCount;
    }

    public void setPopularWordType(final PopularWordType popularWordType) {
        this.popularWordType = popularWordType;
    }

    public void setSearchSuggestionType(final SearchSuggestionType searchSuggestionType) {
        this.searchSuggestionType = searchSuggestionType;
    }

    public void setPopularWordRegisterType(final PopularWordRegisterType popularWordRegisterType) {
        this.popularWordRegisterType = popularWordRegisterType;
    }

    public void setPopularWordTokens(final List<PopularWordToken> popularWordTokens) {
        this.popularWordTokens = popularWordTokens;
    }

    public void setPopularWordCounts(final List<PopularWordCount> popularWordCounts) {
        this.popularWordCounts = popularWordCounts;
    }
}
