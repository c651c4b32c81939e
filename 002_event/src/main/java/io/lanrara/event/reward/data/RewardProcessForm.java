/*
 * Carries a request to process a reward for one user: the user id, plus the process type and
 * sub-type that select which reward flow applies. The with* setters return this, so callers can
 * chain them while building the form. validate() should run before the form is used. It checks the
 * user, then the process type, then the sub-type, and throws a RewardException for the first field
 * that is missing.
 */
package io.lanrara.event.reward.data;

import io.lanrara.common.jpa.domain.template.presentation.HasServiceMapping;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.event.reward.service.exception.RewardException;
import io.lanrara.event.reward.service.exception.RewardServiceErrorType;
import io.lanrara.event.reward.service.type.RewardProcessSubType;
import io.lanrara.event.reward.service.type.RewardProcessType;

import java.io.Serializable;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

@Data
@AdminEntity(name = "RewardProcessForm")
public class RewardProcessForm implements Serializable, HasServiceMapping<RewardProcessForm> {
    protected String userId;
    protected RewardProcessType rewardProcessType;
    protected RewardProcessSubType rewardProcessSubType;

    public RewardProcessForm withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public RewardProcessForm withRewardProcessType(RewardProcessType rewardProcessType) {
        this.rewardProcessType = rewardProcessType;
        return this;
    }

    public RewardProcessForm withRewardProcessSubType(RewardProcessSubType rewardProcessSubType) {
        this.rewardProcessSubType = rewardProcessSubType;
        return this;
    }

    /**
     * Only the first failing check is reported. StringUtils.isEmpty treats both null and "" as
     * missing. For example, a form with neither a user id nor a process type fails with
     * REQUIRED_TARGET_USER.
     */
    public void validate() throws Exception {
        if (StringUtils.isEmpty(this.userId)) {
            throw new RewardException(RewardServiceErrorType.REQUIRED_TARGET_USER);
        }

        if (this.rewardProcessType == null) {
            throw new RewardException(RewardServiceErrorType.REQUIRED_REWARD_PROCESS_TYPE);
        }

        if (this.rewardProcessSubType == null) {
            throw new RewardException(RewardServiceErrorType.REQUIRED_REWARD_PROCESS_SUB_TYPE);
        }
    }
}
