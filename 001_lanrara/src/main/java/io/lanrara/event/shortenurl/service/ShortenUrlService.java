/*
 * Persistence operations on ShortenUrl used by the manage service: paged search, save, delete that
 * reports success as a boolean, and lookups by id, short code and origin URL.
 */
package io.lanrara.event.shortenurl.service;

import io.lanrara.event.shortenurl.data.ShortenUrlSearchForm;
import io.lanrara.event.shortenurl.domain.ShortenUrl;

import java.util.Optional;

import org.springframework.data.domain.Page;

public interface ShortenUrlService {

	Page<ShortenUrl> getShortenUrls(ShortenUrlSearchForm searchForm);

	ShortenUrl save(ShortenUrl shortenUrl);

	boolean delete(ShortenUrl shortenUrl);

	Optional<ShortenUrl> findShortenUrlById(Long id);

	ShortenUrl findShortenUrlByShortUrl(String shortUrl);

	ShortenUrl findShortenUrlByOriginUrl(String originUrl);
}
