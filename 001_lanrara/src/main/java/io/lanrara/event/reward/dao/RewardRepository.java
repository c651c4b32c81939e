/*
 * Repository for Reward entities keyed by Long, adding a derived lookup by alias.
 */
package io.lanrara.event.reward.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.event.reward.domain.Reward;

public interface RewardRepository extends SimpleSearchRepository<Reward, Long> {
    Reward findRewardByAlias(String rewardAlias);
}
