/*
 * Contract for handlers that grant one kind of reward for a webhook event. They are invoked
 * through the reward extension manager with the webhook, its event parameters, the customer and
 * the reward.
 */
package io.lanrara.event.webhook.service.provider.extension;

import io.lanrara.crm.reward.domain.Reward;
import io.lanrara.event.webhook.domain.WebhookInfo;
import io.lanrara.event.webhook.domain.dto.EventParamDTO;
import io.lanrara.event.webhook.service.exception.WebhookQueueException;

import java.util.Map;

import org.broadleafcommerce.common.extension.ExtensionHandler;
import org.broadleafcommerce.common.extension.ExtensionResultStatusType;
import org.broadleafcommerce.profile.core.domain.Customer;

public interface RewardExtensionHandler extends ExtensionHandler {

    public ExtensionResultStatusType processReward(WebhookInfo webhookInfo, Map<String, EventParamDTO> eventParams, Customer customer, Reward reward) throws WebhookQueueException;

    /**
     * Handlers count as enabled unless they override this.
     */
    @Override
    default boolean isEnabled() {
        return true;
    }

}
