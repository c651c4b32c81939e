/*
 * Exposes the NotificationTemplate entity's properties as Querydsl paths. Queries can then select
 * templates by notification type, template type or custom alias, and read their title and source.
 * The static instance is the default root. The constructors allow a fresh alias, a copy of an
 * existing path's type and metadata, or placement under parent metadata. Property names passed to
 * the create methods must match the entity exactly, because they end up in the query text.
 */
package io.lanrara.event.notification.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.notification.service.type.NotificationTemplateType;

/**
 * QNotificationTemplate is a Querydsl query type for NotificationTemplate
 */
public class QNotificationTemplate extends EntityPathBase<NotificationTemplate> {

    private static final long serialVersionUID = -1717959045L;

    /**
     * Default root aliased "notificationTemplate"; build another instance with a different
     * variable to reference two templates in one query.
     */
    public static final QNotificationTemplate notificationTemplate = new QNotificationTemplate("notificationTemplate");

    public final StringPath customAlias = createString("customAlias");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Comparable path over the template type enum, usable with eq, in or ordering.
     */
    public final ComparablePath<NotificationTemplateType> notificationTemplateType = createComparable("notificationTemplateType", NotificationTemplateType.class);

    public final ComparablePath<NotificationType> notificationType = createComparable("notificationType", NotificationType.class);

    public final StringPath sourceCode = createString("sourceCode");

    public final StringPath title = createString("title");

    /**
     * Root path whose alias is the given variable.
     */
    public QNotificationTemplate(String variable) {
        super(NotificationTemplate.class, PathMetadataFactory.forVariable(variable));
    }

    public QNotificationTemplate(Path<? extends NotificationTemplate> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Attaches this path under the supplied metadata, for example as a property of a parent path.
     */
    public QNotificationTemplate(PathMetadata metadata) {
        super(NotificationTemplate.class, metadata);
    }

}
