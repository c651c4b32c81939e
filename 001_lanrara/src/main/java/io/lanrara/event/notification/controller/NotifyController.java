/*
 * Exposes the message sending endpoints of NotifyEndpoint: notification form updates, provider
 * lookup by tenant, and sending a queued message. Each handler forwards to NotifyManageService and
 * returns its response unchanged. The only value built here is the tenant-only search form used
 * for provider search.
 */
package io.lanrara.event.notification.controller;

import io.lanrara.common.documentation.RestDocument;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.event.NotifyEndpoint;
import io.lanrara.notification.data.NotificationForm;
import io.lanrara.notification.data.NotificationProviderCache;
import io.lanrara.notification.data.NotificationProviderDTO;
import io.lanrara.notification.data.NotificationQueue;
import io.lanrara.notification.service.NotifyManageService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

@RestDocument(project = "Event", value = "메시지 발송")
@RestController
@ConditionalExcludeScan
public class NotifyController implements NotifyEndpoint {
    private static final Logger log = LoggerFactory.getLogger(NotifyController.class);

    /**
     * The sole collaborator, set once in the constructor; all five handlers use it.
     */
    protected final NotifyManageService notifyManageService;

    public NotifyController(NotifyManageService notifyManageService) {
        this.notifyManageService = notifyManageService;
    }

    /**
     * 알림 양식 업데이트
     */
    @Override
    public ResponseData<Boolean> updateNotifyForm(NotificationForm notificationForm) {
        // Returns the service's Boolean result directly, so the service reports whether the form
        // update succeeded or failed.
        return notifyManageService.updateNotifyForm(notificationForm);
    }

    /**
     * 사용 가능한 제공자 데이터 조회
     */
    @Override
    public ResponseData<NotificationProviderCache> getCachedProviders(String tenantAlias) {
        // Providers are looked up for the given tenant alias only; the service decides what is
        // cached and when it is refreshed.
        return notifyManageService.getCachedProviders(tenantAlias);
    }

    @Override
    public ResponseListData<NotificationProviderDTO, DefaultSearchForm> searchNotificationProviders(String tenantAlias) {
        // Builds a fresh search form holding only the tenant alias, so no paging or filter from
        // the caller applies.
        return notifyManageService.searchNotificationProviders(new DefaultSearchForm().withTenantAlias(tenantAlias));
    }

    /**
     * 메시지 보내기
     */
    @Override
    public ResponseData<Boolean> sendMessage(NotificationQueue notificationQueue) {
        // The queue object is handed over as received; this handler neither validates nor sends
        // anything itself.
        return notifyManageService.sendMessage(notificationQueue);
    }

    public ResponseEntity<ResponseWrapper<NotificationProviderDTO>> findProvider(String tenantAlias, String providerAlias) {
        return notifyManageService.findProvider(tenantAlias, providerAlias);
    }

}
