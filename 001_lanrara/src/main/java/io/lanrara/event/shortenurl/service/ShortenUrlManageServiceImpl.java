/*
 * Implements shorten URL management on top of ShortenUrlService, turning entities into
 * ShortenUrlDTO values and wrapping results with ResponseHelper. Each public method catches any
 * exception and returns it as an error response, so callers check the wrapper instead of catching.
 * Search and short-code resolution choose their data source at call time from DataProviderConfig.
 * They use the Hibernate Search index when the provider is HIBERNATE and repository queries
 * otherwise. The create and delete methods run the lookup and the following write in one
 * transaction.
 */
package io.lanrara.event.shortenurl.service;

import com.google.gson.JsonObject;

import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.event.shortenurl.data.ShortenUrlDTO;
import io.lanrara.event.shortenurl.data.ShortenUrlDeleteForm;
import io.lanrara.event.shortenurl.data.ShortenUrlSearchForm;
import io.lanrara.event.shortenurl.domain.ShortenUrl;
import io.lanrara.event.shortenurl.service.exception.ShortenUrlErrorType;
import io.lanrara.event.shortenurl.service.exception.ShortenUrlException;

import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmShortenUrlManageService")
public class ShortenUrlManageServiceImpl implements ShortenUrlManageService {

	protected final ShortenUrlService shortenUrlService;

	public ShortenUrlManageServiceImpl(ShortenUrlService shortenUrlService) {
		this.shortenUrlService = shortenUrlService;
	}

