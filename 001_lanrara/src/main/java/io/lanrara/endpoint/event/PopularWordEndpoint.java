/*
 * Declares the popular word routes. They cover managing the words, recording a searched word,
 * reading hit counts and statistics, and exporting or importing the word list. Search, count and
 * stat forms carry no binding annotation, so they come from query parameters. The write routes
 * take JSON bodies, except the status toggle, which uses a path variable and a query parameter.
 * Every handler wraps its result in a ResponseEntity.
 */
package io.lanrara.endpoint.event;

import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DataImportRequest;
import io.lanrara.common.web.request.data.DataImportResult;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.event.search.data.PopularWordCountDTO;
import io.lanrara.event.search.data.PopularWordCountSearchForm;
import io.lanrara.event.search.data.PopularWordDTO;
import io.lanrara.event.search.data.PopularWordForm;
import io.lanrara.event.search.data.PopularWordRequest;
import io.lanrara.event.search.data.PopularWordSearchForm;
import io.lanrara.event.statistic.data.PopularWordStatDTO;
import io.lanrara.event.statistic.data.PopularWordStatSearchForm;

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
 * HTTP routes of the popular words, their hit counts and statistics.
 */
@RequestMapping("/event/popular-word")
public interface PopularWordEndpoint {

    /**
     * Query parameters are bound to PopularWordSearchForm by field name.
     */
    @GetMapping
    ResponseEntity<ResponseListWrapper<PopularWordDTO, PopularWordSearchForm>> searchPopularWords(PopularWordSearchForm searchForm);

    /**
     * The path variable is named popularWordId and must parse as a Long.
     */
    @GetMapping("/{popularWordId}")
    ResponseEntity<ResponseWrapper<PopularWordDTO>> viewPopularWord(@PathVariable("popularWordId") Long popularWordId);

    /**
     * One POST saves a word and answers with a Long in the wrapper, the same shape as the popular
     * tag save route.
     */
    @PostMapping
    ResponseEntity<ResponseWrapper<Long>> createOrUpdatePopularWord(@RequestBody PopularWordForm popularWordForm);

    /**
     * The ids to delete come in the DELETE request's body.
     */
    @DeleteMapping
    ResponseEntity<ResponseWrapper<Boolean>> deletePopularWords(@RequestBody MultipleIdForm multipleIdForm);

    /**
     * The searched word is sent as a JSON PopularWordRequest, and the reply carries only a
     * Boolean.
     */
    @PostMapping("/hit")
    ResponseEntity<ResponseWrapper<Boolean>> hitSearchWord(@RequestBody PopularWordRequest popularWordRequest);

    /**
     * Counts have their own search form and DTO, separate from the word list above.
     */
    @GetMapping("/count")
    ResponseEntity<ResponseListWrapper<PopularWordCountDTO, PopularWordCountSearchForm>> searchPopularWordCounts(PopularWordCountSearchForm searchForm);

    /**
     * The flag's query parameter is named status here, not active as on the popular tag route. A
     * client must send, for example, PUT /event/popular-word/12/active?status=true.
     */
    @PutMapping("/{entityId}/active")
    ResponseEntity<ResponseWrapper<Boolean>> changePopularWordActiveStatus(@PathVariable("entityId") String entityId,
                                                                           @RequestParam("status") boolean status);

    /**
     * Statistics use a form and DTO from the statistic package rather than the search package.
     */
    @GetMapping("/stat")
    ResponseEntity<ResponseListWrapper<PopularWordStatDTO, PopularWordStatSearchForm>> statPopularWords(PopularWordStatSearchForm searchForm);

    /**
     * Export answers with a String in the wrapper, not a streamed file body.
     */
    @PostMapping("/export")
    ResponseEntity<ResponseWrapper<String>> createPopularWordExportDataAndGetAssetUrl(@RequestBody DataExportRequest exportRequest);

    /**
     * Import takes a DataImportRequest body and reports back a DataImportResult.
     */
    @PostMapping("/import")
    ResponseEntity<ResponseWrapper<DataImportResult>> processPopularWordImportData(@RequestBody DataImportRequest importRequest);
}
