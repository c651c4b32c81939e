/*
 * Decides whether an order qualifies for a webhook rule that targets the order's items, payments
 * or fulfillment groups. The order is taken from the entity map under the ORDER key. Each rule
 * expression is evaluated with MVEL against every child entity of the targeted kind, one at a
 * time. The order qualifies only when every expression holds for every child.
 */
package io.lanrara.event.webhook.service.provider;

import com.google.common.collect.ImmutableMap;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.core.order.domain.PlacedOrder;

import java.util.List;
import java.util.Map;

import org.broadleafcommerce.common.extension.ExtensionResultHolder;
import org.broadleafcommerce.common.extension.ExtensionResultStatusType;
import org.broadleafcommerce.common.presentation.RuleIdentifierType;
import org.broadleafcommerce.common.rule.MvelHelper;
import org.broadleafcommerce.core.order.domain.FulfillmentGroup;
import org.broadleafcommerce.core.order.domain.OrderItem;
import org.broadleafcommerce.core.payment.domain.OrderPayment;

@RegisterExtensionHandler(manager = "rcmWebhookServiceProviderManager", priority = 1000)
public class OrderRuleEvaluateProvider extends AbstractWebhookServiceProvider {

    /**
     * Returns NOT_HANDLED for other identifier types, including ORDER itself, leaving them to
     * other handlers; otherwise the answer is stored in evaluateResult and HANDLED is returned.
     */
    @Override
    public ExtensionResultStatusType evaluateRule(final ExtensionResultHolder<Boolean> evaluateResult, final RuleIdentifierType ruleIdentifierType,
            final List<String> expressions, final Map<String, Object> entities) {
        if (isOrderRule(ruleIdentifierType)) {
            PlacedOrder order = (PlacedOrder) entities.get(RuleIdentifierType.ORDER.getEntityKey());
            // Starts as true, so an empty expression list, or an order with no children of the
            // targeted kind, counts as qualified.
            boolean qualified = true;
            // stop at the first rule that any entity fails
            outer:
            for (String rule : expressions) {
                // Only one of the three blocks below runs per call, because ruleIdentifierType
                // does not change inside the loop.
                if (ruleIdentifierType.equals(RuleIdentifierType.ORDERITEM)) {
                    List<OrderItem> orderItems = order.getOrderItems();
                    for (OrderItem orderItem : orderItems) {
                        // Each child is evaluated on its own, in a one-entry map under its entity
                        // key. Example: with rules A and B and three order items, if A fails on
                        // the second item the loop stops, B is never evaluated and the result is
                        // false.
                        qualified = MvelHelper.evaluateRule(rule,
                                ImmutableMap.of(RuleIdentifierType.ORDERITEM.getEntityKey(), orderItem));
                        if (!qualified) {
                            break outer;
                        }
                    }
                }
                if (ruleIdentifierType.equals(RuleIdentifierType.ORDER_PAYMENT)) {
                    List<OrderPayment> orderPayments = order.getPayments();
                    for (OrderPayment orderPayment : orderPayments) {
                        qualified = MvelHelper.evaluateRule(rule,
                                ImmutableMap.of(RuleIdentifierType.ORDER_PAYMENT.getEntityKey(), orderPayment));
                        if (!qualified) {
                            break outer;
                        }
                    }
                }
                if (ruleIdentifierType.equals(RuleIdentifierType.FULFILLMENTGROUP)) {
                    List<FulfillmentGroup> fulfillmentGroups = order.getFulfillmentGroups();
                    for (FulfillmentGroup fulfillmentGroup : fulfillmentGroups) {
                        qualified = MvelHelper.evaluateRule(rule,
                                ImmutableMap.of(RuleIdentifierType.FULFILLMENTGROUP.getEntityKey(), fulfillmentGroup));
                        if (!qualified) {
                            break outer;
                        }
                    }
                }
            }
            // The loop ends only on a failure or after every evaluation passed, so qualified is
            // false exactly when some expression failed for some child.
            evaluateResult.setResult(qualified);
            return ExtensionResultStatusType.HANDLED;
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * ORDER is not in this set, so rules on the whole order are never answered by this provider.
     */
    private boolean isOrderRule(final RuleIdentifierType ruleIdentifierType) {
        return (ruleIdentifierType.equals(RuleIdentifierType.ORDER_PAYMENT)) || ruleIdentifierType.equals(RuleIdentifierType.ORDERITEM)
                || ruleIdentifierType.equals(RuleIdentifierType.FULFILLMENTGROUP);
    }
}
