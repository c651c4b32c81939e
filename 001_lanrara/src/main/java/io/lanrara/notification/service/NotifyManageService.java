package io.lanrara.notification.service;

import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.notification.data.NotificationForm;
import io.lanrara.notification.data.NotificationProviderCache;
import io.lanrara.notification.data.NotificationProviderDTO;
import io.lanrara.notification.data.NotificationQueue;

/**
 * Notification providers of a tenant and the sending of messages through them.
 */
public interface NotifyManageService {
    ResponseData<Boolean> updateNotifyForm(NotificationForm notificationForm);

    ResponseData<NotificationProviderCache> getCachedProviders(String tenantAlias);

    ResponseListData<NotificationProviderDTO, DefaultSearchForm> searchNotificationProviders(DefaultSearchForm searchForm);

    /**
     * Sends through the tenant's provider for the queue's channel and records a history row.
     */
    ResponseData<Boolean> sendMessage(NotificationQueue notificationQueue);

    ResponseData<NotificationProviderDTO> findProvider(String tenantAlias, String providerAlias);
}
