/*
 * Holds one report target's settings: its identity, type, reason category, notification flag and
 * type, sender and receiver names and addresses, and free-form attributes. Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString. The with* methods give a chained
 * alternative to the setters.
 */
package io.lanrara.event.report.data;

import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.event.report.service.type.ReportTargetType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ReportTargetDTO implements Serializable {
  protected String name;
  protected String alias;
  protected ReportTargetType reportTargetType;
  protected String reasonCategoryAlias;
  /**
   * A primitive, so an unset flag reads as false; the form request uses a nullable Boolean
   * instead.
   */
  protected boolean useNotification;
  protected NotificationType notificationType;
  protected String senderName;
  protected String senderAddress;
  protected String receiverName;
  protected String receiverAddress;
  /**
   * This empty map applies only after the no-args constructor; the all-args constructor stores
   * whatever map it is given, null included.
   */
  protected Map<String, String> attributes = new HashMap<>();

  /**
   * Each with* method assigns the field on this same instance and returns it, so calls chain and
   * no copy is made.
   */
  public ReportTargetDTO withName(String name) {
    this.name = name;
    return this;
  }

  public ReportTargetDTO withAlias(String alias) {
    this.alias = alias;
    return this;
  }

  public ReportTargetDTO withReportTargetType(ReportTargetType reportTargetType) {
    this.reportTargetType = reportTargetType;
    return this;
  }

  public ReportTargetDTO withReasonCategoryAlias(String reasonCategoryAlias) {
    this.reasonCategoryAlias = reasonCategoryAlias;
    return this;
  }

  public ReportTargetDTO withUseNotification(boolean useNotification) {
    this.useNotification = useNotification;
    return this;
  }

  public ReportTargetDTO withNotificationType(NotificationType notificationType) {
    this.notificationType = notificationType;
    return this;
  }

  public ReportTargetDTO withSenderName(String senderName) {
    this.senderName = senderName;
    return this;
  }

  public ReportTargetDTO withSenderAddress(String senderAddress) {
    this.senderAddress = senderAddress;
    return this;
  }

  public ReportTargetDTO withReceiverName(String receiverName) {
    this.receiverName = receiverName;
    return this;
  }

  public ReportTargetDTO withReceiverAddress(String receiverAddress) {
    this.receiverAddress = receiverAddress;
    return this;
  }

  /**
   * Stores the given map reference as is; passing null leaves attributes null, so later reads must
   * handle that.
   */
  public ReportTargetDTO withAttributes(Map<String, String> attributes) {
    this.attributes = attributes;
    return this;
  }
}
