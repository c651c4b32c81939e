/*
 * Maps WebhookConfig to table T_WEBHOOK_CONFIG with joined inheritance. It is cached
 * NONSTRICT_READ_WRITE in the Webhook cache region and exposed to the Broadleaf admin as a main
 * entity named by its friendly name. The entity status is stored as a String type code and
 * converted to and from EntityStatusType in its accessors. The linked webhooks are the inverse
 * side of a one-to-many relation owned by WebhookImpl.
 */
package io.lanrara.event.webhook.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.event.webhook.domain.type.EntityStatusType;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.broadleafcommerce.common.admin.domain.AdminMainEntity;
import org.broadleafcommerce.common.presentation.AdminPresentation;
import org.broadleafcommerce.common.presentation.AdminPresentationClass;
import org.broadleafcommerce.common.presentation.AdminPresentationCollection;
import org.broadleafcommerce.common.presentation.RequiredOverride;
import org.broadleafcommerce.common.presentation.client.SupportedFieldType;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_WEBHOOK_CONFIG")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = Webhook.CACHE_REGION_NAME)
@AdminPresentationClass (friendlyName = "WebhookConfigImpl")
public class WebhookConfigImpl implements WebhookConfig, AdminMainEntity {

  @Id
  @Description(name = "ID", comment = "시퀀스 ID")
  @IdGenerator(value = "WebhookConfig", columnName = "CONFIG_ID")
  protected Long id;

  // Required in the admin form and shown prominently in the grid; getMainEntityName also returns
  // it.
  @Column (name = "FRIENDLY_NAME")
  @AdminPresentation(friendlyName = "WebhookConfigImpl_FriendlyName", order = 100, gridOrder = 100, prominent = true, requiredOverride = RequiredOverride.REQUIRED)
  protected String friendlyName;

  @Column (name = "CLASS_NAME")
  @AdminPresentation(friendlyName = "WebhookConfigImpl_CeilingEntityClassName", tooltip = "WebhookConfigImpl_CeilingEntityClassName_Tooltip", order = 200, requiredOverride = RequiredOverride.REQUIRED)
  protected String ceilingEntityClassName;

  // Holds the type code, not the enum; the admin shows it as a Broadleaf enumeration backed by
  // EntityStatusType.
  @Column (name = "ENTITY_STATUS")
  @AdminPresentation(friendlyName = "WebhookConfigImpl_EntityStatusType", tooltip = "WebhookConfigImpl_EntityStatusType_Tooltip", order = 300, gridOrder = 300, prominent = true,
                     broadleafEnumeration = "io.lanrara.event.webhook.domain.type.EntityStatusType", fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
                     requiredOverride = RequiredOverride.REQUIRED)
  protected String entityStatusType;

  // Excluded from the admin form, so it is set only through code.
  @Column (name = "MESSAGE_KEY")
  @AdminPresentation(friendlyName = "WebhookConfigImpl_MessageKey", tooltip = "WebhookConfigImpl_MessageKey_Tooltip", order = 4000, excluded = true)
  protected String messageKey;

  // The column allows at most 500 characters.
  @Column (name = "MVEL_EXPRESSION", length = 500)
  @AdminPresentation(friendlyName = "WebhookConfigImpl_MvelExpression", tooltip = "WebhookConfigImpl_MvelExpression_Tooltip", order = 5000)
  protected String mvelExpression;

  // mappedBy makes webhookConfig on WebhookImpl the owner, so changing this list alone does not
  // change the stored links. BatchSize loads these collections for up to 20 configs per query.
  @OneToMany (targetEntity = WebhookImpl.class, mappedBy = "webhookConfig")
  @BatchSize(size = 20)
  @AdminPresentationCollection (excluded = true)
  protected List<Webhook> webhooks;

  @Override
  public EntityStatusType getEntityStatusType() {
    // Converts the stored code back through EnumTypeUtil.
    return EnumTypeUtil.getEnumType(EntityStatusType.class, this.entityStatusType);
  }

  @Override
  public void setEntityStatusType(EntityStatusType entityStatusType) {
    // A null status clears the column; otherwise only the type code is stored.
    if (entityStatusType == null) {
      this.entityStatusType = null;
    } else {
      this.entityStatusType = entityStatusType.getType();
    }
  }

  @Override
  public String getMainEntityName() {
    // The admin uses the friendly name as this entity's display name.
    return getFriendlyName();
  }

  @Override
  public Long getId() {
    return id;
  }

  @Override
  public String getFriendlyName() {
    return friendlyName;
  }

  @Override
  public String getCeilingEntityClassName() {
    return ceilingEntityClassName;
  }

  @Override
  public String getMessageKey() {
    return messageKey;
  }

  @Override
  public String getMvelExpression() {
    return mvelExpression;
  }

  @Override
  public List<Webhook> getWebhooks() {
    return webhooks;
  }

  @Override
  public void setId(final Long id) {
    this.id = id;
  }
  @Override
  public void setFriendlyName(final String friendlyName) {
    this.friendlyName = friendlyName;
  }
  @Override
  public void setCeilingEntityClassName(final String ceilingEntityClassName) {
    this.ceilingEntityClassName = ceilingEntityClassName;
  }
  @Override
  public void setMessageKey(final String messageKey) {
    this.messageKey = messageKey;
  }
  @Override
  public void setMvelExpression(final String mvelExpression) {
    this.mvelExpression = mvelExpression;
  }
  @Override
  public void setWebhooks(final List<Webhook> webhooks) {
    this.webhooks = webhooks;
  }
}
