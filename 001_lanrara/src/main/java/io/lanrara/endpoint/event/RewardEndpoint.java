/*
 * Declares the reward routes under /event/reward. They match RewardClientService method for
 * method, with each result wrapped in a ResponseEntity. Reads use GET with query-bound filters or
 * a path id. Create, update, delete and single processing take JSON bodies, and the batch route
 * takes nothing.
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

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * REST routes of the reward area.
 */
@RequestMapping("/event/reward")
public interface RewardEndpoint {

    @GetMapping
    ResponseEntity<ResponseListWrapper<RewardDTO, RewardSearchForm>> searchRewards(@ModelAttribute RewardSearchForm searchForm);

    /**
     * The reward is read by the Long rewardId path variable.
     */
    @GetMapping("/{rewardId}")
    ResponseEntity<ResponseWrapper<RewardDTO>> viewReward(@PathVariable("rewardId") Long rewardId);

    /**
     * Creation answers with a Long in the wrapper rather than the DTO.
     */
    @PostMapping
    ResponseEntity<ResponseWrapper<Long>> createReward(@RequestBody RewardCreateForm createForm);

    /**
     * The PUT goes to the bare path with no id in the URL, unlike the template update route.
     */
    @PutMapping
    ResponseEntity<ResponseWrapper<Boolean>> updateReward(@RequestBody RewardUpdateForm updateForm);

    /**
     * The ids to delete come in the DELETE request's body as a MultipleIdForm.
     */
    @DeleteMapping
    ResponseEntity<ResponseWrapper<Boolean>> deleteRewards(@RequestBody MultipleIdForm deleteForm);

    /**
     * Processes one reward given by a RewardProcessForm body.
     */
    @PostMapping("/process")
    ResponseEntity<ResponseWrapper<RewardProcessResult>> processReward(@RequestBody RewardProcessForm form);

    /**
     * The batch route has no body or parameters, and its Void wrapper carries only the outcome.
     */
    @PostMapping("/batch")
    ResponseEntity<ResponseWrapper<Void>> processRewardBatch();
}
