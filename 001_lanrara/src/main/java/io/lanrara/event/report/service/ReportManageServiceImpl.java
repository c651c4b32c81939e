/*
 * Implements report management on top of ReportService, the static ReportServiceHelper for the
 * target cache, and the provider manager for dispatching new reports. Each public method catches
 * every exception and turns it into an error response through ResponseHelper or an ErrorDTO, so
 * callers inspect the response instead of catching. Searches choose a backend at runtime:
 * Hibernate Search when the configured provider is HIBERNATE, otherwise a paged repository query.
 * Both backends feed the same DTO builders. Submitting a report first resolves a target, then
 * hands it to the provider proxy.
 */
package io.lanrara.event.report.service;

import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.search.data.HibernateSearchContext;
import io.lanrara.common.search.data.HibernateSearchResult;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.event.report.data.ReportDTO;
import io.lanrara.event.report.data.ReportQueue;
import io.lanrara.event.report.data.ReportSearchForm;
import io.lanrara.event.report.data.ReportSummaryDTO;
import io.lanrara.event.report.data.ReportSummarySearchForm;
import io.lanrara.event.report.data.ReportTargetCache;
import io.lanrara.event.report.data.ReportTargetDTO;
import io.lanrara.event.report.data.ReportTargetForm;
import io.lanrara.event.report.domain.Report;
import io.lanrara.event.report.domain.ReportSummary;
import io.lanrara.event.report.domain.ReportTarget;
import io.lanrara.event.report.service.exception.ReportServiceErrorType;
import io.lanrara.event.report.service.exception.ReportServiceException;
import io.lanrara.event.report.service.type.ReportTargetType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.util.StopWatch;

@Service("rcmReportManageService")
public class ReportManageServiceImpl implements ReportManageService {

    private final static Logger log = LoggerFactory.getLogger(ReportManageServiceImpl.class);

    protected final ReportService reportService;
    protected final ReportTargetProviderManager reportTargetProviderManager;

    public ReportManageServiceImpl(ReportService reportService, ReportTargetProviderManager reportTargetProviderManager) {
        this.reportService = reportService;
        this.reportTargetProviderManager = reportTargetProviderManager;
    }

    @Override
    public ResponseData<ReportTargetCache> getCachedReportTargets(String tenantAlias) {
        ResponseData<ReportTargetCache> result;
        try {
            // The cache is read from the shared report-target entry rather than by tenant.
            ReportTargetCache cache = ReportServiceHelper.getCachedReportTargets();
            // A missing cache entry becomes a NOT_FOUND_CACHED_TARGETS error response rather than
            // an empty success.
            if (cache == null) {
                throw new ReportServiceException(ReportServiceErrorType.NOT_FOUND_CACHED_TARGETS);
            }
            result = ResponseHelper.result(cache);
        } catch (Exception e) {
            result = ResponseHelper.result(e);
        }
        return result;
    }

    @Override
    public ResponseListData<ReportTargetDTO, DefaultSearchForm> searchReportTargets(
            DefaultSearchForm searchForm
    ) {
        // The form is attached before querying so it is echoed back even when the query fails.
        ResponseListWrapper<ReportTargetDTO, DefaultSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);
        try {
            // All targets for the tenant load at once without paging. A null list yields no items
            // and a count of 0.
            List<ReportTarget> targets = reportService.getReportTargets(searchForm.getTenantAlias());
            for (ReportTarget target: CollectionUtils.emptyIfNull(targets)) {
                result.addListItem(ReportServiceHelper.build(target));
            }
            // The count is written both to the form and to the wrapper.
            searchForm.setTotalCount(CollectionUtils.size(targets));
            result.setTotalCount(CollectionUtils.size(targets));
        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(result);
    }

    /**
     * Upserts targets by alias within the form's tenant. An existing target is updated in place,
     * and an unknown alias creates a new one stamped with the tenant. E.g. two requests where one
     * alias exists give one update and one insert, saved together in one saveAll call. An empty
     * request list returns false, not an error.
     */
    @Override
    public ResponseData<Boolean> updateReportTarget(ReportTargetForm form) {
        ResponseData<Boolean> result;
        try {
            String tenantAlias = form.getTenantAlias();
            List<ReportTargetForm.ReportTargetFormRequest> forms = form.getForms();
            if (CollectionUtils.isEmpty(forms)) {
                result = ResponseHelper.result(false);
            } else {
                List<ReportTarget> targets = new ArrayList<>();
                for (ReportTargetForm.ReportTargetFormRequest request: forms) {
                    ReportTarget target = reportService.findReportTargetByAlias(tenantAlias, request.getAlias());
                    if (target == null) {
                        target = ReportTarget.create(request);
                        target.setTenantAlias(tenantAlias);
                    } else {
                        target.update(request);
                    }
                    if (target != null) {
                        targets.add(target);
                    }
                }
                if (CollectionUtils.isNotEmpty(targets)) {
                    // Success is reported once saveAll returns without throwing.
                    reportService.saveAll(targets.toArray(new ReportTarget[0]));
                    result = ResponseHelper.result(true);
                } else {
                    throw new ReportServiceException(ReportServiceErrorType.WRONG_VALUES);
                }
            }
        } catch (Exception e) {
            result = ResponseHelper.result(e);
        }
        return result;
    }

