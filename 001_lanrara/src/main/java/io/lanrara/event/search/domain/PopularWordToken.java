/*
 * Stores one token derived from a popular word's text and links it to that word through WORD_ID.
 * PopularWord creates these tokens when its word is set or changed and embeds their token values
 * in its own index. Each token is also indexed on its own, with the parent id as a field.
 * Equality, hashing and toString all read the parent's id, so popularWord must be set first.
 */
package io.lanrara.event.search.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Historical;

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
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_POPULAR_WORD_TOKEN")
@Indexed
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "search-entity")
@Description(name = "인기 검색어 토큰", comment = "형태소 분석된 정보를 저장")
public class PopularWordToken implements Historical {
    @Id
    @IdGenerator
    protected Long id;
    /**
     * Owning side of PopularWord.popularWordTokens. optional = false means each token needs a
     * parent, and removing a token from the parent's list deletes this row through orphan removal.
     */
    @ManyToOne(targetEntity = PopularWord.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "WORD_ID")
    @IndexField
    @Description(name = "인기 검색어 ID", comment = "인기 검색어 정보")
    protected PopularWord popularWord;
    /**
     * Indexed as a keyword, which is not split into terms, so index matching is on the whole token
     * text.
     */
    @Column(name = "TOKEN")
    @KeywordField
    @Description(name = "토큰", comment = "형태소 분석된 토큰 정보")
    protected String token;

    protected PopularWordToken(){}

    /**
     * Exposes the parent id as an index field and reindexes when the popularWord association
     * changes. A null parent throws here.
     */
    @GenericField(name = "popularWordId")
    @IndexingDependency(derivedFrom = @ObjectPath({
            @PropertyValue(propertyName = "popularWord")
    }))
    public Long getPopularWordId() {
        return this.popularWord.getId();
    }

    /**
     * Sets only the parent and the text. Adding the token to the parent's list is left to the
     * caller, as PopularWord.createPopularWordToken does.
     */
    public static PopularWordToken create(PopularWord popularWord, String token) {
        PopularWordToken popularWordToken = new PopularWordToken();
        popularWordToken.setPopularWord(popularWord);
        popularWordToken.setToken(token);
        return popularWordToken;
    }

    /**
     * Compares id, parent id and token text. Two unsaved tokens with null ids, the same parent id
     * and the same text compare equal, and a null parent throws.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PopularWordToken that)) return false;
        return Objects.equals(getId(), that.getId()) && Objects.equals(getPopularWord().getId(), that.getPopularWord().getId()) && Objects.equals(getToken(), that.getToken());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId(), getPopularWord().getId(), getToken());
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", id)
                .append("popularWord", popularWord.getId())
                .append("token", token)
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

    public String getToken() {
        return token;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setPopularWord(final PopularWord popularWord) {
        this.popularWord = popularWord;
    }

    public void setToken(final String token) {
        this.token = token;
    }
}
