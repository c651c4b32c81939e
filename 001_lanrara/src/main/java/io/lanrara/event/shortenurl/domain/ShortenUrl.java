/*
 * Persistent shortened URL that pairs a generated short code with its origin URL. It is stored in
 * T_SHORTEN_URL, cached in the second-level cache region shorten-url-entity and indexed for
 * Hibernate Search. New instances come from create, which derives the short code from the origin
 * URL; the protected no-argument constructor is left for JPA. equals and hashCode compare the two
 * URL values, not the database id.
 */
package io.lanrara.event.shortenurl.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.util.ShortenUrlUtil;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

@Entity
@Table(name = "T_SHORTEN_URL")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "shorten-url-entity")
@Indexed
@Description(name = "단축 URL", comment = "단축 URL 로 변경된 URL 정보를 관리할 수 있도록 한다.")
public class ShortenUrl implements EssentialEntity, Serializable {

	/**
	 * Name of the dedicated id table passed to the IdGenerator annotation on id.
	 */
	public static final String ID_TABLE = "shorten_url";

	@Id
	@IdGenerator(separate = true, separateIdTable = ShortenUrl.ID_TABLE)
	protected Long id;

	/**
	 * Indexed as a keyword field, which the search path matches with an EQUAL predicate on
	 * shortUrl.
	 */
	@Column(name = "SHORT_URL")
	@KeywordField(normalizer = "lowercase")
	@Description(name = "단축 URL", comment = "단축 URL")
	protected String shortUrl;

	@Column(name = "ORIGIN_URL")
	@KeywordField(normalizer = "lowercase")
	@Description(name = "원본 URL", comment = "원본 URL")
	protected String originUrl;

	protected ShortenUrl() {
	}

	public static ShortenUrl create(String originUrl) {
		ShortenUrl url = new ShortenUrl();
		// ShortenUrlUtil derives the short code from the origin URL before the origin itself is
		// stored.
		url.setShortUrl(ShortenUrlUtil.generate(originUrl));
		url.setOriginUrl(originUrl);
		return url;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ShortenUrl)) {
			return false;
		}
		ShortenUrl that = (ShortenUrl) o;
		// The id is left out, so an unsaved instance and its saved copy compare equal and keep the
		// same hash after persist.
		return Objects.equals(getShortUrl(), that.getShortUrl())
				&& Objects.equals(getOriginUrl(), that.getOriginUrl());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getShortUrl(), getOriginUrl());
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this)
				.append("id", id)
				.append("shortUrl", shortUrl)
				.append("originUrl", originUrl)
				.toString();
	}

	@Override
	public Long getId() {
		return id;
	}

	public String getShortUrl() {
		return shortUrl;
	}

	public String getOriginUrl() {
		return originUrl;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setShortUrl(final String shortUrl) {
		this.shortUrl = shortUrl;
	}

	public void setOriginUrl(final String originUrl) {
		this.originUrl = originUrl;
	}
}
