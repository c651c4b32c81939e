/*
 * Declares the stop word routes: search, view, create, bulk delete, an enable toggle, a check of
 * words against the list, and export and import. The shapes follow the popular word routes. The
 * toggle reads its flag from an enableStatus parameter, and the check and transfer routes take
 * JSON bodies over POST.
 */
package io.lanrara.endpoint.event;

import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DataImportRequest;
import io.lanrara.common.web.request.data.DataImportResult;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.event.search.data.StopWordCheckRequest;
import io.lanrara.event.search.data.StopWordCheckResult;
import io.lanrara.event.search.data.StopWordDTO;
import io.lanrara.event.search.data.StopWordForm;
import io.lanrara.event.search.data.StopWordSearchForm;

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
 * HTTP routes of the stop word management.
 */
@RequestMapping("/event/stop-word")
public interface StopWordEndpoint {

    /**
     * The form has no annotation, so Spring binds it from query parameters.
     */
    @GetMapping
    ResponseEntity<ResponseListWrapper<StopWordDTO, StopWordSearchForm>> searchStopWords(StopWordSearchForm searchForm);

    /**
     * The stop word is read by the Long stopWordId path variable.
     */
    @GetMapping("/{stopWordId}")
    ResponseEntity<ResponseWrapper<StopWordDTO>> viewStopWord(@PathVariable("stopWordId") Long stopWordId);

    /**
     * Creation answers with a Long in the wrapper, not the DTO.
     */
    @PostMapping
    ResponseEntity<ResponseWrapper<Long>> createStopWord(@RequestBody StopWordForm stopWordForm);

    /**
     * The ids to delete come in the DELETE request's body.
     */
    @DeleteMapping
    ResponseEntity<ResponseWrapper<Boolean>> deleteStopWords(@RequestBody MultipleIdForm multipleIdForm);

    /**
     * The flag's parameter is named enableStatus here, as in PUT
     * /event/stop-word/3/active?enableStatus=true. The path id is a String, while viewStopWord
     * takes a Long.
     */
    @PutMapping("/{entityId}/active")
    ResponseEntity<ResponseWrapper<Boolean>> changeStopWordActiveStatus(@PathVariable("entityId") String entityId,
                                                                        @RequestParam("enableStatus") boolean enableStatus);

    /**
     * Checks the words in a StopWordCheckRequest body and answers with a StopWordCheckResult.
     */
    @PostMapping("/validate")
    ResponseEntity<ResponseWrapper<StopWordCheckResult>> validateStopWords(@RequestBody StopWordCheckRequest request);

    /**
     * Export answers with a String in the wrapper, like the popular word export.
     */
    @PostMapping("/export")
    ResponseEntity<ResponseWrapper<String>> createStopWordExportDataAndGetAssetUrl(@RequestBody DataExportRequest exportRequest);

    /**
     * Import takes a DataImportRequest body and reports back a DataImportResult.
     */
    @PostMapping("/import")
    ResponseEntity<ResponseWrapper<DataImportResult>> processStopWordImportData(@RequestBody DataImportRequest importRequest);
}
