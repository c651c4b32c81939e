/*
 * Lower-level popular-tag operations over the repository: paged predicate queries, lookups by id
 * or by tenant and tag, save, and deletes that report success as a boolean.
 */
package io.lanrara.event.search.service;

import com.querydsl.core.types.Predicate;

import io.lanrara.event.search.domain.PopularTag;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface PopularTagService {

	Page<PopularTag> getPopularTags(Predicate predicate, Pageable pageable);

	Optional<PopularTag> findPopularTagById(Long id);

	PopularTag findPopularTagByTag(String tenantAlias, String tag);

	PopularTag save(PopularTag tag);

	boolean delete(PopularTag tag);

	boolean deleteAll(List<PopularTag> tags);
}
