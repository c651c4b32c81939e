/*
 * Wraps ShortenUrlRepository access with transactions and the Spring cache shorten-url-data
 * managed by rcmEventRedisCacheManager. Lookups by short code and by origin URL are cached under
 * the keys generated::shortUrl and origin::originUrl. save and delete evict both keys of the
 * affected entity, so a later lookup reads fresh data.
 */
package io.lanrara.event.shortenurl.service;

import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.event.shortenurl.dao.ShortenUrlDao;
import io.lanrara.event.shortenurl.data.ShortenUrlSearchForm;
import io.lanrara.event.shortenurl.domain.ShortenUrl;

import java.util.Optional;

import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("rcmShortenUrlService")
@CacheConfig(cacheNames = "shorten-url-data", cacheManager = "rcmEventRedisCacheManager")
public class ShortenUrlServiceImpl implements ShortenUrlService {

	protected final ShortenUrlDao dao;

	public ShortenUrlServiceImpl(ShortenUrlDao dao) {
		this.dao = dao;
	}

	@Override
	public Page<ShortenUrl> getShortenUrls(ShortenUrlSearchForm searchForm) {
		// Searches the same two fields as the index path, but through the repository.
		SimpleSearchContext simpleSearchContext = new SimpleSearchContext(ShortenUrl.class, searchForm,
				new String[]{"shortUrl", "originUrl"});
		return dao.getRepository().findAll(simpleSearchContext);
	}

	@Override
	@Transactional
	@Caching(evict = {
			@CacheEvict(key = "'generated::' + #shortenUrl.shortUrl"),
			@CacheEvict(key = "'origin::' + #shortenUrl.originUrl")
	})
	public ShortenUrl save(ShortenUrl shortenUrl) {
		return dao.getRepository().save(shortenUrl);
	}

	@Override
	@Transactional
	@Caching(evict = {
			@CacheEvict(key = "'generated::' + #shortenUrl.shortUrl"),
			@CacheEvict(key = "'origin::' + #shortenUrl.originUrl")
	})
	public boolean delete(ShortenUrl shortenUrl) {
		try {
			dao.getRepository().delete(shortenUrl);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// A failed delete returns false and marks the current transaction rollback-only, so
			// the surrounding transaction does not commit.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
	}

	@Override
	public Optional<ShortenUrl> findShortenUrlById(Long id) {
		return dao.getRepository().findById(id);
	}

	@Override
	@Cacheable(key = "'generated::' + #shortUrl", unless = "#result == null")
	public ShortenUrl findShortenUrlByShortUrl(String shortUrl) {
		return dao.getRepository().findShortenUrlByShortUrl(shortUrl);
	}

	@Override
	@Cacheable(key = "'origin::' + #originUrl", unless = "#result == null")
	public ShortenUrl findShortenUrlByOriginUrl(String originUrl) {
		return dao.getRepository().findShortenUrlByOriginUrl(originUrl);
	}
}
