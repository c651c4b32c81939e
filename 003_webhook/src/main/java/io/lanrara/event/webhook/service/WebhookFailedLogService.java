/*
 * Records failed webhook deliveries, either from an event exception carrying its context or from
 * explicit fields that identify the webhook by alias or by info ID.
 */
package io.lanrara.event.webhook.service;

import io.lanrara.common.webhook.event.exception.WebhookEventException;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.common.webhook.event.type.WebhookServiceType;

public interface WebhookFailedLogService {

    void logFailedDetail(WebhookEventException exception);

    void logFailedDetail(String webhookAlias, WebhookEndpointType endpointType, WebhookServiceType serviceType, String detailMessage, String rawData);

    void logFailedDetail(Long webhookInfoId, WebhookEndpointType endpointType, WebhookServiceType serviceType, String detailMessage, String rawData);

}
