/*
 * Lets Querydsl queries filter and project NotificationProvider rows through typed paths, such as
 * the provider and notification type enums and the sender fields. Each field is created once per
 * instance from the property name it passes, so renaming a property on the entity requires
 * changing the matching string here. The static instance is the usual root. The constructors build
 * alternative roots or paths nested under another expression.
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
import io.lanrara.event.notification.service.type.NotificationProviderType;

/**
 * QNotificationProvider is a Querydsl query type for NotificationProvider
 */
public class QNotificationProvider extends EntityPathBase<NotificationProvider> {

    private static final long serialVersionUID = -1383907342L;

    /**
     * Shared default root with alias "notificationProvider"; use a new instance with a distinct
     * variable when the entity appears twice in one query.
     */
    public static final QNotificationProvider notificationProvider = new QNotificationProvider("notificationProvider");

    public final StringPath apiKey = createString("apiKey");

    public final StringPath apiSecret = createString("apiSecret");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    /**
     * Both enum paths are comparable, so they support eq, in and ordering predicates.
     */
    public final ComparablePath<NotificationProviderType> notificationProviderType = createComparable("notificationProviderType", NotificationProviderType.class);

    public final ComparablePath<NotificationType> notificationType = createComparable("notificationType", NotificationType.class);

    public final StringPath senderAddress = createString("senderAddress");

    public final StringPath senderName = createString("senderName");

    public QNotificationProvider(String variable) {
        super(NotificationProvider.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Copies the given path's runtime type and metadata, for example to wrap a path typed as a
     * subclass.
     */
    public QNotificationProvider(Path<? extends NotificationProvider> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Used when this entity sits under another path's metadata; the type is fixed to
     * NotificationProvider.
     */
    public QNotificationProvider(PathMetadata metadata) {
        super(NotificationProvider.class, metadata);
    }

}
