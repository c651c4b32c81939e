/*
 * Queues webhook contexts for processing, executes queued work in batch, and lists the queue
 * entries that are scheduled.
 */
package io.lanrara.event.webhook.service;

import io.lanrara.common.webhook.event.WebhookContext;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.event.webhook.domain.WebhookQueue;

import java.io.Serializable;
import java.util.List;

public interface WebhookQueueService {
    <T extends WebhookEndpointType, Q extends Serializable> void process(WebhookContext<T, Q> context);

    void batchExecute();

    List<WebhookQueue> getScheduledWebhookQueue();
}
