/*
 * Contract for a link row tying one webhook to one rule under a string key, with creation audit
 * fields and serialization.
 */
package io.lanrara.event.webhook.domain;

import io.lanrara.common.jpa.domain.template.AuditCreated;

import java.io.Serializable;

public interface WebhookRuleXref extends Serializable, AuditCreated {
    Long getId();
    Webhook getWebhook();
    WebhookRule getWebhookRule();
    String getKey();
    void setId(Long id);
    void setWebhook(Webhook webhook);
    void setWebhookRule(WebhookRule webhookRule);
    void setKey(String key);
}
