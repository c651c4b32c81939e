/*
 * Spring bean, named by NAME, typed as an ExtensionManager of RewardProcessExtensionHandler;
 * handler classes refer to it by NAME in @RegisterExtensionHandler.
 */
package io.lanrara.event.reward.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

@Service(value = RewardProcessExtensionManager.NAME)
public class RewardProcessExtensionManager extends ExtensionManager<RewardProcessExtensionHandler> {
	public static final String NAME = "rcmRewardProcessExtensionManager";
	
	public RewardProcessExtensionManager() {
		super(RewardProcessExtensionHandler.class);
	}
}
