/*
 * Spring service that reads and writes reports, report summaries and report targets by delegating
 * each call to a repository that ReportDao exposes. Reads are tenant-scoped lookups, or paged
 * searches that wrap a search form in a SimpleSearchContext. Writes run under @Transactional, so
 * each save commits or rolls back as one unit. Every result comes straight from the repository
 * call.
 */
package io.lanrara.event.report.service;

import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.event.report.dao.ReportDao;
import io.lanrara.event.report.data.ReportSearchForm;
import io.lanrara.event.report.data.ReportSummarySearchForm;
import io.lanrara.event.report.domain.Report;
import io.lanrara.event.report.domain.ReportSummary;
import io.lanrara.event.report.domain.ReportTarget;
import io.lanrara.event.report.service.type.ReportTargetType;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmReportService")
public class ReportServiceImpl implements ReportService {
    protected final ReportDao reportDao;

    public ReportServiceImpl(ReportDao reportDao) {
        this.reportDao = reportDao;
    }

    @Override
    public List<ReportTarget> getReportTargets(String tenantAlias) {
        return reportDao.getReportTargetRepository().getReportTargets(tenantAlias);
    }

    @Override
    public ReportTarget findReportTargetByAlias(String tenantAlias, String alias) {
        return reportDao.getReportTargetRepository().findReportTargetByAlias(tenantAlias, alias);
    }

    @Override
    @Transactional
    public boolean saveAll(ReportTarget... targets) {
        // A null or empty array returns false without touching the repository. Otherwise every
        // target is saved in a single transaction and the method returns true.
        if (ArrayUtils.isEmpty(targets)) return false;
        reportDao.getReportTargetRepository().saveAll(Arrays.asList(targets));
        return true;
    }

    @Override
    @Transactional
    public Report saveReport(Report report) {
        return reportDao.getReportRepository().save(report);
    }

    @Override
    public ReportSummary findReportSummaryByTarget(ReportTargetType type, String targetId) {
        return reportDao.getReportSummaryRepository().findReportSummaryByTarget(type, targetId);
    }

    @Override
    @Transactional
    public ReportSummary saveReportSummary(ReportSummary reportSummary) {
        return reportDao.getReportSummaryRepository().save(reportSummary);
    }

    @Override
    public Page<ReportSummary> searchReportSummaries(ReportSummarySearchForm searchForm) {
        // Builds a search context from the entity class, the form and the listed field names, and
        // hands it to the summary repository's paged findAll.
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(ReportSummary.class,
                searchForm, new String[]{"targetId"});
        return reportDao.getReportSummaryRepository().findAll(simpleSearchContext);
    }

    @Override
    public ReportSummary findReportSummaryById(String tenantAlias, Long summaryId) {
        return reportDao.getReportSummaryRepository().findReportSummaryById(tenantAlias, summaryId);
    }

    @Override
    public Page<Report> searchReports(ReportSearchForm searchForm) {
        // Same pattern as the summary search, but for Report with four listed fields.
        SimpleSearchContext simpleSearchContext = new SimpleSearchContext(Report.class,
                searchForm, new String[]{"userId", "reasonCategory", "reason", "reasonDetail"});
        return reportDao.getReportRepository().findAll(simpleSearchContext);
    }

    @Override
    public Report findReportById(String tenantAlias, Long reportId) {
        return reportDao.getReportRepository().findReportById(tenantAlias, reportId);
    }

    /**
     * Unlike the tenant-scoped overload above, this looks a summary up by primary key only and
     * returns an empty Optional when none exists.
     */
    @Override
    public Optional<ReportSummary> findReportSummaryById(Long id) {
        return reportDao.getReportSummaryRepository().findById(id);
    }
}
