/*
 * Declares the management routes for short URLs under /event/shorten-url: search, lookup by id,
 * creation from an origin URL, and bulk deletion. Results come back as response data, without a
 * ResponseEntity.
 */
package io.lanrara.endpoint.event;

import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.event.shortenurl.data.ShortenUrlDTO;
import io.lanrara.event.shortenurl.data.ShortenUrlDeleteForm;
import io.lanrara.event.shortenurl.data.ShortenUrlSearchForm;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Managing short URLs. The redirect itself lives under /event/url.
 */
@RequestMapping("/event/shorten-url")
public interface ShortenUrlEndpoint {

    @GetMapping
    ResponseListData<ShortenUrlDTO, ShortenUrlSearchForm> searchShortenUrls(@ModelAttribute ShortenUrlSearchForm searchForm);

    @GetMapping("/{id}")
    ResponseData<ShortenUrlDTO> getShortenUrl(@PathVariable("id") Long id);

    /**
     * originUrl is an optional query parameter, not a body, so a POST without it still reaches the
     * handler with null.
     */
    @PostMapping
    ResponseData<ShortenUrlDTO> createShortenUrl(@RequestParam(name = "originUrl", required = false) String originUrl);

    /**
     * The ids to delete come in a ShortenUrlDeleteForm body.
     */
    @DeleteMapping
    ResponseData<Boolean> deleteShortenUrls(@RequestBody ShortenUrlDeleteForm deleteForm);
}
