/*
 * Defines the contract for a webhook definition entity: audit, soft delete, site, alias and
 * availability-window traits, plus its endpoint and service types. It holds the target API and
 * token addresses with their HTTP methods, a maximum retry count, and links to a Reward and a
 * NotificationAutomate. Headers, attributes and rule cross-references are held in maps keyed by
 * String. The cache region constants are shared: the entity classes use CACHE_REGION_NAME in their
 * @Cache annotations, and WebhookDaoImpl uses CACHE_QUERY_REGION_NAME for its query cache hints.
 */
package io.lanrara.event.webhook.domain;

import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.AuditCreated;
import io.lanrara.common.jpa.domain.template.AuditUpdated;
import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.SiteMarker;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.notification.domain.NotificationAutomate;
import io.lanrara.common.util.type.HttpMethodType;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.common.webhook.event.type.WebhookServiceType;
import io.lanrara.crm.reward.domain.Reward;

import java.io.Serializable;
import java.util.Map;

public interface Webhook extends Serializable, AuditUpdated, AuditCreated, SoftDelete, SiteMarker, Alias, AvailableDatetime {

  final String CACHE_REGION_NAME = "rcmWebhookElements";

  /**
   * The query cache region set by WebhookDaoImpl on its cacheable Webhook and WebhookQueue
   * queries.
   */
  public final static String CACHE_QUERY_REGION_NAME = "rcmWebhookQueryElements";

  final static String ADMIN_CRITERIA = "ADMIN_CRITERIA_WEBHOOK";

  public Long getId();

  public void setId(Long id);

  public String getName();

  public void setName(String name);

  public WebhookEndpointType getWebhookEndpointType();

  public void setWebhookEndpointType(WebhookEndpointType endpointType);

  public String getDescription();

  public void setDescription(String description);

  public WebhookServiceType getWebhookServiceType();

  public void setWebhookServiceType(WebhookServiceType serviceType);

  public io.lanrara.crm.reward.domain.Reward getReward();

  public void setReward(Reward reward);

  public NotificationAutomate getNotificationAutomate();

  public void setNotificationAutomate(NotificationAutomate notificationAutomate);

  public Integer getMaxRetryCount();

  public void setMaxRetryCount(Integer maxRetryCount);

  public String getApiAddress();

  public void setApiAddress(String apiAddress);

  public HttpMethodType getApiHttpMethodType();

  public void setApiHttpMethodType(HttpMethodType apiHttpMethodType);

  public String getTokenAddress();

  public void setTokenAddress(String tokenAddress);

  public HttpMethodType getTokenHttpMethodType();

  public void setTokenHttpMethodType(HttpMethodType tokenHttpMethodType);

  /**
   * The map keys are Strings; setWebhookHeaders replaces the whole map.
   */
  public Map<String, WebhookHeader> getWebhookHeaders();

  public void setWebhookHeaders(Map<String, WebhookHeader> webhookHeaderMap);

  public Map<String, WebhookAttribute> getWebhookAttributes();

  public void setWebhookAttributes(Map<String, WebhookAttribute> webhookAttributeMap);

  public Map<String, WebhookRuleXref> getWebhookRuleXrefs();

  public void setWebhookRuleXrefs(Map<String, WebhookRuleXref> rules);

}
