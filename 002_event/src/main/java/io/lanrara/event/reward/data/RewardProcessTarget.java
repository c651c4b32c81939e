/*
 * Groups the target items of one reward id. addItem builds the item list on first use and returns
 * this for chaining.
 */
package io.lanrara.event.reward.data;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * The targets of one reward.
 */
public class RewardProcessTarget implements Serializable {
    protected Long rewardId;
    /**
     * Stays null until the first addItem call.
     */
    protected List<RewardProcessTargetItem> items;

    public RewardProcessTarget withRewardId(final Long rewardId) {
        this.rewardId = rewardId;
        return this;
    }

    public RewardProcessTarget addItem(final Long rewardTargetId, final String userId, final LocalDateTime targetDate) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(new RewardProcessTargetItem(rewardTargetId, userId, targetDate));
        return this;
    }

    /**
     * A new list on each call: the holder keeps it and may add to it.
     */
    public List<Long> getRewardProcessTargetItemIds() {
        // Answers an empty list, not null, when no item was added.
        List<Long> ids = new ArrayList<>();
        if (items != null) {
            items.forEach(item -> ids.add(item.getRewardTargetId()));
        }
        return ids;
    }

    public Long getRewardId() {
        return rewardId;
    }

    /**
     * Returns the list itself, or null when no item was added, unlike the id getter above.
     */
    public List<RewardProcessTargetItem> getItems() {
        return items;
    }
}
