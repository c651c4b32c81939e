/*
 * JPA entity for a word kept per tenant in the T_STOP_WORD table, also indexed for full-text
 * search and held in the READ_WRITE second-level cache region "search-entity". New words are built
 * through create, which validates the form and then looks up the same word for the same tenant
 * through StopWordServiceHelper. If that word already exists, create throws instead of building a
 * duplicate. Active status, tenant alias and audit data come from the implemented template
 * interfaces, and toString reads them through their accessors.
 */
package io.lanrara.event.search.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.event.search.data.StopWordForm;
import io.lanrara.event.search.service.PopularWordErrorType;
import io.lanrara.event.search.service.PopularWordException;
import io.lanrara.event.search.service.StopWordServiceHelper;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.Table;

import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * <p>
 * 금칙어 Entity
 * </p>
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_STOP_WORD")
@Indexed
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "search-entity")
@Description(name = "금칙어", comment = "금칙어 관리")
public class StopWord implements EssentialEntity<StopWord>, SoftDelete<StopWord>, TenantAlias<StopWord> {

    @Id
    @IdGenerator
    protected Long id;

    /**
     * The keyword field uses the lowercase normalizer, so index matches on the word ignore letter
     * case while the column keeps the word as given.
     */
    @Column(name = "WORD")
    @KeywordField(normalizer = "lowercase")
    @Description(name = "금칙어", comment = "금칙어")
    protected String word;

    /**
     * Protected no-argument constructor for JPA and subclasses; other callers get instances from
     * create.
     */
    protected StopWord() {
        // empty constructor
    }

    /**
     * 금칙어 생성.
     *
     * @param form Form
     * @return 금칙어 Entity
     * @throws Exception Exception
     */
    public static StopWord create(StopWordForm form) throws Exception {
        // Validation runs first, so an invalid form fails before any lookup query is made.
        form.validate();

        // Lookup is scoped by tenant alias, so the same word may exist once in each tenant; a
        // non-null result means it is already taken here.
        StopWord word = StopWordServiceHelper.getStopWordByWord(form.getTenantAlias(), form.getWord());

        if (word != null) {
            throw new PopularWordException(PopularWordErrorType.WORD_EXIST);
        }

        word = new StopWord();
        word.setWord(form.getWord());
        word.setTenantAlias(form.getTenantAlias());

        return word;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because instanceof accepts subclasses, which JOINED inheritance allows, a subclass
        // instance with the same id and word compares equal.
        if (!(o instanceof StopWord)) {
            return false;
        }
        final StopWord stopWord = (StopWord)o;
        // Two unsaved entities with null ids and the same word compare equal, because
        // Objects.equals treats two nulls as equal.
        return Objects.equals(getId(), stopWord.getId()) && Objects.equals(getWord(), stopWord.getWord());
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals to keep hash codes consistent; the hash changes once
        // an id is assigned.
        return Objects.hash(getId(), getWord());
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("id", id).append("word", word).append("active", isActive())
                        .append("tenantAlias", getTenantAlias()).append("audit", getAudit()).toString();
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setWord(final String word) {
        this.word = word;
    }
}
