/*
 * Describes ReportSummary to Querydsl, covering its text columns, the target type enum and a
 * reports collection. The reports list yields QReport element paths, so a predicate such as
 * reportSummary.reports.any() can reach report properties through a typed path. The constructors
 * build a new root alias, copy another path, or attach under parent metadata.
 */
package io.lanrara.event.report.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.event.report.service.type.ReportTargetType;

/**
 * QReportSummary is a Querydsl query type for ReportSummary
 */
public class QReportSummary extends EntityPathBase<ReportSummary> {

    private static final long serialVersionUID = -1920271181L;

    /**
     * Default root aliased "reportSummary".
     */
    public static final QReportSummary reportSummary = new QReportSummary("reportSummary");

    public final StringPath content = createString("content");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * List path whose element paths are QReport instances created with DIRECT2 initialization,
     * meaning two levels of reference paths are prebuilt; any() and get(index) return such element
     * paths.
     */
    public final ListPath<Report, QReport> reports = this.<Report, QReport>createList("reports", Report.class, QReport.class, PathInits.DIRECT2);

    public final StringPath targetId = createString("targetId");

    /**
     * Comparable path over the target type enum.
     */
    public final ComparablePath<ReportTargetType> targetType = createComparable("targetType", ReportTargetType.class);

    public final StringPath targetUrl = createString("targetUrl");

    public final StringPath title = createString("title");

    public QReportSummary(String variable) {
        super(ReportSummary.class, PathMetadataFactory.forVariable(variable));
    }

    public QReportSummary(Path<? extends ReportSummary> path) {
        super(path.getType(), path.getMetadata());
    }

    public QReportSummary(PathMetadata metadata) {
        super(ReportSummary.class, metadata);
    }

}
