/*
 * Bundles the provider, template and history repositories into one bean named rcmNotificationDao.
 * Services can take this single dependency and reach each repository through its getter.
 */
package io.lanrara.event.notification.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmNotificationDao")
public class NotificationDao {
    /**
     * The three fields are final and set only by constructor injection, so each getter keeps
     * returning the same repository instance.
     */
    protected final NotificationProviderRepository providerRepository;
    protected final NotificationTemplateRepository templateRepository;
    protected final NotificationHistoryRepository historyRepository;

    /**
     * Spring supplies all three repositories through this constructor, since it is the only one.
     */
    public NotificationDao(NotificationProviderRepository providerRepository, NotificationTemplateRepository templateRepository,
                           NotificationHistoryRepository historyRepository) {
        this.providerRepository = providerRepository;
        this.templateRepository = templateRepository;
        this.historyRepository = historyRepository;
    }

    public NotificationProviderRepository getProviderRepository() {
        return providerRepository;
    }

    public NotificationTemplateRepository getTemplateRepository() {
        return templateRepository;
    }

    public NotificationHistoryRepository getHistoryRepository() {
        return historyRepository;
    }
}
