/*
 * Defines the log record for a failed webhook delivery. It keeps the endpoint and service types,
 * the raw payload, the exception message and a recovery flag. It points to its WebhookInfo by
 * numeric id instead of an association. WebhookDaoImpl.save(WebhookFailedLog) persists it.
 */
package io.lanrara.event.webhook.domain;

import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.common.webhook.event.type.WebhookServiceType;

public interface WebhookFailedLog extends Historical, Alias {

  public Long getId();

  public void setId(Long id);

  public WebhookEndpointType getWebhookEndpointType();

  public void setWebhookEndpointType(WebhookEndpointType webhookEndpointType);

  public WebhookServiceType getWebhookServiceType();

  public void setWebhookServiceType(WebhookServiceType webhookServiceType);

  public String getRawData();

  public void setRawData(String rawData);

  public String getExceptionMessage();

  public void setExceptionMessage(String exceptionMessage);

  public Long getWebhookInfoId();

  public void setWebhookInfoId(Long webhookInfoId);

  /**
   * Read as a primitive boolean but set through a Boolean.
   */
  public boolean isAbleRecovery();

  public void setAbleRecovery(Boolean ableRecovery);

}
