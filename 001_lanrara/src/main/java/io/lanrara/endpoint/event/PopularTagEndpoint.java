/*
 * Declares the popular tag routes: a search, a view by id, one save route returning a Long, a bulk
 * delete by ids and a toggle of the active flag. Only the save and delete routes read JSON bodies;
 * the others use the path and query string.
 */
package io.lanrara.endpoint.event;

import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.event.search.data.PopularTagDTO;
import io.lanrara.event.search.data.PopularTagForm;
import io.lanrara.event.search.data.PopularTagSearchForm;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * HTTP routes of the popular tag management.
 */
@RequestMapping("/event/popular-tag")
public interface PopularTagEndpoint {

    /**
     * The form has no binding annotation, so Spring binds it from query parameters as a model
     * attribute.
     */
    @GetMapping
    ResponseEntity<ResponseListWrapper<PopularTagDTO, PopularTagSearchForm>> searchPopularTags(PopularTagSearchForm searchForm);

    @GetMapping("/{id}")
    ResponseEntity<ResponseWrapper<PopularTagDTO>> viewPopularTag(@PathVariable("id") Long id);

    /**
     * The single POST route answers with a Long in the wrapper rather than the DTO.
     */
    @PostMapping
    ResponseEntity<ResponseWrapper<Long>> createOrUpdatePopularTag(@RequestBody PopularTagForm form);

    /**
     * The ids to delete travel in the DELETE request's body as a MultipleIdForm.
     */
    @DeleteMapping
    ResponseEntity<ResponseWrapper<Boolean>> deletePopularTags(@RequestBody MultipleIdForm form);

    /**
     * The entity id is a String here, while viewPopularTag takes a Long. The new state is the
     * required active query parameter, as in PUT /event/popular-tag/7/active?active=false.
     */
    @PutMapping("/{entityId}/active")
    ResponseEntity<ResponseWrapper<Boolean>> changePopularTagActiveStatus(@PathVariable("entityId") String entityId,
                                                                          @RequestParam("active") boolean active);
}
