/*
 * Repository for RewardHistory entities keyed by Long, with only inherited search operations.
 */
package io.lanrara.event.reward.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.event.reward.domain.RewardHistory;

public interface RewardHistoryRepository extends SimpleSearchRepository<RewardHistory, Long> {
}
