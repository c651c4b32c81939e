/*
 * Exposes the ReportTarget entity to Querydsl: the target and notification type enums, sender and
 * receiver names and addresses, the reason category alias and the useNotification flag. A query
 * can combine these, for example reportTargetType.eq(...) together with useNotification.isTrue().
 * The static instance is the default root. The constructors create other aliases or wrap existing
 * metadata.
 */
package io.lanrara.event.report.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.event.report.service.type.ReportTargetType;

/**
 * QReportTarget is a Querydsl query type for ReportTarget
 */
public class QReportTarget extends EntityPathBase<ReportTarget> {

    private static final long serialVersionUID = 1610925796L;

    /**
     * Default root aliased "reportTarget"; another variable name is needed to use the entity twice
     * in one query.
     */
    public static final QReportTarget reportTarget = new QReportTarget("reportTarget");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    /**
     * Both enum fields are comparable paths, allowing eq, in and ordering.
     */
    public final ComparablePath<NotificationType> notificationType = createComparable("notificationType", NotificationType.class);

    public final StringPath reasonCategoryAlias = createString("reasonCategoryAlias");

    public final StringPath receiverAddress = createString("receiverAddress");

    public final StringPath receiverName = createString("receiverName");

    public final ComparablePath<ReportTargetType> reportTargetType = createComparable("reportTargetType", ReportTargetType.class);

    public final StringPath senderAddress = createString("senderAddress");

    public final StringPath senderName = createString("senderName");

    /**
     * Boolean path, so it supports isTrue() and isFalse() predicates directly.
     */
    public final BooleanPath useNotification = createBoolean("useNotification");

    public QReportTarget(String variable) {
        super(ReportTarget.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Copies the given path's runtime type and metadata.
     */
    public QReportTarget(Path<? extends ReportTarget> path) {
        super(path.getType(), path.getMetadata());
    }

    public QReportTarget(PathMetadata metadata) {
        super(ReportTarget.class, metadata);
    }

}
