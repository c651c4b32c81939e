/*
 * Reads a tenant's templates by channel and template type, and counts clashes for duplicate
 * checks.
 */
package io.lanrara.event.notification.dao;

import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.event.notification.domain.NotificationTemplate;
import io.lanrara.notification.service.type.NotificationTemplateType;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

/**
 * A null excludedId counts against all of the tenant's templates, while an id leaves that template
 * out so it cannot clash with itself. Because of the or, a template with another channel but the
 * same custom alias still adds 1. A null customAlias never matches t.customAlias = null in JPQL,
 * so only channel plus type counts then.
 */
public interface NotificationTemplateRepository extends SimpleSearchRepository<NotificationTemplate, Long> {

    /**
     * The result is a list ordered by id, so a caller sees every template matching the three keys,
     * or an empty list when none match.
     */
    @Query("select t from NotificationTemplate t where t.tenantAlias = :tenantAlias and t.notificationType = :notificationType"
            + " and t.notificationTemplateType = :notificationTemplateType order by t.id")
    List<NotificationTemplate> findTemplates(String tenantAlias, NotificationType notificationType, NotificationTemplateType notificationTemplateType);

    /**
     * Other templates of the tenant (all but excludedId) with the same channel and template type, or
     * with the same custom alias.
     */
    @Query("select count(t) from NotificationTemplate t where t.tenantAlias = :tenantAlias and (:excludedId is null or t.id <> :excludedId)"
            + " and ((t.notificationType = :notificationType and t.notificationTemplateType = :notificationTemplateType)"
            + " or t.customAlias = :customAlias)")
    long countDuplicates(String tenantAlias, Long excludedId, NotificationType notificationType,
                         NotificationTemplateType notificationTemplateType, String customAlias);
}
