/*
 * Defines a configuration that pairs a ceiling entity class name and an entity status with an MVEL
 * expression and a message key. It also lists the Webhook entities linked to it and carries alias
 * and soft-delete traits.
 */
package io.lanrara.event.webhook.domain;

import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.event.webhook.domain.type.EntityStatusType;

import java.io.Serializable;
import java.util.List;

public interface WebhookConfig extends Serializable, SoftDelete, Alias {

  public Long getId();

  public void setId(Long id);

  public String getCeilingEntityClassName();

  public void setCeilingEntityClassName(String ceilingEntityClassName);

  public EntityStatusType getEntityStatusType();

  public void setEntityStatusType(EntityStatusType entityStatusType);

  public String getFriendlyName();

  public void setFriendlyName(String friendlyName);

  public String getMessageKey();

  public void setMessageKey(String messageKey);

  public String getMvelExpression();

  public void setMvelExpression(String mvelExpression);

  public List<Webhook> getWebhooks();

  public void setWebhooks(List<Webhook> webhooks);

}
