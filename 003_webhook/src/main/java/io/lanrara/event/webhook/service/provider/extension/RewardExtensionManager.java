/*
 * Spring bean named rcmRewardExtensionManager that gathers RewardExtensionHandler implementations
 * and dispatches calls to them; the handler annotations refer to it by this name.
 */
package io.lanrara.event.webhook.service.provider.extension;

import org.broadleafcommerce.common.extension.ExtensionManager;
import org.springframework.stereotype.Component;

@Component("rcmRewardExtensionManager")
public class RewardExtensionManager extends ExtensionManager<RewardExtensionHandler> {

    public RewardExtensionManager() {
        super(RewardExtensionHandler.class);
    }

}
