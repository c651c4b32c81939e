/*
 * Thin storage layer for NotificationTemplate rows over the template repository from
 * NotificationDao. Lookups and the search run without a transaction of their own. save and
 * deleteAll each run in one, so a failing batch delete rolls back as a whole.
 */
package io.lanrara.event.notification.service;

import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.event.notification.dao.NotificationDao;
import io.lanrara.event.notification.domain.NotificationTemplate;
import io.lanrara.notification.data.CheckDuplicateNotificationForm;
import io.lanrara.notification.data.NotificationTemplateSearchForm;
import io.lanrara.notification.service.NotificationTemplateService;
import io.lanrara.notification.service.type.NotificationTemplateType;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmNotificationTemplateService")
public class NotificationTemplateServiceImpl implements NotificationTemplateService {
    protected final NotificationDao notificationDao;

    public NotificationTemplateServiceImpl(NotificationDao notificationDao) {
        this.notificationDao = notificationDao;
    }

    @Override
    public Optional<NotificationTemplate> findById(Long id) {
        return notificationDao.getTemplateRepository().findById(id);
    }

    @Override
    public List<NotificationTemplate> findAllById(List<Long> ids) {
        // Ids that match no row are simply absent from the list. deleteTemplates compares sizes to
        // notice them.
        return notificationDao.getTemplateRepository().findAllById(ids);
    }

    @Override
    public NotificationTemplate findTemplate(String tenantAlias, NotificationType notificationType, NotificationTemplateType notificationTemplateType) {
        // Several rows may match.
        List<NotificationTemplate> templates = notificationDao.getTemplateRepository().findTemplates(tenantAlias, notificationType, notificationTemplateType);
        // Null rather than an empty Optional when nothing matches; otherwise the first row in the
        // repository's order.
        return templates.isEmpty() ? null : templates.get(0);
    }

    @Override
    public Page<NotificationTemplate> searchTemplates(NotificationTemplateSearchForm searchForm) {
        // Names the four template fields passed to SimpleSearchContext along with the form.
        SimpleSearchContext context = new SimpleSearchContext(NotificationTemplate.class, searchForm, new String[]{"notificationType", "notificationTemplateType", "customAlias", "title"});
        return notificationDao.getTemplateRepository().findAll(context);
    }

    @Override
    @Transactional
    public NotificationTemplate save(NotificationTemplate template) {
        return notificationDao.getTemplateRepository().save(template);
    }

    @Override
    @Transactional
    public void deleteAll(List<NotificationTemplate> templates) {
        notificationDao.getTemplateRepository().deleteAll(templates);
    }

    @Override
    public boolean isDuplicated(CheckDuplicateNotificationForm form) {
        // True when countDuplicates finds at least one row. The form's id is passed along with the
        // tenant, channel, template type and custom alias.
        return notificationDao.getTemplateRepository().countDuplicates(form.getTenantAlias(), form.getId(), form.getNotificationType(),
                form.getNotificationTemplateType(), form.getCustomAlias()) > 0;
    }
}
