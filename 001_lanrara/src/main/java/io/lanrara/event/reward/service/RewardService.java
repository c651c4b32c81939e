/*
 * Declares the reward service: paged search and lookup of rewards, saving and removing them, and
 * upkeep of reward targets and reward history, including marking targets with a result id and
 * detecting duplicate targets.
 */
package io.lanrara.event.reward.service;

import io.lanrara.common.jpa.domain.template.ServiceIdentifier;
import io.lanrara.event.reward.data.RewardSearchForm;
import io.lanrara.event.reward.domain.Reward;
import io.lanrara.event.reward.domain.RewardHistory;
import io.lanrara.event.reward.domain.RewardTarget;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;

public interface RewardService {
	public Page<Reward> getRewards(RewardSearchForm searchForm);

	public Optional<Reward> findRewardById(Long id);
	
	public Reward save(Reward reward);

	/**
	 * In the implementation shown, these boolean methods report failure by returning false rather
	 * than throwing.
	 */
	public boolean saveAll(List<Reward> rewards);

	public boolean remove(Reward reward);

	public boolean removeAll(List<Reward> rewards);

	public Reward findRewardByAlias(String alias);

	public void saveRewardTargets(List<RewardTarget> targets);
	
	public RewardTarget saveRewardTarget(RewardTarget target);

	public void save(RewardHistory history);
	
	public Optional<RewardTarget> findRewardTargetById(Long id);

	public void saveProcessedRewardTargets(List<Long> rewardTargetIds, String resultId);

	/**
	 * Answers whether the reward already has a target for this user under the same service
	 * identifier.
	 */
	public boolean isDuplicatedRewardTarget(Long id, ServiceIdentifier identifier, String b2cUserId);

}
