/*
 * Extends Webhook with a flattened form of the same data: plain ids for the webhook, reward and
 * notification automate in place of entities. Token headers, headers, attributes and rules are
 * each set as one String and read back as maps, and attributes are also available as JSON.
 */
package io.lanrara.event.webhook.domain;

import java.util.List;
import java.util.Map;

public interface WebhookInfo extends Webhook {

    Long getWebhookId();

    void setWebhookId(Long webhookId);


    Long getRewardId();

    void setRewardId(Long rewardId);


    Long getNotificationAutomateId();

    void setNotificationAutomateId(Long notificationAutomateId);

    Map<String, String> getWebhookTokenHeaderMap();

    void setWebhookTokenHeaders(String webhookTokenHeaders);


    Map<String, String> getWebhookHeaderMap();

    void setWebhookHeaders(String webhookHeaders);

    Map<String, String> getWebhookAttributeMap();

    String getWebhookAttributeJson();

    void setWebhookAttributes(String webhookAttributes);

    Map<String, List<String>> getWebhookRuleMap();

    void setWebhookRules(String webhookRules);
}
