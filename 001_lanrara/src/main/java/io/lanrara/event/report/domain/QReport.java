/*
 * Querydsl path type for Report, giving typed paths for its id, reason fields, user id and nested
 * summary, so queries can refer to them without strings. The static report instance serves as the
 * default alias, and the other constructors build paths under another variable or a parent path.
 */
package io.lanrara.event.report.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QReport is a Querydsl query type for Report
 */
public class QReport extends EntityPathBase<Report> {

    private static final long serialVersionUID = -1407315187L;

    /**
     * The summary path is made for direct properties, two levels deep.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QReport report = new QReport("report");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath reason = createString("reason");

    public final StringPath reasonCategory = createString("reasonCategory");

    public final StringPath reasonDetail = createString("reasonDetail");

    public final QReportSummary reportSummary;

    public final StringPath userId = createString("userId");

    public QReport(String variable) {
        this(Report.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QReport(Path<? extends Report> path) {
        // For a nested path, PathInits.getFor works out from INITS which child paths to build at
        // this depth.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QReport(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QReport(PathMetadata metadata, PathInits inits) {
        this(Report.class, metadata, inits);
    }

    public QReport(Class<? extends Report> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // reportSummary is built only when the inits mark it, so under a deeper parent it can be
        // null and must be checked before use.
        this.reportSummary = inits.isInitialized("reportSummary") ? new QReportSummary(forProperty("reportSummary")) : null;
    }

}
