/*
 * Serves the reward client interface by calling the reward manage service directly in the same
 * process and returning the body of each response it gets back. Every method passes its argument
 * on unchanged, so results and errors come entirely from the manage service.
 */
package io.lanrara.event.reward.service;

import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.event.RewardClientService;
import io.lanrara.event.reward.data.RewardCreateForm;
import io.lanrara.event.reward.data.RewardDTO;
import io.lanrara.event.reward.data.RewardProcessForm;
import io.lanrara.event.reward.data.RewardProcessResult;
import io.lanrara.event.reward.data.RewardSearchForm;
import io.lanrara.event.reward.data.RewardUpdateForm;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * The bean exists only when the event microservice flag or the monolithic flag is true. Both
 * default to false, so with neither property set Spring creates no bean of this class.
 */
@ConditionalOnExpression("${platform.config.microservice.event:false} || ${platform.config.microservice.monolithic:false}")
@Service("rcmRewardClientService")
public class RewardDirectService implements RewardClientService {

	protected final RewardManageService client;

	public RewardDirectService(RewardManageService client) {
		this.client = client;
	}

	@Override
	public ResponseListWrapper<RewardDTO, RewardSearchForm> searchRewards(RewardSearchForm searchForm) {
		// Nothing is thrown here for failures. The manage service implementation shown catches
		// exceptions and returns error responses, and the body carries that error to the caller.
		return client.searchRewards(searchForm).getBody();
	}

	@Override
	public ResponseWrapper<RewardDTO> viewReward(Long id) {
		return client.viewReward(id).getBody();
	}

	@Override
	public ResponseWrapper<Long> createReward(RewardCreateForm form) {
		return client.createReward(form).getBody();
	}

	@Override
	public ResponseWrapper<Boolean> updateReward(RewardUpdateForm form) {
		return client.updateReward(form).getBody();
	}

	@Override
	public ResponseWrapper<Boolean> deleteRewards(MultipleIdForm form) {
		return client.deleteRewards(form).getBody();
	}

	@Override
	public ResponseWrapper<RewardProcessResult> processReward(RewardProcessForm form) {
		return client.processReward(form).getBody();
	}

	@Override
	public ResponseWrapper<Void> processRewardBatch() {
		return client.processRewardBatch().getBody();
	}

}
