/*
 * Resolves a short code to its origin URL under /event/url, either returning the URL as response
 * data or answering with an HTTP redirect to it. Both handlers call getRedirectUrl on the manage
 * service. That method reports a missing or unknown code as an error inside ResponseData instead
 * of throwing.
 */
package io.lanrara.event.shortenurl.controller;

import io.lanrara.common.documentation.RestDocument;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.event.shortenurl.service.ShortenUrlManageService;

import java.net.URI;
import java.net.URISyntaxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@RequestMapping("/event/url")
@RestDocument(project = "Event", value = "Shorten URL")
@Controller
@ConditionalExcludeScan
public class ShortenUrlRedirectController {

	private static final Logger log = LoggerFactory.getLogger(ShortenUrlRedirectController.class);

	private final ShortenUrlManageService shortenUrlManageService;

	public ShortenUrlRedirectController(ShortenUrlManageService shortenUrlManageService) {
		this.shortenUrlManageService = shortenUrlManageService;
	}

	@GetMapping("/")
	public ResponseData<String> getOriginUrl(@RequestParam String shortUrl) {
		return shortenUrlManageService.getRedirectUrl(shortUrl);
	}

	@GetMapping("/{shortUrl}")
	public ResponseEntity redirectUrl(@PathVariable String shortUrl) throws URISyntaxException {
		ResponseData<String> result = shortenUrlManageService.getRedirectUrl(shortUrl);
		// Redirects only when there is no error and a body is present; any other result takes the
		// error branch.
		if (!result.isError() && result.hasBody()) {
			// A stored origin URL that is not valid URI syntax throws URISyntaxException out of
			// this handler.
			URI uri = new URI(result.getData());
			HttpHeaders headers = new HttpHeaders();
			headers.setLocation(uri);
			// 303 See Other makes the client follow the Location header with a GET.
			return new ResponseEntity(headers, HttpStatus.SEE_OTHER);
		} else {
			// The error's own status code picks the HTTP status, so 404 becomes
			// HttpStatus.NOT_FOUND, and the error object becomes the response body.
			return new ResponseEntity(result.getError(), HttpStatus.valueOf(result.getError().getStatus()));
		}
	}
}
