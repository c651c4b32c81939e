/*
 * Declares webhook lookups by id, alias, or endpoint and service type; the immediate and suspended
 * webhook lists; the latest version; and the latest or cloned WebhookInfo. The last two declare
 * checked exceptions that callers must handle.
 */
package io.lanrara.event.webhook.service;

import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.common.webhook.event.type.WebhookServiceType;
import io.lanrara.event.webhook.domain.Webhook;
import io.lanrara.event.webhook.domain.WebhookInfo;

import java.util.List;

public interface WebhookService {

    Webhook findWebhookById(Long webhookId);

    Webhook findWebhookByAlias(String alias);

    List<Webhook> getWebhooksByEndpoint(WebhookEndpointType webhookEndpointType, WebhookServiceType webhookServiceType);

    String getLatestVersion();

    List<Webhook> getImmediateWebhooks();

    List<Webhook> getSuspendedWebhooks();

    WebhookInfo getLatestWebhookInfo(Webhook webhook) throws Exception;

    WebhookInfo clone(Long webhookId) throws Exception;
}
