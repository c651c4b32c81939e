/*
 * Carries a tenant alias and a list of report target requests, each holding an alias, reason
 * category, nullable notification flag and type, sender and receiver details, and free-form
 * properties. Callers build it with the chained with* and addForm methods or the Lombok-generated
 * setters. A request's flag stays null when unset and is read through the null-safe
 * useNotification().
 */
package io.lanrara.event.report.data;

import io.lanrara.common.jpa.domain.type.NotificationType;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ReportTargetForm implements Serializable {
  @NotNull protected String tenantAlias;
  /**
   * addForm appends to this list in place. If withForms swaps in an unmodifiable list such as
   * List.of(), addForm throws UnsupportedOperationException; if it swaps in null, addForm throws
   * NullPointerException.
   */
  protected List<ReportTargetFormRequest> forms = new ArrayList<>();

  public ReportTargetForm withTenantAlias(String tenantAlias) {
    this.tenantAlias = tenantAlias;
    return this;
  }

  public ReportTargetForm withForms(List<ReportTargetFormRequest> forms) {
    this.forms = forms;
    return this;
  }

  public ReportTargetForm addForm(ReportTargetFormRequest... reportTargetForms) {
    // Calling addForm() with no arguments, or with a null array, changes nothing.
    // addForm((ReportTargetFormRequest) null) passes a one-element array and so adds a null entry.
    if (ArrayUtils.isNotEmpty(reportTargetForms)) {
      this.forms.addAll(Arrays.asList(reportTargetForms));
    }
    return this;
  }

  @Data
  @NoArgsConstructor
  @AllArgsConstructor
  public static class ReportTargetFormRequest implements Serializable {
    protected String alias;
    protected String reasonCategoryAlias;
    /**
     * A wrapper type, so a request that omits the flag keeps it null; Lombok names its getter
     * getUseNotification, and that getter can return null.
     */
    protected Boolean useNotification;
    protected NotificationType notificationType;
    protected String senderName;
    protected String senderAddress;
    protected String receiverName;
    protected String receiverAddress;
    protected Map<String, String> properties = new HashMap<>();

    public ReportTargetFormRequest withAlias(String alias) {
      this.alias = alias;
      return this;
    }

    public ReportTargetFormRequest withReasonCategoryAlias(String reasonCategoryAlias) {
      this.reasonCategoryAlias = reasonCategoryAlias;
      return this;
    }

    public ReportTargetFormRequest withUseNotification(Boolean useNotification) {
      this.useNotification = useNotification;
      return this;
    }

    public ReportTargetFormRequest withNotificationType(NotificationType notificationType) {
      this.notificationType = notificationType;
      return this;
    }

    public ReportTargetFormRequest withSenderName(String senderName) {
      this.senderName = senderName;
      return this;
    }

    public ReportTargetFormRequest withSenderAddress(String senderAddress) {
      this.senderAddress = senderAddress;
      return this;
    }

    public ReportTargetFormRequest withReceiverName(String receiverName) {
      this.receiverName = receiverName;
      return this;
    }

    public ReportTargetFormRequest withReceiverAddress(String receiverAddress) {
      this.receiverAddress = receiverAddress;
      return this;
    }

    /**
     * Replaces the map reference rather than merging into the existing map; null is stored as
     * given.
     */
    public ReportTargetFormRequest withProperties(Map<String, String> properties) {
      this.properties = properties;
      return this;
    }

    /** Null-safe view of the notification flag; null counts as false. */
    public boolean useNotification() {
      // The distinct name lets this method sit beside Lombok's getUseNotification without
      // clashing; only Boolean.TRUE gives true.
      return BooleanUtils.toBoolean(useNotification);
    }
  }
}
