/*
 * Assigns the reward's assignable offer to the customer when the reward type is ASSIGN_OFFER,
 * registered at priority 400. Each outcome is written to reward history through rewardService,
 * with the offer code and a success flag. Failures other than an already-assigned offer also abort
 * with a WebhookQueueException carrying the webhook's id and types.
 */
package io.lanrara.event.webhook.service.provider.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.util.StringUtil;
import io.lanrara.core.offer.domain.AssignableOffer;
import io.lanrara.core.offer.service.AssignableOfferService;
import io.lanrara.core.offer.service.exception.AssignableOfferException;
import io.lanrara.core.offer.service.type.AssignableOfferErrorType;
import io.lanrara.crm.reward.domain.Reward;
import io.lanrara.crm.reward.service.type.RewardType;
import io.lanrara.event.webhook.domain.WebhookInfo;
import io.lanrara.event.webhook.domain.dto.EventParamDTO;
import io.lanrara.event.webhook.service.exception.WebhookQueueException;

import java.util.Map;

import javax.annotation.Resource;

import org.broadleafcommerce.profile.core.domain.Customer;

@RegisterExtensionHandler(manager = "rcmRewardExtensionManager", priority = 400)
public class RewardAssignOfferExtensionHandler extends AbstractRewardExtensionHandler {

    @Resource(name = "rcmAssignableOfferService")
    protected AssignableOfferService assignableOfferService;

    @Override
    protected void executeReward(WebhookInfo webhookInfo, Map<String, EventParamDTO> eventParams, Customer customer, Reward reward) throws WebhookQueueException {
        AssignableOffer assignableOffer = reward.getAssignableOffer();
        // A reward without an assignable offer does nothing, but processReward still reports
        // HANDLED.
        if(assignableOffer != null){
            try {
                assignableOfferService.assignOfferToCustomer(customer, assignableOffer.getCode());
                // Save history
                rewardService.saveRewardHistory(reward, customer, null, assignableOffer.getCode(), true, null);
            } catch (AssignableOfferException e) {
                // ALREADY_ASSIGNED is tolerated: no history row is saved and nothing is thrown, so
                // a customer who already holds the offer passes quietly. A null error type counts
                // as a real failure.
                if(e.getErrorType() == null || !e.getErrorType().equals(AssignableOfferErrorType.ALREADY_ASSIGNED)){
                    // Save history
                    rewardService.saveRewardHistory(reward, customer, null, assignableOffer.getCode(), false, StringUtil.getExceptionStackTrace(e));
                    // Thrown only after the failure history is saved, so the error record exists
                    // even though processReward propagates this exception.
                    throw new WebhookQueueException(e.getMessage(), webhookInfo.getId(), webhookInfo.getWebhookEndpointType(), webhookInfo.getWebhookServiceType(), null, null);
                }
            }
        }
    }

    @Override
    protected RewardType getRewardType() {
        return RewardType.ASSIGN_OFFER;
    }
}
