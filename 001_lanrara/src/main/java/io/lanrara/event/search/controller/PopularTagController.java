/*
 * Exposes the popular-tag admin endpoints over REST by handing each call, unchanged, to the
 * injected manage service, which does all lookups, validation and error wrapping. The controller
 * keeps no state besides that one service reference, set in the constructor.
 */
package io.lanrara.event.search.controller;

import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.event.PopularTagEndpoint;
import io.lanrara.event.search.data.PopularTagDTO;
import io.lanrara.event.search.data.PopularTagForm;
import io.lanrara.event.search.data.PopularTagSearchForm;
import io.lanrara.event.search.service.PopularTagManageService;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PopularTagController implements PopularTagEndpoint {

	@Override
	public ResponseEntity<ResponseListWrapper<PopularTagDTO, PopularTagSearchForm>> searchPopularTags(PopularTagSearchForm searchForm) {
		return service.searchPopularTags(searchForm);
	}

	@Override
	public ResponseEntity<ResponseWrapper<PopularTagDTO>> viewPopularTag(Long id) {
		return service.viewPopularTag(id);
	}

	@Override
	public ResponseEntity<ResponseWrapper<Long>> createOrUpdatePopularTag(PopularTagForm form) {
		return service.createOrUpdatePopularTag(form);
	}

	@Override
	public ResponseEntity<ResponseWrapper<Boolean>> deletePopularTags(MultipleIdForm form) {
		// The id list goes through as is; the service rejects a null or empty form and resolves
		// every id before deleting any.
		return service.delete(form);
	}

	@Override
	public ResponseEntity<ResponseWrapper<Boolean>> changePopularTagActiveStatus(String entityId, boolean active) {
		// The id stays a string here; the service parses it with Long.valueOf, so a non-numeric
		// value comes back as an error response.
		return service.changePopularTagActiveStatus(entityId, active);
	}

	public PopularTagController(
			final PopularTagManageService service
	) {
		this.service = service;
	}

	private final PopularTagManageService service;
}
