/*
 * A Spring Data repository for ReportTarget entities that lists all targets of a tenant or fetches
 * one of them by its alias.
 */
package io.lanrara.event.report.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.event.report.domain.ReportTarget;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface ReportTargetRepository extends SimpleSearchRepository<ReportTarget, Long> {

    /**
     * Returns every target row for the tenant, or an empty list when the tenant has none.
     */
    @Query("select target from ReportTarget target where target.tenantAlias = :tenantAlias")
    List<ReportTarget> getReportTargets(String tenantAlias);

    @Query("select target from ReportTarget target where target.tenantAlias = :tenantAlias and target.alias = :alias")
    ReportTarget findReportTargetByAlias(String tenantAlias, String alias);

}
