/*
 * Persistent popular tag owned by a tenant, stored in its own table, indexed for Hibernate Search
 * and held in a read-write second-level cache region. Tenant, priority, soft-delete state and
 * audit come from the implemented template interfaces, while this class holds the tag text, the
 * suggested flag and the word type. create builds new instances after validating the form, and the
 * manage service changes existing ones through the setters before saving them.
 */
package io.lanrara.event.search.domain;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TenantAware;
import io.lanrara.event.search.data.PopularTagForm;
import io.lanrara.event.search.service.PopularWordTypeValueBridge;
import io.lanrara.event.search.service.type.PopularWordType;

import java.util.Objects;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.Table;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_POPULAR_TAG")
@Indexed
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "search-entity")
public class PopularTag implements
		EssentialEntity<PopularTag>,
		TenantAware<PopularTag>,
		Priority<PopularTag>,
		SoftDelete<PopularTag>
{

	@Id
	@IdGenerator
	protected Long id;

	@Column(name = "TAG")
	@IndexField
	@KeywordField(normalizer = "lowercase")
	protected String tag;

	@Column(name = "IS_SUGGESTED")
	@IndexField
	@GenericField
	protected Boolean suggested;

	@Column(name = "POPULAR_TAG_TYPE")
	@KeywordField(valueBridge = @ValueBridgeRef(type = PopularWordTypeValueBridge.class))
	protected PopularWordType popularWordType;

	/**
	 * JPA needs a no-argument constructor; being protected, it leaves code outside the package and
	 * subclasses to build instances through create.
	 */
	protected PopularTag() {}

	public static PopularTag create(PopularTagForm form) throws Exception {
		// Validation runs before any field is copied, so a failing form throws and no entity is
		// built; the active flag is not copied here.
		form.validate();
		PopularTag tag = new PopularTag();
		tag.setTag(form.getTag());
		tag.setSuggested(form.getSuggested());
		tag.setTenantAlias(form.getTenantAlias());
		tag.setPopularWordType(form.getPopularWordType());
		tag.setPriority(form.getPriority());
		return tag;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof PopularTag)) return false;

		PopularTag that = (PopularTag) o;

		// Equality uses id, tag and suggested only; two unsaved tags, both with a null id, tag
		// "news" and suggested true, are equal even across tenants.
		return Objects.equals(getId(), that.getId()) &&
				Objects.equals(getTag(), that.getTag()) &&
				Objects.equals(getSuggested(), that.getSuggested());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getId(), getTag(), getSuggested());
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this)
				.append("id", id)
				.append("tag", tag)
				.append("suggested", suggested)
				.append("tenantAlias", getTenantAlias())
				.append("priority", getPriority())
				.append("audit", getAudit())
				.toString();
	}

	public Long getId() {
		return id;
	}

	public String getTag() {
		return tag;
	}

	public Boolean getSuggested() {
		return suggested;
	}

	public PopularWordType getPopularWordType() {
		return popularWordType;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setTag(final String tag) {
		this.tag = tag;
	}

	public void setSuggested(final Boolean suggested) {
		this.suggested = suggested;
	}

	public void setPopularWordType(final PopularWordType popularWordType) {
		this.popularWordType = popularWordType;
	}
}
