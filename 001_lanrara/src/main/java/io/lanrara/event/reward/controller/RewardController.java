/*
 * REST controller for reward administration and processing that implements RewardEndpoint. Each of
 * its methods hands its argument straight to RewardManageService. The service builds the whole
 * ResponseEntity, so status codes, wrappers and errors all come from the service and not from this
 * class. Search, view, create, update, multi-id delete, single processing and batch processing
 * follow the same pass-through path.
 */
package io.lanrara.event.reward.controller;

import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.util.data.MultipleIdForm;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.event.RewardEndpoint;
import io.lanrara.event.reward.data.RewardCreateForm;
import io.lanrara.event.reward.data.RewardDTO;
import io.lanrara.event.reward.data.RewardProcessForm;
import io.lanrara.event.reward.data.RewardProcessResult;
import io.lanrara.event.reward.data.RewardSearchForm;
import io.lanrara.event.reward.data.RewardUpdateForm;
import io.lanrara.event.reward.service.RewardManageService;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

@RestController("rcmRewardController")
@ConditionalExcludeScan
public class RewardController implements RewardEndpoint {
    /**
     * The single collaborator, injected through the constructor. Any request handling beyond
     * delegation belongs in this service.
     */
    protected final RewardManageService service;

    public RewardController(RewardManageService service) {
        this.service = service;
    }

    @Override
    public ResponseEntity<ResponseListWrapper<RewardDTO, RewardSearchForm>> searchRewards(RewardSearchForm searchForm) {
        return service.searchRewards(searchForm);
    }

    @Override
    public ResponseEntity<ResponseWrapper<RewardDTO>> viewReward(Long rewardId) {
        return service.viewReward(rewardId);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Long>> createReward(RewardCreateForm createForm) {
        return service.createReward(createForm);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> updateReward(RewardUpdateForm updateForm) {
        return service.updateReward(updateForm);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> deleteRewards(MultipleIdForm deleteForm) {
        return service.deleteRewards(deleteForm);
    }

    @Override
    public ResponseEntity<ResponseWrapper<RewardProcessResult>> processReward(RewardProcessForm form) {
        // Processes one reward request described by the form. The result type and any side effects
        // are decided by the service.
        return service.processReward(form);
    }

    @Override
    public ResponseEntity<ResponseWrapper<Void>> processRewardBatch() {
        // Batch processing takes no input, so whatever it works on is chosen inside the service.
        return service.processRewardBatch();
    }
}
