/*
 * Runs the batch that settles stored reward targets.
 */
package io.lanrara.event.reward.service;

public interface RewardProcessService {

	void processRewardBatch();
	
}
