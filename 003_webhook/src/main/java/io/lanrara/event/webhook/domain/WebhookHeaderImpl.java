/*
 * A JPA entity for WebhookHeader. Each row points to one required webhook and stores its header
 * type as a string code, which is read back as a WebhookHeaderType with API passed as the
 * fallback. The admin settings show the type as an enumeration defaulting to API and hide the
 * webhook reference from the form.
 */
package io.lanrara.event.webhook.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.event.webhook.domain.type.WebhookHeaderType;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.broadleafcommerce.common.presentation.AdminPresentation;
import org.broadleafcommerce.common.presentation.AdminPresentationClass;
import org.broadleafcommerce.common.presentation.AdminPresentationToOneLookup;
import org.broadleafcommerce.common.presentation.client.SupportedFieldType;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_WEBHOOK_HEADER")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = Webhook.CACHE_REGION_NAME)
@AdminPresentationClass(friendlyName = "WebhookHeaderImpl")
public class WebhookHeaderImpl implements WebhookHeader {

  @Id
  @Description(name = "ID", comment = "시퀀스 ID")
  @IdGenerator(value = "WebhookHeader", columnName = "HEADER_ID")
  protected Long id;

  @ManyToOne(targetEntity = WebhookImpl.class, optional = false, cascade = {CascadeType.REFRESH})
  @AdminPresentation(excluded = true)
  @AdminPresentationToOneLookup
  @Description(name = "웹훅 ID", comment = "매핑된 웹훅 ID")
  protected Webhook webhook;

  /**
   * The admin default of API matches the fallback that the getter passes to EnumTypeUtil.
   */
  @Column(name = "HEADER_TYPE")
  @AdminPresentation(
      friendlyName = "WebhookHeaderImpl_WebhookHeaderType",
      order = 300,
      gridOrder = 300,
      prominent = true,
      tooltip = "WebhookHeaderImpl_WebhookHeaderType_Tooltip",
      broadleafEnumeration = "io.lanrara.event.webhook.domain.type.WebhookHeaderType",
      fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
      defaultValue = "API"
  )
  protected String webhookHeaderType;


  @Override
  public WebhookHeaderType getWebhookHeaderType() {
    // The third argument, WebhookHeaderType.API, is the same value that the admin form uses as its
    // default.
    return EnumTypeUtil.getEnumType(WebhookHeaderType.class, webhookHeaderType, WebhookHeaderType.API);
  }

  @Override
  public void setWebhookHeaderType(final WebhookHeaderType webhookHeaderType) {
    // A null argument writes a null code instead of calling getType() on null.
    if (webhookHeaderType == null) {
      this.webhookHeaderType = null;
    } else {
      this.webhookHeaderType = webhookHeaderType.getType();
    }
  }

  @Override
  public Long getId() {
    return id;
  }

  @Override
  public Webhook getWebhook() {
    return webhook;
  }

  public void setId(final Long id) {
    this.id = id;
  }

  @Override
  public void setWebhook(final Webhook webhook) {
    this.webhook = webhook;
  }
}
