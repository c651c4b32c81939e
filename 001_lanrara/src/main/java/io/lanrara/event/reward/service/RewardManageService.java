/*
 * Contract for reward administration and processing. It covers searching, viewing, creating,
 * updating and deleting rewards, recording reward targets for a user event, and triggering the
 * batch that settles them. In the implementation shown, each method reports failure in its
 * response instead of throwing.
 */
package io.lanrara.event.reward.service;

import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.event.reward.data.RewardCreateForm;
import io.lanrara.event.reward.data.RewardDTO;
import io.lanrara.event.reward.data.RewardProcessForm;
import io.lanrara.event.reward.data.RewardProcessResult;
import io.lanrara.event.reward.data.RewardSearchForm;
import io.lanrara.event.reward.data.RewardUpdateForm;

public interface RewardManageService {

	ResponseListData<RewardDTO, RewardSearchForm> searchRewards(RewardSearchForm searchForm);

	ResponseData<RewardDTO> viewReward(Long id);

	ResponseData<Long> createReward(RewardCreateForm form);

	ResponseData<Boolean> updateReward(RewardUpdateForm form);

	ResponseData<Boolean> deleteRewards(MultipleIdForm form);

	ResponseData<RewardProcessResult> processReward(RewardProcessForm form);
	
	ResponseData<Void> processRewardBatch();

}
