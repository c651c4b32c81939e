/*
 * Collects the targets produced by a reward process run and flattens the reward target ids of all
 * their items into one list. Both addTarget and getRewardTargetIds tolerate a null targets list,
 * which withTargets(null) can leave behind.
 */
package io.lanrara.event.reward.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import org.apache.commons.collections4.CollectionUtils;

@Data
public class RewardProcessResult implements Serializable {
    protected List<RewardProcessTarget> targets = new ArrayList<>();

    public RewardProcessResult withTargets(List<RewardProcessTarget> targets) {
        this.targets = targets;
        return this;
    }

    public RewardProcessResult addTarget(RewardProcessTarget target) {
        // Recreates the list when withTargets(null) has cleared it, so adding never fails on a
        // null list.
        if (this.targets == null) {
            this.targets = new ArrayList<>();
        }
        this.targets.add(target);
        return this;
    }

    /**
     * Walks the targets in list order and keeps duplicate ids. A target whose item list is null
     * adds nothing. For example, targets A{1,2}, B(null items), C{3} give [1, 2, 3].
     */
    public List<Long> getRewardTargetIds() {
        List<Long> ids = new ArrayList<>();
        for (RewardProcessTarget target : CollectionUtils.emptyIfNull(this.targets)) {
            List<RewardProcessTargetItem> targetItems = target.getItems();
            CollectionUtils.emptyIfNull(targetItems).stream()
                    .map(RewardProcessTargetItem::getRewardTargetId)
                    .forEach(ids::add);
        }
        return ids;
    }
}
