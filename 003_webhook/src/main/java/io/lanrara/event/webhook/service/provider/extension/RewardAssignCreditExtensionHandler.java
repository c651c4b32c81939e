/*
 * Grants a fixed store-credit amount configured on the reward when the reward type is
 * ASSIGN_CREDIT, registered with the reward extension manager at priority 300. The configured
 * amount is converted to Money and passed in a RewardCreditContext to the reward-credit service.
 * Credit failures are logged rather than rethrown, so processReward still reports HANDLED.
 */
package io.lanrara.event.webhook.service.provider.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.util.MoneyUtil;
import io.lanrara.crm.reward.domain.Reward;
import io.lanrara.crm.reward.service.dto.RewardCreditContext;
import io.lanrara.crm.reward.service.exception.RewardCreditException;
import io.lanrara.crm.reward.service.type.RewardType;
import io.lanrara.event.webhook.domain.WebhookInfo;
import io.lanrara.event.webhook.domain.dto.EventParamDTO;
import io.lanrara.event.webhook.service.exception.WebhookQueueException;

import java.util.Map;

import org.broadleafcommerce.common.money.Money;
import org.broadleafcommerce.profile.core.domain.Customer;

@RegisterExtensionHandler(manager = "rcmRewardExtensionManager", priority = 300)
public class RewardAssignCreditExtensionHandler extends AbstractRewardCreditExtensionHandler {

    @Override
    protected void executeReward(WebhookInfo webhookInfo, Map<String, EventParamDTO> eventParams, Customer customer, Reward reward) throws WebhookQueueException {
        Money rewardAmount = MoneyUtil.getMoney(reward.getCreditAmount());
        // A missing or non-positive amount, for example zero, skips the credit silently, yet
        // processReward still returns HANDLED.
        if(rewardAmount != null && rewardAmount.greaterThan(Money.ZERO)){
            // The null last argument leaves the currency unset, whereas the order-based credit
            // handler passes the order's currency.
            RewardCreditContext context = new RewardCreditContext(reward, customer, rewardAmount, null);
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
        return RewardType.ASSIGN_CREDIT;
    }
}
