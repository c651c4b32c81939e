/*
 * Implements popular-tag management on top of the lower-level tag service, turning forms into
 * entities and entities into DTOs. Searches use either the Hibernate Search index or a Querydsl
 * predicate over the database, chosen per call by DataProviderConfig, and both paths fill the same
 * paged wrapper. Writes look tags up through getPopularTagById or the tenant-and-tag lookup, then
 * go through the tag service's transactional save or deleteAll. Each public method catches every
 * exception and returns it inside the response instead of throwing.
 */
package io.lanrara.event.search.service;

import com.google.gson.JsonObject;
import com.querydsl.core.types.Predicate;

import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.search.data.QueryDslSearchContext;
import io.lanrara.common.tenant.TenantHelper;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.event.search.data.PopularTagDTO;
import io.lanrara.event.search.data.PopularTagForm;
import io.lanrara.event.search.data.PopularTagSearchForm;
import io.lanrara.event.search.data.SearchSuggestionDTO;
import io.lanrara.event.search.data.SearchSuggestionRequest;
import io.lanrara.event.search.domain.PopularTag;
import io.lanrara.event.search.domain.QPopularTag;
import io.lanrara.event.search.service.type.SearchSuggestionType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service("rcmPopularTagManageService")
public class PopularTagManageServiceImpl implements PopularTagManageService {

	@Override
	public ResponseListData<PopularTagDTO, PopularTagSearchForm> searchPopularTags(PopularTagSearchForm searchForm) {
		final ResponseListWrapper<PopularTagDTO, PopularTagSearchForm> listWrapper = new ResponseListWrapper<>(searchForm);
		try {
			List<PopularTag> tags = null;
			// Both branches filter on the same three fields of the search form and report total
			// count and page count from their own backend.
			if (DataProviderConfig.useHibernateSearch()) {
				final HibernateSearchContext context = new HibernateSearchContext(
						PopularTag.class,
						searchForm,
						"tag", "suggested", "popularWordType"
				);

				final HibernateSearchResult<PopularTag> result = context.getResult();
				tags = result.getResult().hits();
				listWrapper.setTotalCount(result.getTotalCount());
				listWrapper.setTotalPage(result.getTotalPage());
			} else {
				final QueryDslSearchContext context = new QueryDslSearchContext(
						QPopularTag.popularTag,
						PopularTag.class,
						searchForm,
						"tag", "suggested", "popularWordType"
				);

				final Predicate predicate = context.getSearchPredicate();
				final Pageable pageable = context.getPageable();
				// A null predicate from the context makes the tag service fall back to an
				// unfiltered paged findAll.
				final Page<PopularTag> page = service.getPopularTags(predicate, pageable);
				tags = page.getContent();
				listWrapper.setTotalCount(page.getTotalElements());
				listWrapper.setTotalPage(page.getTotalPages());
			}

			// emptyIfNull keeps a null hit list from failing the loop.
			for (final PopularTag tag : CollectionUtils.emptyIfNull(tags)) {
				listWrapper.addListItem(build(tag));
			}
		} catch (Exception e) {
			// The error goes into the wrapper, so the caller still gets a list response; items
			// added before the failure remain in it.
			listWrapper.setError(new ErrorDTO(e));
		}

		return ResponseHelper.resultList(listWrapper);
	}

	/**
	 * Copies entity fields, including the tenant, priority, active and audit values from the
	 * template interfaces, into a DTO.
	 */
	private PopularTagDTO build(final PopularTag tag) {
		return new PopularTagDTO()
				.withTag(tag.getTag())
				.withSuggested(tag.getSuggested())
				.withId(tag.getId())
				.withActive(tag.isActive())
				.withAudit(tag.getAudit())
				.withPopularWordType(tag.getPopularWordType())
				.withPriority(tag.getPriority())
				.withTenantAlias(tag.getTenantAlias());
	}

	@Override
	public ResponseData<PopularTagDTO> viewPopularTag(Long id) {
		try {
			final PopularTag tag = getPopularTagById(id);
			return ResponseHelper.result(build(tag));
		} catch (Exception e) {
			return ResponseHelper.result(e);
		}
	}

	/**
	 * Shared by view, delete and status change: an absent id becomes a TAG_NOT_FOUND exception
	 * rather than an empty result.
	 */
	private PopularTag getPopularTagById(final Long id) throws PopularWordException {
		final Optional<PopularTag> optional = service.findPopularTagById(id);
		if (optional.isEmpty()) {
			throw new PopularWordException(PopularWordErrorType.TAG_NOT_FOUND);
		}

		return optional.get();
	}

