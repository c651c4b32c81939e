/*
 * A Spring Data repository for Report entities that adds one lookup by id, limited to a tenant, on
 * top of the shared search repository.
 */
package io.lanrara.event.report.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.event.report.domain.Report;

import org.springframework.data.jpa.repository.Query;

public interface ReportRepository extends SimpleSearchRepository<Report, Long> {

    @Query("select report from Report report where report.tenantAlias = :tenantAlias and report.id = :reportId")
    Report findReportById(String tenantAlias, Long reportId);

}
