/*
 * Serves EventClientService calls in-process by handing each one to one of eight event-side
 * services and returning the body of that service's response. The bean exists when either the
 * event-microservice property or the monolithic property is true, and both default to false.
 * Notification providers and sending go to notifyManageService, while templates and history go to
 * notificationEventService. Shortened URLs, reports, one-time passwords, popular words, stop words
 * and suggestions each have their own service. The class keeps no state beyond these final
 * references, and no method calls another.
 */
package io.lanrara.endpoint.event;

import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.request.data.DataExportRequest;
import io.lanrara.common.web.request.data.DataImportRequest;
import io.lanrara.common.web.request.data.DataImportResult;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.event.data.EventRequest;
import io.lanrara.event.notification.service.NotificationEventService;
import io.lanrara.event.report.data.ReportDTO;
import io.lanrara.event.report.data.ReportSearchForm;
import io.lanrara.event.report.data.ReportSummaryDTO;
import io.lanrara.event.report.data.ReportSummarySearchForm;
import io.lanrara.event.report.data.ReportTargetCache;
import io.lanrara.event.report.data.ReportTargetDTO;
import io.lanrara.event.report.data.ReportTargetForm;
import io.lanrara.event.report.service.ReportManageService;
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
import io.lanrara.event.search.service.PopularWordManageService;
import io.lanrara.event.search.service.SearchSuggestionService;
import io.lanrara.event.search.service.StopWordManageService;
import io.lanrara.event.shortenurl.data.ShortenUrlDTO;
import io.lanrara.event.shortenurl.data.ShortenUrlDeleteForm;
import io.lanrara.event.shortenurl.data.ShortenUrlSearchForm;
import io.lanrara.event.shortenurl.service.ShortenUrlManageService;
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
import io.lanrara.notification.service.NotifyManageService;
import io.lanrara.security.otp.data.OnetimePasswordDTO;
import io.lanrara.security.otp.data.OtpRequest;
import io.lanrara.event.otp.service.OnetimePasswordManageService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * The bean is registered under the name rcmEventClientService. If both properties are absent or
 * false, the expression is false and the bean is not created.
 */
@ConditionalOnExpression("${platform.config.microservice.event:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmEventClientService")
public class EventDirectService implements EventClientService{
    private static final Logger log = LoggerFactory.getLogger(EventDirectService.class);

    /**
     * Collaborators are set once by constructor injection and never reassigned; they are
     * protected, so a subclass can reach them.
     */
    protected final NotifyManageService notifyManageService;
    protected final ShortenUrlManageService shortenUrlManageService;
    protected final ReportManageService reportManageService;
    protected final OnetimePasswordManageService onetimePasswordManageService;
    protected final PopularWordManageService popularWordManageService;
    protected final StopWordManageService stopWordManageService;
    protected final SearchSuggestionService searchSuggestionService;
    protected final NotificationEventService notificationEventService;

    /**
     * Takes the eight services in the same order as the fields; none is checked for null here.
     */
    public EventDirectService(NotifyManageService notifyManageService, ShortenUrlManageService shortenUrlManageService, ReportManageService reportManageService, OnetimePasswordManageService onetimePasswordManageService, PopularWordManageService popularWordManageService, StopWordManageService stopWordManageService, SearchSuggestionService searchSuggestionService, NotificationEventService notificationEventService) {
        this.notifyManageService = notifyManageService;
        this.shortenUrlManageService = shortenUrlManageService;
        this.reportManageService = reportManageService;
        this.onetimePasswordManageService = onetimePasswordManageService;
        this.popularWordManageService = popularWordManageService;
        this.stopWordManageService = stopWordManageService;
        this.searchSuggestionService = searchSuggestionService;
        this.notificationEventService = notificationEventService;
    }

    /**
     * Only logs the request at info level: no service is called and nothing is queued, despite the
     * method name. The explicit toString() throws NullPointerException for a null request, and no
     * separator is placed between "Call event" and the request text.
     */
    @Override
    public void asyncEventRequest(EventRequest eventRequest) {
        log.info("Call event"+ eventRequest.toString());
    }

