/*
 * A Spring repository bean named rcmReportDao that gathers the report, report target and report
 * summary repositories, so callers can reach all three stores through one injected object.
 */
package io.lanrara.event.report.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmReportDao")
public class ReportDao {
    protected final ReportRepository reportRepository;
    protected final ReportTargetRepository reportTargetRepository;
    protected final ReportSummaryRepository reportSummaryRepository;

    /**
     * Spring passes in all three repositories when it creates the bean; the fields are final, so
     * the getters always return these same instances.
     */
    public ReportDao(ReportRepository reportRepository, ReportTargetRepository reportTargetRepository,
                     ReportSummaryRepository reportSummaryRepository) {
        this.reportRepository = reportRepository;
        this.reportTargetRepository = reportTargetRepository;
        this.reportSummaryRepository = reportSummaryRepository;
    }

    public ReportRepository getReportRepository() {
        return reportRepository;
    }

    public ReportTargetRepository getReportTargetRepository() {
        return reportTargetRepository;
    }

    public ReportSummaryRepository getReportSummaryRepository() {
        return reportSummaryRepository;
    }
}
