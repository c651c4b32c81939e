/*
 * Update variant of the reward form: it adds id and active-flag traits to RewardForm and declares
 * no members of its own.
 */
package io.lanrara.event.reward.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.presentation.annotation.AdminEntity;

import java.io.Serializable;

@AdminEntity(name = "RewardUpdateForm")
public class RewardUpdateForm extends RewardForm<RewardUpdateForm> implements Serializable, HasId<RewardUpdateForm>, HasActive<RewardUpdateForm> {
}
