/*
 * Describes the NotificationHistory entity to Querydsl, so queries over sent-notification records
 * can be written as typed Java expressions instead of JPQL strings. Each public final field is a
 * path, and the string it is created with must match the entity's property name. The static
 * instance gives a ready root alias. The three constructors differ only in where the path metadata
 * comes from.
 */
package io.lanrara.event.notification.domain;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ArrayPath;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.ComparablePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import io.lanrara.common.jpa.domain.type.NotificationType;

/**
 * QNotificationHistory is a Querydsl query type for NotificationHistory
 */
public class QNotificationHistory extends EntityPathBase<NotificationHistory> {

    /**
     * Querydsl path expressions are Serializable, so the class carries its own serialization
     * version number.
     */
    private static final long serialVersionUID = 1191241331L;

    /**
     * Default root whose query alias is "notificationHistory"; a query that joins the entity to
     * itself needs a second instance built with another variable name.
     */
    public static final QNotificationHistory notificationHistory = new QNotificationHistory("notificationHistory");

    /**
     * Array path over a String[] property, offering element access by index and size expressions
     * rather than string matching.
     */
    public final ArrayPath<String[], String> bcc = createArray("bcc", String[].class);

    public final ArrayPath<String[], String> cc = createArray("cc", String[].class);

    public final ArrayPath<String[], String> files = createArray("files", String[].class);

    public final StringPath from = createString("from");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Comparable path, so the enum can be matched with eq or in and used for ordering.
     */
    public final ComparablePath<NotificationType> notificationType = createComparable("notificationType", NotificationType.class);

    public final BooleanPath success = createBoolean("success");

    public final ArrayPath<String[], String> to = createArray("to", String[].class);

    public final StringPath userId = createString("userId");

    /**
     * Builds a root path whose alias is the given variable name.
     */
    public QNotificationHistory(String variable) {
        super(NotificationHistory.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses another path's runtime type and metadata, so the new object addresses the same alias
     * or property.
     */
    public QNotificationHistory(Path<? extends NotificationHistory> path) {
        super(path.getType(), path.getMetadata());
    }

    public QNotificationHistory(PathMetadata metadata) {
        super(NotificationHistory.class, metadata);
    }

}
