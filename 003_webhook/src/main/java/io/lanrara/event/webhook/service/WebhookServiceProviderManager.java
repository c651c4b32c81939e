/*
 * Gathers every registered WebhookServiceProvider and dispatches calls to each of them.
 */
package io.lanrara.event.webhook.service;

import org.broadleafcommerce.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("rcmWebhookServiceProviderManager")
public class WebhookServiceProviderManager extends ExtensionManager<WebhookServiceProvider> {

    public WebhookServiceProviderManager() {
        super(WebhookServiceProvider.class);
    }

    /**
     * Returning true lets later handlers still run after one reports HANDLED.
     */
    @Override
    public boolean continueOnHandled() {
        return true;
    }

}
