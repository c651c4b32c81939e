/*
 * Spring Data repository for popular tags, adding Querydsl predicate queries to paging and CRUD.
 */
package io.lanrara.event.search.dao;

import io.lanrara.event.search.domain.PopularTag;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;

public interface PopularTagRepository extends JpaRepository<PopularTag, Long>, QuerydslPredicateExecutor<PopularTag> {

	/**
	 * Matches tenant alias and tag together; the upsert uses it to find the row to update.
	 */
	PopularTag findPopularTagByTenantAliasAndTag(String tenantAlias, String tag);
}
