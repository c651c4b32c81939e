/*
 * Ties an attribute record to the Webhook that owns it.
 */
package io.lanrara.event.webhook.domain;

import io.lanrara.common.jpa.domain.template.Attribute;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SiteMarker;

public interface WebhookAttribute extends EssentialEntity, SiteMarker, Attribute {

  public Webhook getWebhook();

  public void setWebhook(Webhook webhook);

}
