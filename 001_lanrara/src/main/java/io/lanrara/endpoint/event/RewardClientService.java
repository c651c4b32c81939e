/*
 * Declares the reward operations that other services call without HTTP. The seven methods match
 * RewardEndpoint one for one, but they return the wrappers directly instead of inside a
 * ResponseEntity.
 */
package io.lanrara.endpoint.event;

import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.event.reward.data.RewardCreateForm;
import io.lanrara.event.reward.data.RewardDTO;
import io.lanrara.event.reward.data.RewardProcessForm;
import io.lanrara.event.reward.data.RewardProcessResult;
import io.lanrara.event.reward.data.RewardSearchForm;
import io.lanrara.event.reward.data.RewardUpdateForm;

/**
 * How other services call the reward area; RewardDirectService is the in-process implementation
 * (bean rcmRewardClientService).
 */
public interface RewardClientService {

    /**
     * The same RewardSearchForm serves here and as the HTTP query model.
     */
    ResponseListWrapper<RewardDTO, RewardSearchForm> searchRewards(RewardSearchForm searchForm);

    ResponseWrapper<RewardDTO> viewReward(Long id);

    ResponseWrapper<Long> createReward(RewardCreateForm form);

    ResponseWrapper<Boolean> updateReward(RewardUpdateForm form);

    ResponseWrapper<Boolean> deleteRewards(MultipleIdForm form);

    /**
     * Takes one RewardProcessForm and reports the outcome as a RewardProcessResult.
     */
    ResponseWrapper<RewardProcessResult> processReward(RewardProcessForm form);

    /**
     * Takes no arguments and returns a Void payload, so callers learn only the wrapper's status
     * and error.
     */
    ResponseWrapper<Void> processRewardBatch();
}
