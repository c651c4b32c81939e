/*
 * Repository for ShortenUrl rows keyed by a Long id, with exact-match lookups by origin URL and by
 * short URL.
 */
package io.lanrara.event.shortenurl.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.event.shortenurl.domain.ShortenUrl;

public interface ShortenUrlRepository extends SimpleSearchRepository<ShortenUrl, Long> {

	ShortenUrl findShortenUrlByOriginUrl(String originUrl);

	ShortenUrl findShortenUrlByShortUrl(String shortUrl);
}
