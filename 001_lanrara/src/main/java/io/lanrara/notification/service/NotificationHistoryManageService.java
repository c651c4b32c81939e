/*
 * Declares the read side of notification history: a paged search and a single-row view.
 */
package io.lanrara.notification.service;

import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.notification.data.NotificationHistoryDTO;
import io.lanrara.notification.data.NotificationHistorySearchForm;

public interface NotificationHistoryManageService {
    /**
     * The result type is parameterized by both the row DTO and the search form type.
     */
    ResponseListData<NotificationHistoryDTO, NotificationHistorySearchForm> searchNotificationHistory(NotificationHistorySearchForm searchForm);

    /**
     * A non-null userId limits the view to that user's rows.
     */
    ResponseData<NotificationHistoryDTO> viewNotificationHistory(Long id, String userId);
}
