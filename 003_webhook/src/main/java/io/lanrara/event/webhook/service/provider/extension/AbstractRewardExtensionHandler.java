/*
 * Template for reward handlers. processReward acts only when the reward's type equals the
 * subclass's getRewardType; it then checks the customer's reward count through the history service
 * and calls the subclass's executeReward. A RewardException raised in that try block turns the
 * result into NOT_HANDLED, while a WebhookQueueException from executeReward propagates to the
 * caller.
 */
package io.lanrara.event.webhook.service.provider.extension;

import io.lanrara.crm.reward.domain.Reward;
import io.lanrara.crm.reward.service.RewardHistoryService;
import io.lanrara.crm.reward.service.RewardService;
import io.lanrara.crm.reward.service.exception.RewardException;
import io.lanrara.crm.reward.service.type.RewardType;
import io.lanrara.event.webhook.domain.WebhookInfo;
import io.lanrara.event.webhook.domain.dto.EventParamDTO;
import io.lanrara.event.webhook.service.exception.WebhookQueueException;

import java.util.Map;

import javax.annotation.Resource;

import org.broadleafcommerce.common.extension.ExtensionResultStatusType;
import org.broadleafcommerce.profile.core.domain.Customer;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractRewardExtensionHandler implements RewardExtensionHandler{

    @Resource(name = "rcmRewardService")
    protected RewardService rewardService;

    @Autowired
    protected RewardHistoryService rewardHistoryService;

    @Override
    public ExtensionResultStatusType processReward(WebhookInfo webhookInfo, Map<String, EventParamDTO> eventParams, Customer customer, Reward reward) throws WebhookQueueException {
        if(reward.getRewardType().equals(getRewardType())){
            try {
                // Runs before executeReward so no reward is granted when the count check fails;
                // failure arrives as a RewardException, which is caught below.
                rewardHistoryService.validateRewardCount(reward, customer);
                executeReward(webhookInfo, eventParams, customer, reward);
                return ExtensionResultStatusType.HANDLED;
            } catch (RewardException e) {
                // Validation failed; the reward is reported as not handled
            }
        }
        // Reached either on a type mismatch or after a caught RewardException.
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * Subclasses grant the reward here; throwing WebhookQueueException makes processReward fail
     * instead of returning a status.
     */
    protected abstract void executeReward(WebhookInfo webhookInfo, Map<String, EventParamDTO> eventParams, Customer customer, Reward reward) throws WebhookQueueException;

    protected abstract RewardType getRewardType();

    @Override
    public boolean isEnabled() {
        return true;
    }

}
