/*
 * Working state while rewards are processed. It holds the rewards involved keyed by id and the
 * targets grouped by reward type and reward. It also records the outcome for each target id:
 * processed under a result id, unprocessed, or unavailable with a reason. Lombok @Data supplies
 * getters, setters, equals, hashCode and toString over all five collections.
 */
package io.lanrara.event.reward.data;

import io.lanrara.common.util.CollectionUtil;
import io.lanrara.event.reward.service.type.RewardType;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 이벤트 서비스 처리 중간 과정에서 사용될 컨텍스트 객체
 */
@Data
public class RewardProcessContextHolder implements Serializable {

    /**
     * Maps a result id to the target ids processed under it.
     */
    protected Map<String, List<Long>> processed = new HashMap<>();

    protected List<Long> unprocessed = new ArrayList<>();

    /**
     * Maps a target id to the reason it could not be rewarded; a repeated id keeps the latest
     * reason.
     */
    protected Map<Long, String> unavailable = new HashMap<>();

    protected Map<Long, RewardDTO> rewardContext = new HashMap<>();

    /**
     * Maps a reward type string to reward id to that reward's targets; the LinkedHashMap keeps
     * rewards in the order they were first added.
     */
    protected Map<String, LinkedHashMap<Long, RewardProcessTarget>> targetContext = new HashMap<>();


    public void putRewardContext(final RewardDTO dto) {
        // Keyed by dto.getId(), so a second DTO with the same id replaces the first.
        this.rewardContext.put(dto.getId(), dto);
    }

    public RewardDTO getReward(final Long id) {
        return this.rewardContext.get(id);
    }

    public void addTarget(final RewardType rewardType, final Long rewardId, final Long rewardTargetId, final String userId, final LocalDateTime targetDate) {
        final String type = rewardType.getType();
        LinkedHashMap<Long, RewardProcessTarget> targets;
        if (this.targetContext.containsKey(type)) {
            targets = this.targetContext.get(type);
            if (targets.containsKey(rewardId)) {
                targets.get(rewardId).addItem(rewardTargetId, userId, targetDate);
            }
            else {
                targets.put(rewardId, new RewardProcessTarget().addItem(rewardTargetId, userId, targetDate));
            }
        }
        else {
            targets = new LinkedHashMap<>();
            targets.put(rewardId, new RewardProcessTarget().addItem(rewardTargetId, userId, targetDate));
        }
        // This put is needed for a new type, whose map was just created; for an existing type it
        // stores the same map again.
        this.targetContext.put(type, targets);
    }

    public RewardProcessContextHolder withProcessed(final Map<String, List<Long>> processed) {
        this.processed = processed;
        return this;
    }

    public RewardProcessContextHolder withUnprocessed(final List<Long> unprocessed) {
        this.unprocessed = unprocessed;
        return this;
    }

    public RewardProcessContextHolder withRewardContext(final Map<Long, RewardDTO> rewardContext) {
        this.rewardContext = rewardContext;
        return this;
    }

    public RewardProcessContextHolder addProcessed(final String resultId, final Long rewardTargetId) {
        return addProcessed(resultId, CollectionUtil.list(rewardTargetId));
    }

    public RewardProcessContextHolder addUnprocessed(final Long rewardTargetId) {
        // Single ids are appended only if absent, which keeps repeats out of the list; the list
        // overload below appends without this check.
        if (!unprocessed.contains(rewardTargetId)) {
            unprocessed.add(rewardTargetId);
        }
        return this;
    }

    public RewardProcessContextHolder addProcessed(final String resultId, final List<Long> rewardTargetIds) {
        if (CollectionUtils.isEmpty(rewardTargetIds)) {
            return this;
        }
        if (this.processed.containsKey(resultId)) {
            List<Long> result = processed.get(resultId);
            result.addAll(rewardTargetIds);
        }
        else {
            // The first list for a result id is stored as given, not copied, so later ids for that
            // result are added into the caller's list. A null or empty list is ignored before this
            // point.
            this.processed.put(resultId, rewardTargetIds);
        }
        return this;
    }

    public RewardProcessContextHolder addUnprocessed(final List<Long> rewardTargetIds) {
        this.unprocessed.addAll(rewardTargetIds);
        return this;
    }

    public void addUnavailable(final Long rewardTargetId, final String description) {
        this.unavailable.put(rewardTargetId, description);
    }

    public void resetProcessed() {
        // Clears only processed; unprocessed, unavailable and both contexts stay as they are.
        this.processed.clear();
    }

}
