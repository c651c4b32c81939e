/*
 * Contract for a reward delivery step: it receives the shared process context and reports whether
 * it handled any of it.
 */
package io.lanrara.event.reward.service.extension;

import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.event.reward.data.RewardProcessContextHolder;

public interface RewardProcessExtensionHandler extends ExtensionHandler {
	public ExtensionResultStatusType processReward(RewardProcessContextHolder holder);
}
