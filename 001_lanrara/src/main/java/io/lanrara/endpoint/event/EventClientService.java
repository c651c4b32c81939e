/*
 * Contract for calls into the event service. It covers notification providers, templates and
 * history, shortened URLs, report targets, summaries and reports, one-time passwords, popular and
 * stop words with their import and export, search suggestions and statistics. A single result
 * comes back in a ResponseWrapper and a page in a ResponseListWrapper. In both, a non-null error
 * means failure, so a caller checks isError before trusting the data. Each list method returns a
 * wrapper typed with the same search form class it takes.
 */
package io.lanrara.endpoint.event;

import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DataImportRequest;
import io.lanrara.common.web.request.data.DataImportResult;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.event.data.EventRequest;
import io.lanrara.event.report.data.ReportDTO;
import io.lanrara.event.report.data.ReportSearchForm;
import io.lanrara.event.report.data.ReportSummaryDTO;
import io.lanrara.event.report.data.ReportSummarySearchForm;
import io.lanrara.event.report.data.ReportTargetCache;
import io.lanrara.event.report.data.ReportTargetDTO;
import io.lanrara.event.report.data.ReportTargetForm;
import io.lanrara.event.search.data.PopularWordCountDTO;
import io.lanrara.event.search.data.PopularWordCountSearchForm;
import io.lanrara.event.search.data.PopularWordDTO;
import io.lanrara.event.search.data.PopularWordForm;
import io.lanrara.event.search.data.PopularWordRequest;
import io.lanrara.event.search.data.PopularWordSearchForm;
import io.lanrara.event.search.data.SearchSuggestionDTO;
import io.lanrara.event.search.data.SearchSuggestionRequest;
import io.lanrara.event.search.data.StopWordCheckRequest;
import io.lanrara.event.search.data.StopWordCheckResult;
import io.lanrara.event.search.data.StopWordDTO;
import io.lanrara.event.search.data.StopWordForm;
import io.lanrara.event.search.data.StopWordSearchForm;
import io.lanrara.event.shortenurl.data.ShortenUrlDTO;
import io.lanrara.event.shortenurl.data.ShortenUrlSearchForm;
import io.lanrara.event.statistic.data.PopularWordStatDTO;
import io.lanrara.event.statistic.data.PopularWordStatSearchForm;
import io.lanrara.notification.data.CheckDuplicateNotificationForm;
import io.lanrara.notification.data.CreateNotificationTemplateForm;
import io.lanrara.notification.data.DeleteTemplateForm;
import io.lanrara.notification.data.NotificationForm;
import io.lanrara.notification.data.NotificationHistoryDTO;
import io.lanrara.notification.data.NotificationHistorySearchForm;
import io.lanrara.notification.data.NotificationProviderCache;
import io.lanrara.notification.data.NotificationProviderDTO;
import io.lanrara.notification.data.NotificationQueue;
import io.lanrara.notification.data.NotificationTemplateDTO;
import io.lanrara.notification.data.NotificationTemplateResult;
import io.lanrara.notification.data.NotificationTemplateSearchForm;
import io.lanrara.notification.data.ParseNotificationTemplateRequest;
import io.lanrara.notification.data.UpdateNotificationTemplateForm;
import io.lanrara.security.otp.data.OnetimePasswordDTO;
import io.lanrara.security.otp.data.OtpRequest;

/**
 * How other services of the platform call the event service. {@link EventDirectService} is the
 * in-process implementation (bean rcmEventClientService).
 */
public interface EventClientService {

    /**
     * The only method returning nothing, so this call gives the caller no outcome or error.
     */
    void asyncEventRequest(EventRequest eventRequest);

    /**
     * Selected by tenant alias and provider alias together, with no numeric id.
     */
    ResponseWrapper<NotificationProviderDTO> findProvider(String tenantAlias, String providerAlias);

    ResponseWrapper<Boolean> updateProvider(NotificationForm notificationForm);

    ResponseWrapper<Boolean> sendMessage(NotificationQueue queue);

    ResponseListWrapper<NotificationProviderDTO, DefaultSearchForm> searchProviders(DefaultSearchForm searchForm);

    /**
     * Keyed only by tenantAlias, as is getCachedReportTargets.
     */
    ResponseWrapper<NotificationProviderCache> getCachedProviders(String tenantAlias);

    /**
     * Varargs, so a call with no ids passes an empty array. deleteNotificationTemplates,
     * deletePopularWords and deleteStopWords take their ids in a form object instead.
     */
    ResponseWrapper<Boolean> deleteShortenUrls(Long... ids);

    /**
     * Only the original URL is passed; any code for it is chosen by the implementation.
     */
    ResponseWrapper<ShortenUrlDTO> createShortenUrl(String originUrl);

    ResponseWrapper<ShortenUrlDTO> getShortenUrl(Long id);