	@Override
	public ResponseData<Long> createOrUpdatePopularTag(PopularTagForm form) {
		try {
			// an existing tag of the same tenant is updated in place
			PopularTag tag = service.findPopularTagByTag(form.getTenantAlias(), form.getTag());
			// The create branch validates the form through PopularTag.create; the update branch
			// leaves tag text and tenant untouched and copies suggested, priority, type and
			// active.
			if (tag == null) {
				tag = PopularTag.create(form);
			} else {
				tag.setSuggested(form.getSuggested());
				tag.setPriority(form.getPriority());
				tag.setPopularWordType(form.getPopularWordType());
				tag.setActive(form.isActive());
			}

			// save returns the managed instance, which carries the generated id for a new tag.
			tag = service.save(tag);
			return ResponseHelper.result(tag.getId());
		} catch (Exception e) {
			return ResponseHelper.result(e);
		}
	}

	@Override
	public ResponseData<Boolean> delete(MultipleIdForm form) {
		try {
			if (form == null || form.isEmpty()) {
				throw new PopularWordException(PopularWordErrorType.ID_REQUIRED);
			}

			final List<PopularTag> tags = new ArrayList<>();
			// All ids are resolved before anything is deleted; with ids 1, 2 and 99 where 99 is
			// absent, the lookup throws and no tag is removed.
			for (final Long id : form.getIds()) {
				final PopularTag tag = getPopularTagById(id);

				tags.add(tag);
			}

			// deleteAll yields false, with the transaction marked for rollback, when the
			// repository fails.
			return ResponseHelper.result(service.deleteAll(tags));
		} catch (Exception e) {
			return ResponseHelper.result(e);
		}
	}

	@Override
	public ResponseData<Boolean> changePopularTagActiveStatus(String entityId, boolean active) {
		try {
			// Long.valueOf throws on a null or non-numeric id; the catch turns that into an error
			// response.
			PopularTag tag = getPopularTagById(Long.valueOf(entityId));
			tag.setActive(active);
			tag = service.save(tag);
			return ResponseHelper.result(tag != null);
		} catch (Exception e) {
			return ResponseHelper.result(e);
		}
	}

	@Override
	public ResponseData<SearchSuggestionDTO> getSearchSuggestions(final SearchSuggestionRequest request) {
		try {
			// Suggestions are limited to the current request's tenant and to suggested, active
			// tags of the requested type, with the request size as page size and ascending
			// priority value as order.
			final PopularTagSearchForm searchForm = new PopularTagSearchForm()
					.withTenantAlias(TenantHelper.getTenantAliasFromWebRequestContext())
					.withSuggested(true)
					.withActive(true)
					.withPopularWordType(request.getPopularWordType())
					.withPageSize(request.getSize())
					.withSort("priority asc");

			// The query text is only carried on the result; filtering uses the search form fields.
			final SearchSuggestionDTO result = new SearchSuggestionDTO(request.getQ(), SearchSuggestionType.TAG);
			if (DataProviderConfig.useHibernateSearch()) {
				final HibernateSearchContext context = new HibernateSearchContext(
						PopularTag.class,
						searchForm,
						"suggested", "popularWordType"
				);

				final HibernateSearchResult<PopularTag> searchResult = context.getResult();
				// Documents are read only when the search found hits, and each document's tag
				// field supplies one word.
				if (searchResult.getTotalCount() > 0) {
					final List<JsonObject> documents = context.getAllDocuments();
					for (final JsonObject document : CollectionUtils.emptyIfNull(documents)) {
						final String word = document.get("tag").getAsString();
						result.addWord(word);
					}
				}
			} else {
				final QueryDslSearchContext context = new QueryDslSearchContext(
						QPopularTag.popularTag,
						PopularTag.class,
						searchForm,
						"suggested", "popularWordType"
				);

				final Predicate predicate = context.getSearchPredicate();
				final Pageable pageable = context.getPageable();
				final Page<PopularTag> tags = service.getPopularTags(predicate, pageable);
				if (!tags.isEmpty()) {
					// Words are added in page order, which follows the priority sort.
					tags.stream().forEach(w -> result.addWord(w.getTag()));
				}
			}

			return ResponseHelper.result(result);
		} catch (Exception e) {
			return ResponseHelper.result(e);
		}
	}

	public PopularTagManageServiceImpl(
			final PopularTagService service
	) {
		this.service = service;
	}

	private final PopularTagService service;
}
