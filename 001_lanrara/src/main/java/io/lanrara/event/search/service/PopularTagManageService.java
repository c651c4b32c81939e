/*
 * Contract for managing popular tags behind the REST endpoints: searching, viewing, upserting,
 * bulk deleting and toggling the active flag, with results wrapped in response data objects.
 */
package io.lanrara.event.search.service;

import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.event.search.data.PopularTagDTO;
import io.lanrara.event.search.data.PopularTagForm;
import io.lanrara.event.search.data.PopularTagSearchForm;
import io.lanrara.event.search.data.SearchSuggestionDTO;
import io.lanrara.event.search.data.SearchSuggestionRequest;

public interface PopularTagManageService {

	ResponseListData<PopularTagDTO, PopularTagSearchForm> searchPopularTags(PopularTagSearchForm searchForm);

	ResponseData<PopularTagDTO> viewPopularTag(Long id);

	ResponseData<Long> createOrUpdatePopularTag(PopularTagForm form);

	ResponseData<Boolean> delete(MultipleIdForm form);

	ResponseData<Boolean> changePopularTagActiveStatus(String entityId, boolean active);

	/**
	 * Builds the suggested word list for a request, separate from the admin CRUD operations.
	 */
	ResponseData<SearchSuggestionDTO> getSearchSuggestions(SearchSuggestionRequest request);
}