    ResponseListWrapper<ShortenUrlDTO, ShortenUrlSearchForm> searchShortenUrls(ShortenUrlSearchForm searchForm);

    ResponseWrapper<ReportTargetCache> getCachedReportTargets(String tenantAlias);

    ResponseListWrapper<ReportTargetDTO, DefaultSearchForm> searchReportTargets(DefaultSearchForm searchForm);

    ResponseWrapper<Boolean> updateReportTarget(ReportTargetForm form);

    ResponseListWrapper<ReportSummaryDTO, ReportSummarySearchForm> searchReportSummaries(ReportSummarySearchForm searchForm);

    /**
     * Takes the tenant alias beside the id. getShortenUrl, getNotificationTemplate,
     * viewPopularWord, viewStopWord and viewNotificationHistory take the id alone.
     */
    ResponseWrapper<ReportSummaryDTO> findReportSummary(String tenantAlias, Long summaryId);

    ResponseListWrapper<ReportDTO, ReportSearchForm> searchReports(ReportSearchForm searchForm);

    ResponseWrapper<ReportDTO> findReport(String tenantAlias, Long reportId);

    ResponseListWrapper<NotificationTemplateDTO, NotificationTemplateSearchForm> searchTemplates(NotificationTemplateSearchForm searchForm);

    ResponseWrapper<NotificationTemplateDTO> getNotificationTemplate(Long id);

    ResponseWrapper<Boolean> deleteNotificationTemplates(DeleteTemplateForm form);

    ResponseWrapper<Boolean> updateNotificationTemplate(UpdateNotificationTemplateForm form);

    ResponseWrapper<NotificationTemplateDTO> createNotificationTemplate(CreateNotificationTemplateForm form);

    ResponseWrapper<Boolean> checkDuplicates(CheckDuplicateNotificationForm form);

    ResponseWrapper<NotificationTemplateResult> parseNotificationTemplate(ParseNotificationTemplateRequest request);

    ResponseWrapper<OnetimePasswordDTO> requestOnetimePassword(OtpRequest request);

    /**
     * Both arguments are plain strings, and no tenant alias is passed.
     */
    ResponseWrapper<Boolean> validateOnetimePassword(String id, String otpCode);

    /**
     * The active-status methods take a String entityId and a boolean, while the lookups take Long
     * ids.
     */
    ResponseWrapper<Boolean> changeReportSummaryActiveStatus(String entityId, boolean active);

    ResponseListWrapper<PopularWordDTO, PopularWordSearchForm> searchPopularWords(PopularWordSearchForm searchForm);

    ResponseWrapper<PopularWordDTO> viewPopularWord(Long id);

    /**
     * Create methods return a Long as data, where update and delete methods return Boolean.
     */
    ResponseWrapper<Long> createOrUpdatePopularWord(PopularWordForm form);

    ResponseWrapper<Boolean> deletePopularWords(MultipleIdForm form);

    ResponseWrapper<Boolean> hitSearchWord(PopularWordRequest request);

    ResponseListWrapper<PopularWordCountDTO, PopularWordCountSearchForm> searchPopularWordCounts(PopularWordCountSearchForm searchForm);

    ResponseWrapper<Boolean> changePopularWordActiveStatus(String entityId, boolean active);

    ResponseListWrapper<StopWordDTO, StopWordSearchForm> searchStopWords(StopWordSearchForm searchForm);

    ResponseWrapper<StopWordDTO> viewStopWord(Long id);

    ResponseWrapper<Long> createStopWord(StopWordForm form);

    ResponseWrapper<Boolean> deleteStopWords(MultipleIdForm form);

    ResponseWrapper<Boolean> changeStopWordActiveStatus(String entityId, boolean active);

    ResponseWrapper<StopWordCheckResult> validateStopWords(StopWordCheckRequest request);

    ResponseWrapper<String> createStopWordExportDataAndGetAssetUrl(DataExportRequest request);

    /**
     * Each row maps property names to cell values. The result gives the total, the created and
     * failed counts, and the messages for failed values.
     */
    ResponseWrapper<DataImportResult> processStopWordImportData(DataImportRequest request);

    ResponseWrapper<String> createPopularWordExportDataAndGetAssetUrl(DataExportRequest request);

    ResponseWrapper<DataImportResult> processPopularWordImportData(DataImportRequest request);

    ResponseWrapper<SearchSuggestionDTO> getSearchSuggestions(SearchSuggestionRequest request);

    ResponseListWrapper<NotificationHistoryDTO, NotificationHistorySearchForm> searchNotificationHistory(NotificationHistorySearchForm searchForm);

    ResponseWrapper<NotificationHistoryDTO> viewNotificationHistory(Long id);

    /**
     * The result wrapper is typed with PopularWordStatSearchForm, so the form can travel with the
     * page.
     */
    ResponseListWrapper<PopularWordStatDTO, PopularWordStatSearchForm> statPopularWords(PopularWordStatSearchForm searchForm);
}
