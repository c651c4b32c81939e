/*
 * Declares the read-only routes for sent-message history. One searches with filters from the query
 * string, and one reads a single history row by its numeric id.
 */
package io.lanrara.endpoint.event;

import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.notification.data.NotificationHistoryDTO;
import io.lanrara.notification.data.NotificationHistorySearchForm;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;

public interface NotificationHistoryEndpoint {

    @GetMapping("/event/notification/history")
    ResponseEntity<ResponseListWrapper<NotificationHistoryDTO, NotificationHistorySearchForm>> searchNotificationHistory(@ModelAttribute NotificationHistorySearchForm searchForm);

    /**
     * The id path segment must parse as a Long, or binding fails before the handler runs.
     */
    @GetMapping("/event/notification/history/{id}")
    ResponseEntity<ResponseWrapper<NotificationHistoryDTO>> viewNotificationHistory(@PathVariable(name = "id") Long id);
}