    @Override
    public ResponseWrapper<NotificationProviderDTO> findProvider(String tenantAlias, String providerAlias) {
        return notifyManageService.findProvider(tenantAlias, providerAlias).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> updateProvider(NotificationForm notificationForm) {
        return notifyManageService.updateNotifyForm(notificationForm).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> sendMessage(NotificationQueue queue) {
        return notifyManageService.sendMessage(queue).getBody();
    }

    @Override
    public ResponseListWrapper<NotificationProviderDTO, DefaultSearchForm> searchProviders(DefaultSearchForm searchForm) {
        return notifyManageService.searchNotificationProviders(searchForm).getBody();
    }

    @Override
    public ResponseWrapper<NotificationProviderCache> getCachedProviders(String tenantAlias) {
        return notifyManageService.getCachedProviders(tenantAlias).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteShortenUrls(Long... ids) {
        return shortenUrlManageService.deleteShortenUrls(new ShortenUrlDeleteForm().addIds(ids) ).getBody();
    }

    @Override
    public ResponseWrapper<ShortenUrlDTO> createShortenUrl(String originUrl) {
        return shortenUrlManageService.createShortenUrl(originUrl).getBody();
    }

    @Override
    public ResponseWrapper<ShortenUrlDTO> getShortenUrl(Long id) {
        return shortenUrlManageService.getShortenUrl(id).getBody();
    }

    @Override
    public ResponseListWrapper<ShortenUrlDTO, ShortenUrlSearchForm> searchShortenUrls(ShortenUrlSearchForm searchForm) {
        return shortenUrlManageService.searchShortenUrls(searchForm).getBody();
    }

    @Override
    public ResponseWrapper<ReportTargetCache> getCachedReportTargets(String tenantAlias) {
        return reportManageService.getCachedReportTargets(tenantAlias).getBody();
    }

    @Override
    public ResponseListWrapper<ReportTargetDTO, DefaultSearchForm> searchReportTargets(DefaultSearchForm searchForm) {
        return reportManageService.searchReportTargets(searchForm).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> updateReportTarget(ReportTargetForm form) {
        return reportManageService.updateReportTarget(form).getBody();
    }

    @Override
    public ResponseListWrapper<ReportSummaryDTO, ReportSummarySearchForm> searchReportSummaries(ReportSummarySearchForm searchForm) {
        return reportManageService.searchReportSummaries(searchForm).getBody();
    }

    @Override
    public ResponseWrapper<ReportSummaryDTO> findReportSummary(String tenantAlias, Long summaryId) {
        return reportManageService.findReportSummary(tenantAlias, summaryId).getBody();
    }

    @Override
    public ResponseListWrapper<ReportDTO, ReportSearchForm> searchReports(ReportSearchForm searchForm) {
        return reportManageService.searchReports(searchForm).getBody();
    }

    @Override
    public ResponseWrapper<ReportDTO> findReport(String tenantAlias, Long reportId) {
        return reportManageService.findReport(tenantAlias, reportId).getBody();
    }

    @Override
    public ResponseListWrapper<NotificationTemplateDTO, NotificationTemplateSearchForm> searchTemplates(NotificationTemplateSearchForm searchForm) {
        return notificationEventService.searchTemplates(searchForm).getBody();
    }
    @Override
    public ResponseWrapper<NotificationTemplateDTO> getNotificationTemplate(Long id) {
        return notificationEventService.getNotificationTemplate(id).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteNotificationTemplates(DeleteTemplateForm form) {
        return notificationEventService.deleteTemplates(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> updateNotificationTemplate(UpdateNotificationTemplateForm form) {
        return notificationEventService.updateTemplate(form).getBody();
    }

    @Override
    public ResponseWrapper<NotificationTemplateDTO> createNotificationTemplate(CreateNotificationTemplateForm form) {
        return notificationEventService.createTemplate(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> checkDuplicates(CheckDuplicateNotificationForm form) {
        return notificationEventService.checkDuplicates(form).getBody();
    }

    @Override
    public ResponseWrapper<NotificationTemplateResult> parseNotificationTemplate(ParseNotificationTemplateRequest request) {
        return notificationEventService.parseNotificationTemplate(request).getBody();
    }

    @Override
    public ResponseWrapper<OnetimePasswordDTO> requestOnetimePassword(OtpRequest request) {
        return onetimePasswordManageService.requestOnetimePassword(request).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> validateOnetimePassword(String id, String otpCode) {
        return onetimePasswordManageService.validateOnetimePassword(id, otpCode).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> changeReportSummaryActiveStatus(String entityId, boolean active) {
        return reportManageService.changeReportSummaryActiveStatus(entityId,active).getBody();
    }

    @Override
    public ResponseListWrapper<PopularWordDTO, PopularWordSearchForm> searchPopularWords(PopularWordSearchForm searchForm) {
        return popularWordManageService.searchPopularWords(searchForm).getBody();
    }

    @Override
    public ResponseWrapper<PopularWordDTO> viewPopularWord(Long id) {
        return popularWordManageService.viewPopularWord(id).getBody();
    }

    @Override
    public ResponseWrapper<Long> createOrUpdatePopularWord(PopularWordForm form) {
        return popularWordManageService.createOrUpdatePopularWord(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deletePopularWords(MultipleIdForm form) {
        return popularWordManageService.deletePopularWords(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> hitSearchWord(PopularWordRequest request) {
        popularWordManageService.hitSearchWord(request);
        return ResponseHelper.result(true).getBody();
    }

    @Override
    public ResponseListWrapper<PopularWordCountDTO, PopularWordCountSearchForm> searchPopularWordCounts(PopularWordCountSearchForm searchForm) {
        return popularWordManageService.searchPopularWordCounts(searchForm).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> changePopularWordActiveStatus(String entityId, boolean active) {
        return popularWordManageService.changePopularWordActiveStatus(entityId, active).getBody();
    }

    @Override
    public ResponseListWrapper<StopWordDTO, StopWordSearchForm> searchStopWords(StopWordSearchForm searchForm) {
        return stopWordManageService.searchStopWords(searchForm).getBody();
    }

    @Override
    public ResponseWrapper<StopWordDTO> viewStopWord(Long id) {
        return stopWordManageService.viewStopWord(id).getBody();
    }

    @Override
    public ResponseWrapper<Long> createStopWord(StopWordForm form) {
        return stopWordManageService.createStopWord(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> deleteStopWords(MultipleIdForm form) {
       return stopWordManageService.deleteStopWords(form).getBody();
    }

    @Override
    public ResponseWrapper<Boolean> changeStopWordActiveStatus(String entityId, boolean active) {
        return stopWordManageService.changeStopWordActiveStatus(entityId, active).getBody();
    }

    @Override
    public ResponseWrapper<StopWordCheckResult> validateStopWords(StopWordCheckRequest request) {
        return stopWordManageService.validateStopWords(request).getBody();
    }

    @Override
    public ResponseWrapper<String> createStopWordExportDataAndGetAssetUrl(DataExportRequest request) {
        return stopWordManageService.createStopWordExportDataAndGetAssetUrl(request).getBody();
    }

    @Override
    public ResponseWrapper<DataImportResult> processStopWordImportData(DataImportRequest request) {
        return stopWordManageService.processStopWordImportData(request).getBody();
    }

    @Override
    public ResponseWrapper<String> createPopularWordExportDataAndGetAssetUrl(DataExportRequest request) {
        return popularWordManageService.createPopularWordExportDataAndGetAssetUrl(request).getBody();
    }

    @Override
    public ResponseWrapper<DataImportResult> processPopularWordImportData(DataImportRequest request) {
        return popularWordManageService.processPopularWordImportData(request).getBody();
    }

    @Override
    public ResponseWrapper<SearchSuggestionDTO> getSearchSuggestions(SearchSuggestionRequest request) {
        return searchSuggestionService.getSearchSuggestions(request).getBody();
    }

    @Override
    public ResponseListWrapper<NotificationHistoryDTO, NotificationHistorySearchForm> searchNotificationHistory(NotificationHistorySearchForm searchForm) {
        return notificationEventService.searchNotificationHistory(searchForm).getBody();
    }

    @Override
    public ResponseWrapper<NotificationHistoryDTO> viewNotificationHistory(Long id) {
        return notificationEventService.viewNotificationHistory(id).getBody();
    }

    @Override
    public ResponseListWrapper<PopularWordStatDTO, PopularWordStatSearchForm> statPopularWords(PopularWordStatSearchForm searchForm) {
        return popularWordManageService.statPopularWords(searchForm).getBody();
    }
}
