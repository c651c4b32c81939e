/*
 * Delivers customer-credit and mileage rewards by asking the payment credit service to create a
 * credit batch for each reward target that lists users. processReward looks for each of the two
 * reward type keys in the holder's target context and passes matching groups to depositCredit.
 * Each outcome goes back into the holder: a created batch records its id against the target's item
 * ids, and a failed request marks those ids unprocessed.
 */
package io.lanrara.event.reward.service.extension;

import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.type.CreditAddType;
import io.lanrara.common.jpa.domain.type.CreditType;
import io.lanrara.common.money.Money;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.payment.CreditClientService;
import io.lanrara.event.reward.data.RewardDTO;
import io.lanrara.event.reward.data.RewardProcessContextHolder;
import io.lanrara.event.reward.data.RewardProcessTarget;
import io.lanrara.event.reward.data.RewardProcessTargetItem;
import io.lanrara.event.reward.service.type.RewardType;
import io.lanrara.payment.credit.data.CreditBatchForm;

import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@RegisterExtensionHandler(manager = RewardProcessExtensionManager.NAME, priority = 100)
public class CreditRewardProcessExtensionHandler extends AbstractRewardProcessExtensionHandler {

	protected final CreditClientService creditClientService;

	public CreditRewardProcessExtensionHandler(CreditClientService creditClientService) {
		this.creditClientService = creditClientService;
	}

	@Override
	public ExtensionResultStatusType processReward(RewardProcessContextHolder holder) {
		// Both keys are checked on their own, so a holder with credit and mileage targets gets
		// both deposited, and HANDLED is returned once.
		boolean handled = false;

		if (holder.getTargetContext()
				.containsKey(RewardType.CUSTOMER_CREDIT.getType())) {
			depositCredit(holder, RewardType.CUSTOMER_CREDIT, CreditType.CUSTOMER_CREDIT);
			
			handled = true;
		}
		
		if (holder.getTargetContext()
				.containsKey(RewardType.MILEAGE.getType())) {
			depositCredit(holder, RewardType.MILEAGE, CreditType.MILEAGE);
			
			handled = true;
		}

		return handled ? ExtensionResultStatusType.HANDLED : ExtensionResultStatusType.NOT_HANDLED;
	}
	
	protected void depositCredit(RewardProcessContextHolder holder, RewardType rewardType, CreditType creditType) {
		String type = rewardType.getType();
		
		// The map is keyed by reward id, as the getReward lookup below shows; each value groups
		// the items of users due that reward.
		LinkedHashMap<Long, RewardProcessTarget> targetMap = holder.getTargetContext()
				.get(type);
		
		for (Map.Entry<Long, RewardProcessTarget> entry : targetMap.entrySet()) {
			RewardDTO reward = holder.getReward(entry.getKey());
			
			// Money is built from the amount's string form; for example, an amount of 500 becomes
			// new Money("500").
			Money amount = new Money(String.valueOf(reward.getAmount()));
			
			RewardProcessTarget target = entry.getValue();
			
			// A target with no items sends no request and leaves its ids neither processed nor
			// unprocessed.
			if (CollectionUtils.isNotEmpty(target.getItems())) {
				List<String> loginNames = target.getItems()
						.stream()
						.map(RewardProcessTargetItem::getUserId)
						.map(UserServiceHelper::getLoginName)
						.collect(Collectors.toList());
				
				// Credit is usable from now until the reward's limited end, computed from now. The
				// description falls back to the reward name when the marketing message is null,
				// empty or whitespace.
				CreditBatchForm form = new CreditBatchForm().withCreditType(creditType)
						.withCreditAddType(CreditAddType.VOUCHER)
						.withAmount(amount.getAmount())
						.withName(reward.getName())
						.withAvailableAt(LocalDateTime.now())
						.withAvailableUntil(reward.getLimitedAvailableUntil(LocalDateTime.now()))
						.withDescription(StringUtils.defaultIfBlank(reward.getMarketingMessage(), reward.getName()))
						.withLoginNames(loginNames);
				
				ResponseWrapper<Long> response = creditClientService.createCreditBatch(form);
				
				if (!response.isError()) {
					// The batch id returned by the credit service becomes the result id shared by
					// every item id of this target.
					holder.addProcessed(String.valueOf(response.getData()), target.getRewardProcessTargetItemIds());
				} else {
					holder.addUnprocessed(target.getRewardProcessTargetItemIds());
				}
			}
		}
	}
}
