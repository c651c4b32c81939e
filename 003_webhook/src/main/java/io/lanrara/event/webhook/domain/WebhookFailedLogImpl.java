/*
 * Stores one failed webhook run as a row: its endpoint and service types, an archive of the raw
 * data, the exception message, a recovery flag and the ID of a backed-up webhook info record. The
 * two type fields are kept as plain string codes. Setters turn an enum into its getType() code,
 * and getters turn the stored code back into an enum. Rows go in a joined-inheritance table and
 * share the webhook cache region with nonstrict read-write caching.
 */
package io.lanrara.event.webhook.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.common.webhook.event.type.WebhookServiceType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import org.apache.commons.lang3.BooleanUtils;
import org.broadleafcommerce.common.presentation.AdminPresentationClass;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_WEBHOOK_FAILED_LOG")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = Webhook.CACHE_REGION_NAME)
@AdminPresentationClass(friendlyName = "WebhookFailedLogImpl")
public class WebhookFailedLogImpl implements WebhookFailedLog {

  @Id
  @Description(name = "ID", comment = "시퀀스 ID")
  @IdGenerator(value = "WebhookLog", columnName = "LOG_ID")
  protected Long id;

  /**
   * Holds the code from WebhookEndpointType.getType(), not the enum itself; the column is marked
   * for indexing.
   */
  @Column(name = "ENDPOINT_TYPE")
  @IndexField
  @Description(name = "Endpoint type", comment = "실패한 웹훅의 Endpoint type")
  protected String webhookEndpointType;

  @Column(name = "SERVICE_TYPE")
  @Description(name = "Service type", comment = "실패한 웹훅의 Service type")
  protected String webhookServiceType;

  @Column(name = "RAW_DATA")
  @Text
  @Description(name = "웹훅 RAW DATA", comment = "실패한 웹훅이 실행될 당시 Endpoint 의 Entity 내용을 아카이브")
  protected String rawData;

  @Column(name = "EXCEPTION_MESSAGE")
  @Description(name = "오류 메시지", comment = "웹훅이 실패할 때 발생한 Exception message")
  protected String exceptionMessage;

  /**
   * A nullable wrapper, so the column can be unset. isAbleRecovery reads null as false, while
   * getAbleRecovery returns it unchanged.
   */
  @Column(name = "IS_ABLE_RECOVERY")
  @Description(name = "복구 가능한 오류 여부", comment = "복구 가능한 경우 정해진 시간 이후 자동으로 다시 실행하도록 처리할 수 있다")
  protected Boolean ableRecovery;

  /**
   * Only the ID is kept, not a JPA relation, so no join or cascade reaches the backup record.
   */
  @Column(name = "WEBHOOK_INFO_ID")
  @Description(name = "실행 당시의 웹훅 백업 ID", comment = "운영 중 웹훅 정보는 계속 변경될 수 있으므로, 실패 당시의 웹훅 정보를 백업해 놓은 Webhook info 를 기록한다")
  protected Long webhookInfoId;


  @Override
  public boolean isAbleRecovery() {
    // BooleanUtils.toBoolean gives true only for Boolean.TRUE, so both null and FALSE give false.
    return BooleanUtils.toBoolean(ableRecovery);
  }

  @Override
  public WebhookEndpointType getWebhookEndpointType() {
    // The endpoint type is rebuilt through the enum's own lookup method, not through EnumTypeUtil
    // as the service type is.
    return WebhookEndpointType.getWebhookEndpointType(webhookEndpointType);
  }

  @Override
  public void setWebhookEndpointType(final WebhookEndpointType webhookEndpointType) {
    // A null argument clears the column rather than calling getType() on null.
    if (webhookEndpointType == null) {
      this.webhookEndpointType = null;
    } else {
      this.webhookEndpointType = webhookEndpointType.getType();
    }
  }

  @Override
  public WebhookServiceType getWebhookServiceType() {
    // No fallback value is passed here, unlike the header type getter, which passes API.
    return EnumTypeUtil.getEnumType(WebhookServiceType.class, webhookServiceType);
  }

  @Override
  public void setWebhookServiceType(final WebhookServiceType webhookServiceType) {
    if (webhookServiceType == null) {
      this.webhookServiceType = null;
    } else {
      this.webhookServiceType = webhookServiceType.getType();
    }
  }

  @Override
  public Long getId() {
    return id;
  }

  @Override
  public String getRawData() {
    return rawData;
  }

  @Override
  public String getExceptionMessage() {
    return exceptionMessage;
  }

  public Boolean getAbleRecovery() {
    return ableRecovery;
  }

  @Override
  public Long getWebhookInfoId() {
    return webhookInfoId;
  }

  @Override
  public void setId(final Long id) {
    this.id = id;
  }

  @Override
  public void setRawData(final String rawData) {
    this.rawData = rawData;
  }

  @Override
  public void setExceptionMessage(final String exceptionMessage) {
    this.exceptionMessage = exceptionMessage;
  }

  @Override
  public void setAbleRecovery(final Boolean ableRecovery) {
    this.ableRecovery = ableRecovery;
  }

  @Override
  public void setWebhookInfoId(final Long webhookInfoId) {
    this.webhookInfoId = webhookInfoId;
  }
}
