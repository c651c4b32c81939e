/*
 * Gives NotificationHistory rows, keyed by Long ids, the shared simple search repository
 * operations.
 */
package io.lanrara.event.notification.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.event.notification.domain.NotificationHistory;

public interface NotificationHistoryRepository extends SimpleSearchRepository<NotificationHistory, Long> {
}
