/*
 * A REST adapter for popular search words. Each endpoint method of PopularWordEndpoint is passed
 * to PopularWordManageService, and the service's ResponseEntity is returned unchanged, so status
 * codes and wrapping are all set in the service. The one exception is hitSearchWord, which builds
 * its own response. The controller holds no state apart from the injected service, and no call
 * depends on another having run first.
 */
package io.lanrara.event.search.controller;

import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DataImportRequest;
import io.lanrara.common.web.request.data.DataImportResult;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.event.PopularWordEndpoint;
import io.lanrara.event.search.data.PopularWordCountDTO;
import io.lanrara.event.search.data.PopularWordCountSearchForm;
import io.lanrara.event.search.data.PopularWordDTO;
import io.lanrara.event.search.data.PopularWordForm;
import io.lanrara.event.search.data.PopularWordRequest;
import io.lanrara.event.search.data.PopularWordSearchForm;
import io.lanrara.event.search.service.PopularWordManageService;
import io.lanrara.event.statistic.data.PopularWordStatDTO;
import io.lanrara.event.statistic.data.PopularWordStatSearchForm;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PopularWordController implements PopularWordEndpoint {
    /**
     * The only collaborator, set once through the constructor; every endpoint depends on it, so it
     * must not be null.
     */
    private final PopularWordManageService service;

    public PopularWordController(final PopularWordManageService popularWordManageService) {
        this.service = popularWordManageService;
    }

    @Override
    public ResponseEntity<ResponseListWrapper<PopularWordDTO, PopularWordSearchForm>> searchPopularWords(final PopularWordSearchForm searchForm) {
        return service.searchPopularWords(searchForm);
    }

    @Override
    public ResponseEntity<ResponseWrapper<PopularWordDTO>> viewPopularWord(final Long popularWordId) {
        return service.viewPopularWord(popularWordId);
    }

    /**
     * A single entry point handles both create and update; the service tells which one applies
     * from the form, and the Long in the response comes from the service.
     */
    @Override
    public ResponseEntity<ResponseWrapper<Long>> createOrUpdatePopularWord(final PopularWordForm popularWordForm) {
        return service.createOrUpdatePopularWord(popularWordForm);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> deletePopularWords(final MultipleIdForm multipleIdForm) {
        return service.deletePopularWords(multipleIdForm);
    }

    /**
     * Whatever the service does with the hit, the client always gets true unless the service
     * throws, because any return value of hitSearchWord is dropped.
     */
    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> hitSearchWord(final PopularWordRequest popularWordRequest) {
        service.hitSearchWord(popularWordRequest);
        return ResponseHelper.result(true);
    }

    @Override
    public ResponseEntity<ResponseListWrapper<PopularWordCountDTO, PopularWordCountSearchForm>> searchPopularWordCounts(PopularWordCountSearchForm searchForm) {
        return service.searchPopularWordCounts(searchForm);
    }

    /**
     * The entity id comes in as a String here while viewPopularWord takes a Long; both values are
     * passed through to the service without conversion.
     */
    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> changePopularWordActiveStatus(final String entityId, final boolean status) {
        return service.changePopularWordActiveStatus(entityId, status);
    }

    /**
     * The ranking itself is computed in the service; one path available to it is
     * PopularWordRepository.statPopularWords, which returns at most twenty words.
     */
    @Override
    public ResponseEntity<ResponseListWrapper<PopularWordStatDTO, PopularWordStatSearchForm>> statPopularWords(final PopularWordStatSearchForm searchForm) {
        return service.statPopularWords(searchForm);
    }

    /**
     * The returned String is whatever asset location the service builds.
     */
    @Override
    public ResponseEntity<ResponseWrapper<String>> createPopularWordExportDataAndGetAssetUrl(final DataExportRequest exportRequest) {
        return service.createPopularWordExportDataAndGetAssetUrl(exportRequest);
    }

    /**
     * The DataImportResult, including any per-row outcome, is built entirely by the service; the
     * controller adds no validation of the request.
     */
    @Override
    public ResponseEntity<ResponseWrapper<DataImportResult>> processPopularWordImportData(final DataImportRequest importRequest) {
        return service.processPopularWordImportData(importRequest);
    }
}
