/*
 * Maps a webhook attribute to table T_WEBHOOK_ATTR with joined inheritance. Entries are cached
 * NONSTRICT_READ_WRITE in the shared Webhook cache region. Each row must reference exactly one
 * WebhookImpl.
 */
package io.lanrara.event.webhook.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.broadleafcommerce.common.presentation.AdminPresentation;
import org.broadleafcommerce.common.presentation.AdminPresentationClass;
import org.broadleafcommerce.common.presentation.AdminPresentationToOneLookup;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_WEBHOOK_ATTR")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = Webhook.CACHE_REGION_NAME)
@AdminPresentationClass (friendlyName = "WebhookAttributeImpl")
public class WebhookAttributeImpl implements WebhookAttribute {

  @Id
  @Description(name = "ID", comment = "시퀀스 ID")
  @IdGenerator(value = "WebhookAttribute", columnName = "ATTR_ID")
  protected Long id;

  // optional=false makes the owning webhook mandatory. Because of CascadeType.REFRESH, refreshing
  // an attribute also reloads its webhook.
  @ManyToOne (targetEntity = WebhookImpl.class, optional = false, cascade = {CascadeType.REFRESH})
  @AdminPresentation(excluded = true)
  @AdminPresentationToOneLookup
  @Description(name = "웹훅 ID", comment = "매핑된 웹훅 ID")
  protected Webhook webhook;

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
  @Override
  public String toString() {
    // Prints only the id, so calling toString does not touch the webhook association.
    return "WebhookAttributeImpl(id=" + this.getId() + ")";
  }
}