    @Override
    public ResponseData<Boolean> report(ReportQueue reportQueue) {
        ResponseData<Boolean> result;
        try {
            // The holder is the only channel back from the provider. AbstractReportTargetProvider
            // sets it to true after saving and to false on failure.
            ExtensionResultHolder<Boolean> erh = new ExtensionResultHolder<>();
            // May be null when no target matches; that null is passed on unchanged.
            ReportTarget target = getReportTarget(reportQueue);
            reportTargetProviderManager.getProxy().report(erh, target, reportQueue);
            result = ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            result = ResponseHelper.result(e);
        }

        return result;
    }

    @Override
    public ResponseListData<ReportSummaryDTO, ReportSummarySearchForm> searchReportSummaries(ReportSummarySearchForm searchForm) {
        // Each phase is timed as its own StopWatch task. Start and stop must alternate, because
        // starting while a task runs throws IllegalStateException.
        StopWatch stopWatch = new StopWatch();

        stopWatch.start("데이터 조회");
        ResponseListWrapper<ReportSummaryDTO, ReportSummarySearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);
        try {
            stopWatch.stop();
            List<ReportSummary> list;
            // The backend choice is read from DataProviderConfig on every call.
            if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
                stopWatch.start("하이버네이트 검색 정보 설정");
                // The entity class, the form and targetId as the field list configure the
                // Hibernate Search query.
                HibernateSearchContext<ReportSummary, ReportSummarySearchForm> context = new HibernateSearchContext<>(
                        ReportSummary.class,
                        searchForm,
                        new String[]{"targetId"}
                );
                stopWatch.stop();

                stopWatch.start("ElasticSearch 조회");
                HibernateSearchResult<ReportSummary> searchResult = context.getResult();
                // Totals come from the search result, not the list size, so they cover every page.
                result.setTotalCount(searchResult.getTotalCount());
                result.setTotalPage(searchResult.getTotalPage());

                list = searchResult.getResult().hits();
                stopWatch.stop();
            } else {
                stopWatch.start("QueryDsl 조회");
                // The Page holds only the current page's rows but totals across all pages; e.g. 45
                // matches at page size 20 give totalElements 45 and totalPages 3.
                Page<ReportSummary> searchResult = reportService.searchReportSummaries(searchForm);
                list = searchResult.getContent();
                result.setTotalCount(searchResult.getTotalElements());
                result.setTotalPage(searchResult.getTotalPages());
                stopWatch.stop();
            }

