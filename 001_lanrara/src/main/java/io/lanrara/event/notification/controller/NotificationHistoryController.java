/*
 * Exposes the notification history search and view endpoints declared by
 * NotificationHistoryEndpoint and passes each call unchanged to NotificationEventService, which
 * applies the session and front-user checks.
 */
package io.lanrara.event.notification.controller;

import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.event.NotificationHistoryEndpoint;
import io.lanrara.event.notification.service.NotificationEventService;
import io.lanrara.notification.data.NotificationHistoryDTO;
import io.lanrara.notification.data.NotificationHistorySearchForm;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class NotificationHistoryController implements NotificationHistoryEndpoint {
    /**
     * Set through the constructor. Both handlers return its result as is, so error responses come
     * from the service and not from this class.
     */
    protected final NotificationEventService service;

    public NotificationHistoryController(NotificationEventService service) {
        this.service = service;
    }

    /**
     * 메시지 이력 검색
     */
    @Override
    public ResponseEntity<ResponseListWrapper<NotificationHistoryDTO, NotificationHistorySearchForm>> searchNotificationHistory(NotificationHistorySearchForm searchForm) {
        return service.searchNotificationHistory(searchForm);
    }

    /**
     * 메시지 내용 보기
     */
    @Override
    public ResponseEntity<ResponseWrapper<NotificationHistoryDTO>> viewNotificationHistory(Long id) {
        // The id is passed through untouched; the service decides what the current user may see.
        return service.viewNotificationHistory(id);
    }


}
