/*
 * A REST adapter for stop words. Each StopWordEndpoint method is passed to StopWordManageService,
 * and the service's ResponseEntity is returned without change. Listing, viewing, creating,
 * deleting, toggling, validating, exporting and importing all run through the service. The
 * controller keeps no state beyond that service, and no call order is required.
 */
package io.lanrara.event.search.controller;

import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DataImportRequest;
import io.lanrara.common.web.request.data.DataImportResult;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.event.StopWordEndpoint;
import io.lanrara.event.search.data.StopWordCheckRequest;
import io.lanrara.event.search.data.StopWordCheckResult;
import io.lanrara.event.search.data.StopWordDTO;
import io.lanrara.event.search.data.StopWordForm;
import io.lanrara.event.search.data.StopWordSearchForm;
import io.lanrara.event.search.service.StopWordManageService;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class StopWordController implements StopWordEndpoint {
    /**
     * Injected once through the constructor and shared by every endpoint.
     */
    private final StopWordManageService service;

    public StopWordController(final StopWordManageService stopWordManageService) {
        this.service = stopWordManageService;
    }

    @Override
    public ResponseEntity<ResponseListWrapper<StopWordDTO, StopWordSearchForm>> searchStopWords(final StopWordSearchForm searchForm) {
        return service.searchStopWords(searchForm);
    }

    @Override
    public ResponseEntity<ResponseWrapper<StopWordDTO>> viewStopWord(final Long stopWordId) {
        return service.viewStopWord(stopWordId);
    }

    /**
     * Unlike the popular word controller, this side offers only create and no create-or-update;
     * the new id comes back in the response wrapper.
     */
    @Override
    public ResponseEntity<ResponseWrapper<Long>> createStopWord(final StopWordForm stopWordForm) {
        return service.createStopWord(stopWordForm);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> deleteStopWords(final MultipleIdForm multipleIdForm) {
        return service.deleteStopWords(multipleIdForm);
    }

    /**
     * The flag is passed as given; StopWordRepository.getAllAvailableStopWords treats a null
     * active value as enabled, so only an explicit false hides a word.
     */
    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> changeStopWordActiveStatus(final String entityId, final boolean enableStatus) {
        return service.changeStopWordActiveStatus(entityId, enableStatus);
    }

    /**
     * The check of words against the stop list happens in the service; StopWordCheckResult is
     * returned unchanged.
     */
    @Override
    public ResponseEntity<ResponseWrapper<StopWordCheckResult>> validateStopWords(final StopWordCheckRequest request) {
        return service.validateStopWords(request);
    }

    /**
     * The String result is the asset location produced by the service.
     */
    @Override
    public ResponseEntity<ResponseWrapper<String>> createStopWordExportDataAndGetAssetUrl(final DataExportRequest exportRequest) {
        return service.createStopWordExportDataAndGetAssetUrl(exportRequest);
    }

    /**
     * The import is handed entirely to the service, which decides how rows are matched and reports
     * them in DataImportResult.
     */
    @Override
    public ResponseEntity<ResponseWrapper<DataImportResult>> processStopWordImportData(final DataImportRequest importRequest) {
        return service.processStopWordImportData(importRequest);
    }

}
