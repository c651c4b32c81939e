/*
 * Grants a configured reward to the customer behind a webhook event whose service type is REWARD.
 * process reads the full customer record using the DTO's id and loads the reward named by the
 * webhook. It then asks the reward service to run that reward with the WEBHOOK derived type. Other
 * service types are left to other providers.
 */
package io.lanrara.event.webhook.service.provider;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.webhook.event.exception.WebhookErrorType;
import io.lanrara.common.webhook.event.type.WebhookServiceType;
import io.lanrara.crm.reward.domain.Reward;
import io.lanrara.crm.reward.service.RewardService;
import io.lanrara.crm.reward.service.type.RewardDerivedType;
import io.lanrara.event.webhook.domain.WebhookInfo;
import io.lanrara.event.webhook.domain.dto.EventParamDTO;
import io.lanrara.event.webhook.service.exception.WebhookQueueException;
import io.lanrara.profile.core.service.dto.CustomerDTO;

import java.util.Map;

import javax.annotation.Resource;

import org.broadleafcommerce.common.extension.ExtensionResultStatusType;
import org.broadleafcommerce.profile.core.domain.Customer;
import org.broadleafcommerce.profile.core.service.CustomerService;

@RegisterExtensionHandler(manager = "rcmWebhookServiceProviderManager", priority = 100)
public class RewardServiceProvider extends AbstractWebhookServiceProvider {

    @Resource(name = "blCustomerService")
    protected CustomerService customerService;

    @Resource(name = "rcmRewardService")
    protected RewardService rewardService;

    @Override
    public ExtensionResultStatusType process(final WebhookInfo webhookInfo,
            final Map<String, EventParamDTO> eventParams, final String attributeJson, final CustomerDTO customer) throws WebhookQueueException {
        WebhookServiceType serviceType = webhookInfo.getWebhookServiceType();
        if (serviceType.equals(WebhookServiceType.REWARD)) {
            // Unlike the notification provider, this path dereferences customer directly, so a
            // REWARD webhook needs a non-null customer.
            Customer retCustomer = customerService.readCustomerById(customer.getCustomerId());
            Reward reward = rewardService.findRewardById(webhookInfo.getRewardId());
            // A missing or inactive reward is reported as a configuration error, and nothing is
            // requested from the reward service.
            if (reward == null || reward.isActive() == false)
                throw new WebhookQueueException(WebhookErrorType.NO_REWARD_CONFIGURATION, webhookInfo.getId(),
                        webhookInfo.getWebhookEndpointType(), webhookInfo.getWebhookServiceType(), null, null);
            rewardService.requestRewardProcess(RewardDerivedType.WEBHOOK, reward, retCustomer, false, 1);
            // Returns the same HANDLED_CONTINUE status that the notification provider uses on
            // success, once the reward request has been made.
            return ExtensionResultStatusType.HANDLED_CONTINUE;
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
