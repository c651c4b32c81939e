/*
 * Concrete reward form whose fluent setters return RewardCreateForm itself.
 */
package io.lanrara.event.reward.data;

import io.lanrara.common.presentation.annotation.AdminEntity;

@AdminEntity(
        name = "RewardCreateForm"
)
public class RewardCreateForm extends RewardForm<RewardCreateForm> {

}
