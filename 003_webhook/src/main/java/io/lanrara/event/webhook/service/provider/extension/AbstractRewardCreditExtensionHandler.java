/*
 * Base for reward handlers that pay store credit; it adds the customer, credit and reward-credit
 * services to the validate-then-execute flow of the reward handler base.
 */
package io.lanrara.event.webhook.service.provider.extension;

import io.lanrara.core.credit.service.CreditService;
import io.lanrara.crm.reward.service.RewardCreditService;

import javax.annotation.Resource;

import org.broadleafcommerce.profile.core.service.CustomerService;

public abstract class AbstractRewardCreditExtensionHandler extends AbstractRewardExtensionHandler{

    @Resource(name = "blCustomerService")
    protected CustomerService customerService;

    @Resource(name ="rcmCreditService")
    protected CreditService creditService;

    /**
     * Subclasses grant credit by passing a RewardCreditContext to this service.
     */
    @Resource(name = "rcmRewardCreditService")
    protected RewardCreditService rewardCreditService;

}
