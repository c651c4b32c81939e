/*
 * Contract for pluggable webhook delivery handlers run through the extension manager. process
 * sends one snapshot with its event data, and evaluateRule decides whether rule expressions match
 * the given entities.
 */
package io.lanrara.event.webhook.service;

import io.lanrara.event.webhook.domain.WebhookInfo;
import io.lanrara.event.webhook.domain.dto.EventParamDTO;
import io.lanrara.event.webhook.service.exception.WebhookQueueException;
import io.lanrara.profile.core.service.dto.CustomerDTO;

import java.util.List;
import java.util.Map;

import org.broadleafcommerce.common.extension.ExtensionHandler;
import org.broadleafcommerce.common.extension.ExtensionResultHolder;
import org.broadleafcommerce.common.extension.ExtensionResultStatusType;
import org.broadleafcommerce.common.presentation.RuleIdentifierType;
import org.springframework.scheduling.annotation.Async;

public interface WebhookServiceProvider extends ExtensionHandler {

    /**
     * Requests asynchronous execution on the named webhook executor, so a delivery does not run on
     * the thread that triggers it.
     */
    @Async("blThreadPoolWebhookTaskExecutor")
    ExtensionResultStatusType process(WebhookInfo webhookInfo,
                                      Map<String, EventParamDTO> eventParams,
                                      String attributeJson,
                                      CustomerDTO customer) throws WebhookQueueException;

    /**
     * The boolean answer goes back through evaluateResult, while the return value tells the
     * manager whether this handler dealt with the call.
     */
    ExtensionResultStatusType evaluateRule(ExtensionResultHolder<Boolean> evaluateResult,
                                                  RuleIdentifierType ruleIdentifierType, List<String> expressions, Map<String, Object> entities);
    /**
     * Defaults to true, so every implementation is active unless it overrides this.
     */
    default boolean isEnabled() {
        return true;
    }
}
