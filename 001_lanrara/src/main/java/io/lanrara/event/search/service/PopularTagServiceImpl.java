/*
 * Implements the tag service by calling the repository held in the DAO. Writes are transactional,
 * and deletes catch repository errors, print them, mark the current transaction rollback-only and
 * return false instead of throwing.
 */
package io.lanrara.event.search.service;

import com.querydsl.core.types.Predicate;

import io.lanrara.event.search.dao.PopularTagDao;
import io.lanrara.event.search.domain.PopularTag;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("rcmPopularTagService")
public class PopularTagServiceImpl implements PopularTagService {

	@Override
	public Page<PopularTag> getPopularTags(Predicate predicate, Pageable pageable) {
		// Without a predicate the page is unfiltered, so a search with no criteria still pages
		// over every tag.
		if (predicate == null) {
			return dao.getRepository().findAll(pageable);
		}

		return dao.getRepository().findAll(predicate, pageable);
	}

	@Override
	public Optional<PopularTag> findPopularTagById(Long id) {
		// Spring Data's findById rejects a null id with an exception, which the manage service
		// turns into an error response.
		return dao.getRepository().findById(id);
	}

	@Override
	public PopularTag findPopularTagByTag(String tenantAlias, String tag) {
		return dao.getRepository().findPopularTagByTenantAliasAndTag(tenantAlias, tag);
	}

	@Transactional
	@Override
	public PopularTag save(PopularTag tag) {
		return dao.getRepository().save(tag);
	}

	@Transactional
	@Override
	public boolean delete(final PopularTag tag) {
		try {
			dao.getRepository().delete(tag);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Rollback-only keeps the failed delete from committing even though the exception is
			// swallowed.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
		}
		return false;
	}

	@Transactional
	@Override
	public boolean deleteAll(final List<PopularTag> tags) {
		try {
			dao.getRepository().deleteAll(tags);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
		}
		return false;
	}

	public PopularTagServiceImpl(
			final PopularTagDao dao
	) {
		this.dao = dao;
	}

	private final PopularTagDao dao;
}
