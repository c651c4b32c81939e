/*
 * Storage-level access to notification templates: lookups by id or by tenant, channel and template
 * type, paged search by form, save, bulk delete and a duplicate check.
 */
package io.lanrara.notification.service;

import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.event.notification.domain.NotificationTemplate;
import io.lanrara.notification.data.CheckDuplicateNotificationForm;
import io.lanrara.notification.data.NotificationTemplateSearchForm;
import io.lanrara.notification.service.type.NotificationTemplateType;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;

/**
 * Reads and writes {@link NotificationTemplate} rows.
 */
public interface NotificationTemplateService {
    Optional<NotificationTemplate> findById(Long id);

    List<NotificationTemplate> findAllById(List<Long> ids);

    /**
     * The tenant's first template for the channel and template type, or null.
     */
    NotificationTemplate findTemplate(String tenantAlias, NotificationType notificationType, NotificationTemplateType notificationTemplateType);

    /**
     * Returns a Spring Data page for the criteria of the same form type that the manage service's
     * search takes.
     */
    Page<NotificationTemplate> searchTemplates(NotificationTemplateSearchForm searchForm);

    NotificationTemplate save(NotificationTemplate template);

    void deleteAll(List<NotificationTemplate> templates);

    /**
     * Takes the same form as the manage service's checkDuplicates, but returns a plain boolean
     * instead of response data.
     */
    boolean isDuplicated(CheckDuplicateNotificationForm form);
}
