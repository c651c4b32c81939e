/*
 * Contract the controllers use for shorten URL management: searching, creating, fetching, removing
 * one or many records, and resolving a short code to its origin URL. Every method returns a
 * response wrapper that carries either data or an error.
 */
package io.lanrara.event.shortenurl.service;

import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.event.shortenurl.data.ShortenUrlDTO;
import io.lanrara.event.shortenurl.data.ShortenUrlDeleteForm;
import io.lanrara.event.shortenurl.data.ShortenUrlSearchForm;

public interface ShortenUrlManageService {

	ResponseListData<ShortenUrlDTO, ShortenUrlSearchForm> searchShortenUrls(ShortenUrlSearchForm searchForm);

	ResponseData<ShortenUrlDTO> createShortenUrl(String originUrl);

	ResponseData<Boolean> removeShortenUrl(Long id);

	ResponseData<String> getRedirectUrl(String shortUrl);

	ResponseData<Boolean> deleteShortenUrls(ShortenUrlDeleteForm deleteForm);

	ResponseData<ShortenUrlDTO> getShortenUrl(Long id);
}
