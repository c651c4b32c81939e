package io.lanrara.event.search.service;

import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DataImportRequest;
import io.lanrara.common.web.request.data.DataImportResult;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.event.search.data.StopWordCheckRequest;
import io.lanrara.event.search.data.StopWordCheckResult;
import io.lanrara.event.search.data.StopWordDTO;
import io.lanrara.event.search.data.StopWordForm;
import io.lanrara.event.search.data.StopWordSearchForm;

/**
 * <p>
 * 금칙어 Service
 * </p>
 */
public interface StopWordManageService {

    /**
     * 금칙어 목록 조회.
     *
     * @param searchForm Form
     * @return 금칙어 목록
     */
    ResponseListData<StopWordDTO, StopWordSearchForm> searchStopWords(StopWordSearchForm searchForm);

    /**
     * 금칙어 조회.
     *
     * @param stopWordId 금칙어 ID
     * @return 금칙어
     */
    ResponseData<StopWordDTO> viewStopWord(Long stopWordId);

    /**
     * 금칙어 생성.
     *
     * @param form Form
     * @return 금칙어 정보
     */
    ResponseData<Long> createStopWord(StopWordForm form);

    /**
     * 금칙어 삭제.
     *
     * @param multipleIdForm 금칙어 아이디 Form
     * @return 결과 여부
     */
    ResponseData<Boolean> deleteStopWords(MultipleIdForm multipleIdForm);

    /**
     * 금칙어 상태 변경
     *
     * @param id 금칙어 ID
     * @param statusValue 상태 값
     * @return 결과
     */
    ResponseData<Boolean> changeStopWordActiveStatus(String id, boolean statusValue);

    /**
     * 금칙어 검증.
     *
     * @param request Request
     * @return 검증 결과
     */
    ResponseData<StopWordCheckResult> validateStopWords(StopWordCheckRequest request);

    /**
     * 금칙어 Export 파일 생성.
     *
     * @param exportRequest Export request
     * @return Export 정보
     */
    ResponseData<String> createStopWordExportDataAndGetAssetUrl(DataExportRequest exportRequest);

    /**
     * 금칙어 Import 파일 처리.
     *
     * @param request Request
     * @return 처리 결과
     */
    ResponseData<DataImportResult> processStopWordImportData(DataImportRequest request);
}
