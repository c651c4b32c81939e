/*
 * Declares the reporting routes for reading and updating a tenant's report targets, filing a
 * report, fetching a summary and searching reports. The target form and the report queue carry
 * @Valid, so a constraint violation rejects the request before the handler runs. These methods
 * return the response data directly, without a ResponseEntity.
 */
package io.lanrara.endpoint.event;

import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.event.report.data.ReportDTO;
import io.lanrara.event.report.data.ReportQueue;
import io.lanrara.event.report.data.ReportSearchForm;
import io.lanrara.event.report.data.ReportSummaryDTO;
import io.lanrara.event.report.data.ReportTargetCache;
import io.lanrara.event.report.data.ReportTargetDTO;
import io.lanrara.event.report.data.ReportTargetForm;

import jakarta.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Report targets, filing a report, summaries and reports.
 */
@RequestMapping("/event/report")
public interface ReportEndpoint {

    /**
     * tenantAlias is optional for the cached targets, but the target list below requires it.
     */
    @GetMapping("/target/cache")
    ResponseData<ReportTargetCache> getCachedTargets(@RequestParam(name = "tenantAlias", required = false) String tenantAlias);

    @GetMapping("/target")
    ResponseListData<ReportTargetDTO, DefaultSearchForm> searchReportTargets(@RequestParam(name = "tenantAlias") String tenantAlias);

    /**
     * The updated target comes as a validated JSON body, with no id in the path.
     */
    @PutMapping("/target")
    ResponseData<Boolean> updateReportTarget(@RequestBody @Valid ReportTargetForm form);

    /**
     * A POST to the bare /event/report path files a report from a validated ReportQueue body.
     */
    @PostMapping
    ResponseData<Boolean> report(@RequestBody @Valid ReportQueue reportQueue);

    /**
     * A summary is addressed by both the tenantAlias query parameter and the summaryId path
     * variable.
     */
    @GetMapping("/summary/{summaryId}")
    ResponseData<ReportSummaryDTO> findReportSummary(@RequestParam(name = "tenantAlias") String tenantAlias, @PathVariable("summaryId") Long summaryId);

    @GetMapping
    ResponseListData<ReportDTO, ReportSearchForm> searchReports(@ModelAttribute ReportSearchForm searchForm);
}
