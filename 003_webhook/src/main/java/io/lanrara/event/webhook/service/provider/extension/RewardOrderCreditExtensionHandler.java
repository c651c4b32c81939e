/*
 * Deprecated credit handler that pays the reward amount stored on a placed order found among the
 * webhook's event parameters. It carries no extension-handler registration annotation, unlike the
 * other reward handlers here. It locates the order with getEntity, wraps the order's reward amount
 * and currency in a RewardCreditContext, and passes that to the reward-credit service. Any
 * RewardCreditException is logged instead of rethrown.
 */
package io.lanrara.event.webhook.service.provider.extension;

import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.core.credit.service.CreditService;
import io.lanrara.core.credit.service.CreditTransactionService;
import io.lanrara.core.order.domain.PlacedOrder;
import io.lanrara.crm.reward.domain.Reward;
import io.lanrara.crm.reward.service.dto.RewardCreditContext;
import io.lanrara.crm.reward.service.exception.RewardCreditException;
import io.lanrara.crm.reward.service.type.RewardType;
import io.lanrara.event.webhook.domain.WebhookInfo;
import io.lanrara.event.webhook.domain.dto.EventParamDTO;
import io.lanrara.event.webhook.service.exception.WebhookQueueException;

import java.util.Map;

import javax.annotation.Resource;

import org.broadleafcommerce.common.money.Money;
import org.broadleafcommerce.profile.core.domain.Customer;
import org.broadleafcommerce.profile.core.service.CustomerService;

@Deprecated
public class RewardOrderCreditExtensionHandler extends AbstractRewardCreditExtensionHandler {

    @Resource(name = "rcmCreditTransactionService")
    protected CreditTransactionService creditTransactionService;

    @Resource(name = "blCustomerService")
    protected CustomerService customerService;

    @Resource(name ="rcmCreditService")
    protected CreditService creditService;

    @Override
    protected void executeReward(WebhookInfo webhookInfo, Map<String, EventParamDTO> eventParams, Customer customer, Reward reward) throws WebhookQueueException {
        // getEntity picks the parameter whose entity class name matches the endpoint type's entity
        // class, and the result is cast to PlacedOrder.
        PlacedOrder order = (PlacedOrder) getEntity(webhookInfo.getWebhookEndpointType(), eventParams);

        // Get reward amount
        Money rewardAmount = order.getRewardAmount();
        if(rewardAmount != null && rewardAmount.greaterThan(Money.ZERO)){
            // The order's currency is passed here, where the fixed-amount handler passes null.
            RewardCreditContext context = new RewardCreditContext(reward, customer, rewardAmount, order.getCurrency());
            try {
                rewardCreditService.reward(context);
            } catch (RewardCreditException e) {
                LOG.error("There is an error during credit to reward. \n" + e.getErrorType().getTranslatedType());
                context.loggingDetailMessage();
            }
        }
    }

    @Override
    protected RewardType getRewardType() {
        // A null type never equals a non-null reward type in processReward's check, so
        // executeReward is not reached for such rewards.
        return null;
    }

    /**
     * Linear scan over the parameters. With several matches, the first in the map's iteration
     * order wins; with none, null is returned.
     */
    protected Object getEntity(WebhookEndpointType webhookEndpointType, Map<String, EventParamDTO> entities){
        for(Map.Entry<String, EventParamDTO> entry : entities.entrySet()){
            if(entry.getValue().getEntityClassName().equals(webhookEndpointType.getEntityClassName())){
                return entry.getValue().getEntity();
            }
        }

        return null;
    }
}
