/*
 * Declares a queued webhook event: its processing status, the endpoint type that raised it, the
 * WebhookInfo ids it targets and the earliest time it may run. Entities go in as a list of
 * EventEntityDTO and come back from getEventEntities, while attributes go in as a map but come
 * back only as serialized text.
 */
package io.lanrara.event.webhook.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.common.webhook.event.type.WebhookEventStatusType;
import io.lanrara.event.webhook.domain.dto.EventEntityDTO;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

public interface WebhookQueue extends EssentialEntity, SiteAware {

    WebhookEventStatusType getWebhookEventStatusType();

    void setWebhookEventStatusType(WebhookEventStatusType webhookEventStatusType);

    WebhookEndpointType getWebhookEndpointType();

    void setWebhookEndpointType(WebhookEndpointType webhookEndpointType);

    List<Long> getWebhookInfoIds();

    void setWebhookInfoIds(List<Long> webhookInfoIds);

    LocalDateTime getNextExecuteTime();

    void setNextExecuteTime(LocalDateTime nextExecuteTime);

    void setRawData(List<EventEntityDTO> entities);

    List<EventEntityDTO> getEventEntities();

    void setRawDataAttributes(Map<String, Object> attributes);

    String getRawDataAttributes();
}
