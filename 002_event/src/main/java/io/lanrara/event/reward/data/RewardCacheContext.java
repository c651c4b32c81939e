/*
 * Holds a reward process type and the rewards cached for it, and is Serializable. Callers can
 * prune the context with validate, which keeps only rewards usable now. getApplicableRewards then
 * picks the rewards matching a process form by sub type, service id and parent service entity id.
 */
package io.lanrara.event.reward.data;

import io.lanrara.event.reward.service.type.RewardProcessType;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 리워드 캐시 컨텍스트
 */
@Getter
@Setter
public class RewardCacheContext implements Serializable {

    protected RewardProcessType rewardProcessType;

    protected List<RewardDTO> rewards = new ArrayList<>();

    public RewardCacheContext withRewardProcessType(final RewardProcessType rewardProcessType) {
        this.rewardProcessType = rewardProcessType;
        return this;
    }

    public RewardCacheContext withRewards(final List<RewardDTO> rewards) {
        // The given list replaces the current one as is, so a later addRewards writes into the
        // caller's list.
        this.rewards = rewards;
        return this;
    }

    public RewardCacheContext addRewards(final RewardDTO... rewards) {
        this.rewards.addAll(Arrays.asList(rewards));
        return this;
    }

    /***
     * 현재 시점을 기준으로 사용 가능한 리워드만을 컨텍스트에 포함시킨다.
     */
    public boolean validate() {
        // Returns true only when a reward was dropped because its limited-until time had passed;
        // rewards dropped for not being available now leave the flag false.
        boolean updated = false;
        // A null or empty list is left as is, and false is returned.
        if (CollectionUtils.isNotEmpty(rewards)) {
            final LocalDateTime now = LocalDateTime.now();
            final List<RewardDTO> list = new ArrayList<>();
            for (RewardDTO reward : rewards) {
                // 사용 가능 일시 유효성 체크
                if (reward.isAvailableNow()) {
                    // 리워드 만료 유효성 체크 : 소급 정책 체크
                    if (reward.getLimitedAvailableUntil(now) != null && (!reward.getLimitedAvailableUntil(now).isAfter(now))) {
                        updated = true;
                    }
                    else {
                        list.add(reward);
                    }
                }
            }
            rewards = list;
        }
        return updated;
    }

    public boolean hasRewards() {
        return CollectionUtils.isNotEmpty(rewards);
    }

    public List<RewardDTO> getApplicableRewards(final RewardProcessForm form) {
        final List<RewardDTO> result = new ArrayList<>();
        if (hasRewards()) {
            for (RewardDTO dto : rewards) {
                // Service ids are compared null-safely, so two null values match. The DTO's
                // service entity id is compared with the form's parent service entity id.
                if (
                        dto.getRewardProcessSubType().equals(form.getRewardProcessSubType())
                                && StringUtils.equals(dto.getServiceId(), form.getServiceId())
                                && StringUtils.equals(dto.getServiceEntityId(), form.getParentServiceEntityId())
                ) {
                    result.add(dto);
                }
            }
        }
        return result;
    }

}