            stopWatch.start("결과를 DTO로 생성");
            // build(ReportSummary) also nests a DTO for each of the summary's reports.
            for (ReportSummary summary : list) {
                result.addListItem(build(summary));
            }
            stopWatch.stop();

        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(result);
    }

    @Override
    public ResponseData<ReportSummaryDTO> findReportSummary(String tenantAlias, Long summaryId) {
        ResponseData<ReportSummaryDTO> result;
        try {
            ReportSummary reportSummary = reportService.findReportSummaryById(tenantAlias, summaryId);
            // The tenant-scoped lookup's null is turned into a NOT_FOUND_REPORT_SUMMARY error
            // response.
            if (reportSummary == null) {
                throw new ReportServiceException(ReportServiceErrorType.NOT_FOUND_REPORT_SUMMARY);
            }
            result = ResponseHelper.result(build(reportSummary));
        } catch (Exception e) {
            result = ResponseHelper.result(e);
        }
        return result;
    }

    /**
     * Same two-backend flow as searchReportSummaries, over single reports, with userId,
     * reasonCategory, reason and reasonDetail as the Hibernate Search fields.
     */
    @Override
    public ResponseListData<ReportDTO, ReportSearchForm> searchReports(ReportSearchForm searchForm) {
        StopWatch stopWatch = new StopWatch();
        stopWatch.start("데이터 조회");
        ResponseListWrapper<ReportDTO, ReportSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);
        try {

            stopWatch.stop();
            List<Report> list;

            if (DataProviderConfig.getSearchProvider().equals(SearchProvider.HIBERNATE)) {
                stopWatch.start("하이버네이트 검색 정보 설정");
                HibernateSearchContext<Report, ReportSearchForm> context = new HibernateSearchContext<>(
                        Report.class,
                        searchForm,
                        new String[]{"userId", "reasonCategory", "reason", "reasonDetail"}
                );
                stopWatch.stop();

                stopWatch.start("ElasticSearch 조회");
                HibernateSearchResult<Report> searchResult = context.getResult();
                result.setTotalCount(searchResult.getTotalCount());
                result.setTotalPage(searchResult.getTotalPage());

                list = searchResult.getResult().hits();
                stopWatch.stop();
            } else {
                stopWatch.start("QueryDsl 조회");
                Page<Report> searchResult = reportService.searchReports(searchForm);
                list = searchResult.getContent();
                result.setTotalCount(searchResult.getTotalElements());
                result.setTotalPage(searchResult.getTotalPages());
                stopWatch.stop();
            }

            stopWatch.start("결과를 DTO로 생성");
            for (Report report : list) {
                result.addListItem(build(report));
            }
            stopWatch.stop();

        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
        }

        return ResponseHelper.resultList(result);
    }

    @Override
    public ResponseData<ReportDTO> findReport(String tenantAlias, Long reportId) {
        ResponseData<ReportDTO> result;
        try {
            Report report = reportService.findReportById(tenantAlias, reportId);
            // An absent report becomes a NOT_FOUND_REPORT error response.
            if (report == null) {
                throw new ReportServiceException(ReportServiceErrorType.NOT_FOUND_REPORT);
            }
            result = ResponseHelper.result(build(report));
        } catch (Exception e) {
            result = ResponseHelper.result(e);
        }
        return result;
    }

    /**
     * Looks the summary up by id alone, with no tenant. A null or non-numeric entityId makes
     * Long.valueOf throw NumberFormatException, which comes back as an error response; e.g. "12"
     * loads summary 12, sets its flag and saves it.
     */
    @Override
    public ResponseData<Boolean> changeReportSummaryActiveStatus(String entityId, boolean active) {

        try {
            Optional<ReportSummary> optional = reportService.findReportSummaryById(Long.valueOf(entityId));

            if (optional.isEmpty()) {
                throw new ReportServiceException(ReportServiceErrorType.NOT_FOUND_REPORT_SUMMARY);
            }
            ReportSummary summary = optional.get();
            summary.setActive(active);
            reportService.saveReportSummary(summary);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * When the queue names a type that resolves to a ReportTargetType, the target with that alias
     * is returned directly, even if it is null or inactive. Otherwise the tenant's first active
     * target in list order is used, or null if none is active. E.g. an unrecognised type string
     * falls through to the active-target scan.
     */
    protected ReportTarget getReportTarget(ReportQueue reportQueue) {
        String tenantAlias = reportQueue.getTenantAlias();
        if (StringUtils.isNotEmpty(reportQueue.getReportTargetType())) {
            ReportTargetType reportTargetType = EnumTypeUtil.getEnumType(ReportTargetType.class, reportQueue.getReportTargetType());
            if (reportTargetType != null) {
                // The enum's type string serves as the target alias.
                return reportService.findReportTargetByAlias(tenantAlias, reportTargetType.getType());
            }
        }

        List<ReportTarget> targets = reportService.getReportTargets(tenantAlias);
        if (CollectionUtils.isNotEmpty(targets)) {
            for (ReportTarget target : targets) {
                if (target.isActive()) {
                    return target;
                }
            }
        }

        return null;
    }

    /**
     * Null input gives null output, and a summary without reports gets an empty list rather than
     * null.
     */
    protected ReportSummaryDTO build(ReportSummary summary) {
        if (summary == null) {
            return null;
        }
        ReportSummaryDTO dto = new ReportSummaryDTO()
                .withId(summary.getId())
                .withTargetType(summary.getTargetType())
                .withTargetId(summary.getTargetId())
                .withTargetUrl(summary.getTargetUrl())
                .withTitle(summary.getTitle())
                .withContent(summary.getContent())
                .withCreatedAt(summary.getCreatedAt())
                .withUpdatedAt(summary.getUpdatedAt())
                .withActive(summary.isActive())
        ;
        List<ReportDTO> list = new ArrayList<>();
        for (Report report : CollectionUtils.emptyIfNull(summary.getReports())) {
            list.add(build(report));
        }
        dto.withReports(list);
        return dto;
    }

    /**
     * Copies only the report's own fields, not its summary, so build(ReportSummary) and this
     * method never call each other in a loop.
     */
    protected ReportDTO build(Report report) {
        if (report == null) {
            return null;
        }
        return new ReportDTO()
                .withId(report.getId())
                .withUserId(report.getUserId())
                .withReasonCategory(report.getReasonCategory())
                .withReason(report.getReason())
                .withReasonDetail(report.getReasonDetail())
                .withCreatedAt(report.getCreatedAt())
                .withUpdatedAt(report.getUpdatedAt())
        ;
    }

}
