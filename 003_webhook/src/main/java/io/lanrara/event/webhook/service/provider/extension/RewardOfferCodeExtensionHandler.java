/*
 * Generates an offer code for the customer from the reward's offer code generator when the reward
 * type is OFFER_CODE, registered at priority 500. A success is recorded in reward history with the
 * generated code. A generator failure is printed and recorded with its stack trace and no code,
 * then rethrown as a WebhookQueueException.
 */
package io.lanrara.event.webhook.service.provider.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.util.StringUtil;
import io.lanrara.core.offer.domain.OfferCodeGenerator;
import io.lanrara.core.offer.service.OfferCodeGeneratorService;
import io.lanrara.core.offer.service.exception.OfferCodeGeneratorException;
import io.lanrara.crm.reward.domain.Reward;
import io.lanrara.crm.reward.service.type.RewardType;
import io.lanrara.event.webhook.domain.WebhookInfo;
import io.lanrara.event.webhook.domain.dto.EventParamDTO;
import io.lanrara.event.webhook.service.exception.WebhookQueueException;

import java.util.Map;

import javax.annotation.Resource;

import org.broadleafcommerce.profile.core.domain.Customer;

@RegisterExtensionHandler(manager = "rcmRewardExtensionManager", priority = 500)
public class RewardOfferCodeExtensionHandler extends AbstractRewardExtensionHandler {

    @Resource(name = "rcmOfferCodeGeneratorService")
    protected OfferCodeGeneratorService offerCodeGeneratorService;

    @Override
    protected void executeReward(WebhookInfo webhookInfo, Map<String, EventParamDTO> eventParams, Customer customer, Reward reward) throws WebhookQueueException {
        OfferCodeGenerator generator = reward.getOfferCodeGenerator();
        // Without a generator the reward does nothing, though processReward still reports HANDLED.
        if(generator != null){
            try {
                // The returned code is stored in the history row so the code issued to this
                // customer can be traced.
                String offerCode = offerCodeGeneratorService.generate(generator, customer);
                // Save history
                rewardService.saveRewardHistory(reward, customer, null, offerCode, true, null);
            } catch (OfferCodeGeneratorException e) {
                e.printStackTrace();
                // Save history
                rewardService.saveRewardHistory(reward, customer, null, null, false, StringUtil.getExceptionStackTrace(e));

                // Unlike the assign-offer handler, no error type is exempted here: every generator
                // failure aborts the webhook processing.
                throw new WebhookQueueException(e.getMessage(), webhookInfo.getId(), webhookInfo.getWebhookEndpointType(), webhookInfo.getWebhookServiceType(), null, null);
            }
        }
    }

    @Override
    protected RewardType getRewardType() {
        return RewardType.OFFER_CODE;
    }

}
