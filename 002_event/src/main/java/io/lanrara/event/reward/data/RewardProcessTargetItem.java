/*
 * Holds one target entry: its target id, user id and time, set only through the constructor
 * because no setters exist.
 */
package io.lanrara.event.reward.data;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * One reward target of a user: its id and the time the target was recorded.
 */
public class RewardProcessTargetItem implements Serializable {
    protected Long rewardTargetId;
    protected String userId;
    protected LocalDateTime targetDate;

    /**
     * Leaves all three fields null.
     */
    public RewardProcessTargetItem() {
    }

    public RewardProcessTargetItem(final Long rewardTargetId, final String userId, final LocalDateTime targetDate) {
        this.rewardTargetId = rewardTargetId;
        this.userId = userId;
        this.targetDate = targetDate;
    }

    public Long getRewardTargetId() {
        return rewardTargetId;
    }

    public String getUserId() {
        return userId;
    }

    public LocalDateTime getTargetDate() {
        return targetDate;
    }
}
