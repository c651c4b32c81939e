/*
 * Repository holder that bundles the reward, reward-target and reward-history repositories. All
 * three are constructor-injected, so reward code can reach them through one bean and its getters.
 */
package io.lanrara.event.reward.dao;

import org.springframework.stereotype.Repository;

@Repository("rcmRewardDao")
public class RewardDao {
    protected final RewardRepository repository;
    protected final RewardTargetRepository targetRepository;
    protected final RewardHistoryRepository historyRepository;

    public RewardDao(RewardRepository repository,
                     RewardTargetRepository targetRepository,
                     RewardHistoryRepository historyRepository) {
        this.repository = repository;
        this.targetRepository = targetRepository;
        this.historyRepository = historyRepository;
    }

    public RewardRepository getRepository() {
        return repository;
    }

    public RewardTargetRepository getTargetRepository() {
        return targetRepository;
    }

    public RewardHistoryRepository getHistoryRepository() {
        return historyRepository;
    }
}