	@Override
	public ResponseListData<ShortenUrlDTO, ShortenUrlSearchForm> searchShortenUrls(ShortenUrlSearchForm searchForm) {
		ResponseListWrapper<ShortenUrlDTO, ShortenUrlSearchForm> list = new ResponseListWrapper<>();
		// The search form is returned on the wrapper so the client receives the criteria that
		// produced this page.
		list.setSearchForm(searchForm);
		try {
			// Index path: searches the shortUrl and originUrl fields and copies the totals from
			// the search result before converting each hit.
			if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
				HibernateSearchContext context = new HibernateSearchContext(ShortenUrl.class, searchForm,
						new String[]{"shortUrl", "originUrl"});
				HibernateSearchResult<ShortenUrl> result = context.getResult();
				list.setTotalCount(result.getTotalCount());
				list.setTotalPage(result.getTotalPage());
				result.getResult().hits().forEach(url -> {
					list.addListItem(build(url));
				});
			} else {
				// Repository path: the Spring Data Page supplies the same totals, and an empty
				// page adds no items but still reports its counts.
				Page<ShortenUrl> pages = shortenUrlService.getShortenUrls(searchForm);
				list.setTotalPage(pages.getTotalPages());
				list.setTotalCount(pages.getTotalElements());
				if (!pages.isEmpty()) {
					for (ShortenUrl url : pages.getContent()) {
						list.addListItem(build(url));
					}
				}
			}
		} catch (Exception e) {
			// Failures are stored on the wrapper rather than thrown, so a partly filled list can
			// come back together with the error.
			list.setError(new ErrorDTO(e));
		}
		return ResponseHelper.resultList(list);
	}

	protected ShortenUrlDTO build(ShortenUrl url) {
		// Single entity-to-DTO mapping, shared by search, create and fetch.
		return new ShortenUrlDTO(url.getId(), url.getShortUrl(), url.getOriginUrl(), url.getAudit());
	}

	@Transactional
	@Override
	public ResponseData<ShortenUrlDTO> createShortenUrl(String originUrl) {
		ResponseData<ShortenUrlDTO> result;
		try {
			// Null or empty input is rejected with URL_REQUIRED before any lookup.
			if (StringUtils.isEmpty(originUrl)) {
				throw new ShortenUrlException(ShortenUrlErrorType.URL_REQUIRED);
			}
			// An existing mapping for the same origin is reused, so creating the same origin twice
			// returns one record instead of a second code.
			ShortenUrl url = shortenUrlService.findShortenUrlByOriginUrl(originUrl);
			if (url == null) {
				url = shortenUrlService.save(ShortenUrl.create(originUrl));
			}
			result = ResponseHelper.result(build(url));
		} catch (Exception e) {
			result = ResponseHelper.result(e);
		}
		return result;
	}

	@Transactional
	@Override
	public ResponseData<Boolean> removeShortenUrl(Long id) {
		ResponseData<Boolean> response;
		try {
			if (id == null) {
				throw new ShortenUrlException(ShortenUrlErrorType.ID_REQUIRED);
			}
			Optional<ShortenUrl> optional = shortenUrlService.findShortenUrlById(id);

			// An unknown id gives NOT_FOUND; otherwise the true or false result of the delete is
			// passed through as data.
			if (optional.isEmpty()) {
				throw new ShortenUrlException(ShortenUrlErrorType.NOT_FOUND);
			}
			response = ResponseHelper.result(shortenUrlService.delete(optional.get()));
		} catch (Exception e) {
			response = ResponseHelper.result(e);
		}
		return response;
	}

	@Override
	public ResponseData<String> getRedirectUrl(String shortUrl) {
		ResponseData<String> result;
		try {
			// A null or empty code becomes an IllegalArgumentException, which the catch below
			// turns into an error response.
			if (StringUtils.isEmpty(shortUrl)) {
				throw new IllegalArgumentException("ShortenUrl is missing");
			}
			if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
				HibernateSearchContext context = new HibernateSearchContext(ShortenUrl.class);
				// Exact match on the shortUrl keyword field; all matching index documents are
				// loaded.
				context.addSearchPredicate("shortUrl", QueryConditionType.EQUAL, shortUrl);
				List<JsonObject> documents = context.getAllDocuments();
				if (CollectionUtils.isEmpty(documents)) {
					throw new ShortenUrlException(ShortenUrlErrorType.NOT_FOUND);
				}
				String originUrl = null;
				// Only the first document's originUrl is used; any further matches are ignored.
				for (JsonObject document : documents) {
					originUrl = document.get("originUrl").getAsString();
					break;
				}
				// A first document with an empty originUrl is treated the same as no match.
				if (StringUtils.isEmpty(originUrl)) {
					throw new ShortenUrlException(ShortenUrlErrorType.NOT_FOUND);
				}
				result = ResponseHelper.result(originUrl);
			} else {
				// This lookup is cached by short code in ShortenUrlServiceImpl, so repeated
				// redirects for one code can skip the query.
				ShortenUrl url = shortenUrlService.findShortenUrlByShortUrl(shortUrl);
				if (url == null) {
					throw new ShortenUrlException(ShortenUrlErrorType.NOT_FOUND);
				}
				result = ResponseHelper.result(url.getOriginUrl());
			}

		} catch (Exception e) {
			result = ResponseHelper.result(e);
		}
		return result;
	}

	@Override
	@Transactional
	public ResponseData<Boolean> deleteShortenUrls(ShortenUrlDeleteForm deleteForm) {
		ResponseData<Boolean> result;
		try {
			// A null or empty id list fails with ID_REQUIRED before any deletion.
			if (CollectionUtils.isEmpty(deleteForm.getIds())) {
				throw new ShortenUrlException(ShortenUrlErrorType.ID_REQUIRED);
			}
			boolean deleted = false;

			for (Long id : deleteForm.getIds()) {
				Optional<ShortenUrl> optional = shortenUrlService.findShortenUrlById(id);
				if (optional.isPresent()) {
					// delete is called before the OR, so it runs for every found id, and deleted
					// ends true if any delete succeeded. For example, ids 1 and 2 where only 1
					// exists give true.
					deleted = shortenUrlService.delete(optional.get()) || deleted;
				}
			}
			result = ResponseHelper.result(deleted);
		} catch (Exception e) {
			result = ResponseHelper.result(e);
		}
		return result;
	}

	@Override
	public ResponseData<ShortenUrlDTO> getShortenUrl(Long id) {
		ResponseData<ShortenUrlDTO> result;
		try {
			// A missing id gives ID_REQUIRED and an unknown id gives NOT_FOUND.
			if (id == null) {
				throw new ShortenUrlException(ShortenUrlErrorType.ID_REQUIRED);
			}
			Optional<ShortenUrl> url = shortenUrlService.findShortenUrlById(id);
			if (url.isEmpty()) {
				throw new ShortenUrlException(ShortenUrlErrorType.NOT_FOUND);
			}
			result = ResponseHelper.result(build(url.get()));
		} catch (Exception e) {
			result = ResponseHelper.result(e);
		}
		return result;
	}
}
