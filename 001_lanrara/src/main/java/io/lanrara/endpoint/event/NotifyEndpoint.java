/*
 * Declares the routes for notification providers and for sending. They save provider settings,
 * read the tenant's cached provider set or its provider list, and post a message for sending.
 * These methods return the response data directly instead of wrapping it in a ResponseEntity.
 */
package io.lanrara.endpoint.event;

import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.notification.data.NotificationForm;
import io.lanrara.notification.data.NotificationProviderCache;
import io.lanrara.notification.data.NotificationProviderDTO;
import io.lanrara.notification.data.NotificationQueue;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

public interface NotifyEndpoint {

    @PostMapping("/event/notification/provider")
    ResponseData<Boolean> updateNotifyForm(@RequestBody NotificationForm notificationForm);

    /**
     * tenantAlias is optional here, but the provider list route below requires it.
     */
    @GetMapping("/event/notification/provider/cached")
    ResponseData<NotificationProviderCache> getCachedProviders(@RequestParam(name = "tenantAlias", required = false) String tenantAlias);

    @GetMapping("/event/notification/provider")
    ResponseListData<NotificationProviderDTO, DefaultSearchForm> searchNotificationProviders(@RequestParam(name = "tenantAlias") String tenantAlias);

    /**
     * The body is the same NotificationQueue type that EventServiceHelper builds and passes to the
     * notify service in process.
     */
    @PostMapping("/event/notification/send")
    ResponseData<Boolean> sendMessage(@RequestBody NotificationQueue notificationQueue);
}
