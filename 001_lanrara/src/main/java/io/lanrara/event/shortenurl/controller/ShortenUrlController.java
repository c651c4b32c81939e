/*
 * Exposes shorten URL management (search, fetch by id, create and bulk delete) as a REST
 * controller implementing ShortenUrlEndpoint. Each method passes its argument unchanged to
 * ShortenUrlManageService and returns that service's response wrapper as is. Validation, lookup
 * and error mapping therefore all happen in the service layer.
 */
package io.lanrara.event.shortenurl.controller;

import io.lanrara.common.documentation.RestDocument;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.endpoint.event.ShortenUrlEndpoint;
import io.lanrara.event.shortenurl.data.ShortenUrlDTO;
import io.lanrara.event.shortenurl.data.ShortenUrlDeleteForm;
import io.lanrara.event.shortenurl.data.ShortenUrlSearchForm;
import io.lanrara.event.shortenurl.service.ShortenUrlManageService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RestController;

@RestDocument(project = "Event", value = "Shorten URL 관리")
@RestController
@ConditionalExcludeScan
public class ShortenUrlController implements ShortenUrlEndpoint {

	private static final Logger log = LoggerFactory.getLogger(ShortenUrlController.class);

	/**
	 * Set once through the constructor; every endpoint below shares this one service instance.
	 */
	private final ShortenUrlManageService shortenUrlManageService;

	public ShortenUrlController(ShortenUrlManageService shortenUrlManageService) {
		this.shortenUrlManageService = shortenUrlManageService;
	}

	@Override
	public ResponseListData<ShortenUrlDTO, ShortenUrlSearchForm> searchShortenUrls(ShortenUrlSearchForm searchForm) {
		return shortenUrlManageService.searchShortenUrls(searchForm);
	}

	@Override
	public ResponseData<ShortenUrlDTO> getShortenUrl(Long id) {
		return shortenUrlManageService.getShortenUrl(id);
	}

	@Override
	public ResponseData<ShortenUrlDTO> createShortenUrl(String originUrl) {
		// Returns the existing record when this origin URL was shortened before, so repeated calls
		// add no new rows.
		return shortenUrlManageService.createShortenUrl(originUrl);
	}

	@Override
	public ResponseData<Boolean> deleteShortenUrls(ShortenUrlDeleteForm deleteForm) {
		return shortenUrlManageService.deleteShortenUrls(deleteForm);
	}
}
