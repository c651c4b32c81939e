/*
 * Base reward handler whose processReward declines every holder, so subclasses override it for the
 * reward types they deliver.
 */
package io.lanrara.event.reward.service.extension;

import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.event.reward.data.RewardProcessContextHolder;

public class AbstractRewardProcessExtensionHandler implements RewardProcessExtensionHandler {
	@Override
	public ExtensionResultStatusType processReward(RewardProcessContextHolder holder) {
		return ExtensionResultStatusType.NOT_HANDLED;
	}
}
