/*
 * Contract for a header that belongs to one Webhook and carries a WebhookHeaderType, on top of the
 * shared entity, site-marker and Attribute interfaces.
 */
package io.lanrara.event.webhook.domain;

import io.lanrara.common.jpa.domain.template.Attribute;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SiteMarker;
import io.lanrara.event.webhook.domain.type.WebhookHeaderType;

public interface WebhookHeader extends EssentialEntity, SiteMarker, Attribute {

  WebhookHeaderType getWebhookHeaderType();

  void setWebhookHeaderType(final WebhookHeaderType webhookHeaderType);

  Webhook getWebhook();

  void setWebhook(final Webhook webhook);
}
