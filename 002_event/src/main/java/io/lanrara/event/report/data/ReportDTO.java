/*
 * Data carrier for a user report shown in the admin UI: the annotations register it as an entity
 * headed by its reason category, with all shown fields read-only, no main actions and form actions
 * overridden to DELETE. Audit timestamps live in a nested AuditDTO that the created/updated
 * accessors delegate to. The with-methods set one field and return the same instance so calls can
 * be chained.
 */
package io.lanrara.event.report.data;

import io.lanrara.common.jpa.domain.annotation.Auditable;
import io.lanrara.common.jpa.domain.data.AuditDTO;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.FormActionType;
import io.lanrara.common.presentation.type.MainActionType;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@AdminEntity(name = "Report", headerProperty = "reasonCategory", supportDeleteAll = false, overrideMainActions = MainActionType.NONE, overrideEntityFormActions = FormActionType.DELETE)
public class ReportDTO implements Auditable<ReportDTO>, Serializable {

  /**
   * The ID column comes first in the header but cannot be searched or sorted.
   */
  @AdminField(name = "ID", order = 1, fieldType = PresentationFieldType.ID, headerField = @HeaderField(order = 1, searchable = false, sortable = false))
  protected Long id;
  
  @AdminField(name = "Report_ReasonCategory", headerField = @HeaderField(order = 100), helpText = "Report_ReasonCategory_HelpText", fieldType = PresentationFieldType.STRING, order = 100, readOnly = true)
  protected String reasonCategory;
  
  @AdminField(name = "Report_Reason", headerField = @HeaderField(order = 200), helpText = "Report_Reason_HelpText", fieldType = PresentationFieldType.STRING, order = 200, readOnly = true)
  protected String reason;
  
  /**
   * Detail is rendered as HTML, while its header filter treats the value as a plain string.
   */
  @AdminField(name = "Report_ReasonDetail", helpText = "Report_ReasonDetail_HelpText", headerField = @HeaderField(order = 300, useFilterAsString = true), fieldType = PresentationFieldType.HTML, order = 300, readOnly = true)
  protected String reasonDetail;
  
  @AdminField(name = "Report_UserId", headerField = @HeaderField(order = 400), order = 400, fieldType = PresentationFieldType.STRING, readOnly = true)
  protected String userId;
  
  /**
   * Starts non-null, but the setters still handle it being replaced with null (for example through
   * the generated setAudit) by creating a fresh object on first write.
   */
  private AuditDTO audit = new AuditDTO();
  
  public LocalDateTime getCreatedAt() {
    // Returns null instead of throwing when no audit object is present.
    return audit == null ? null : audit.getCreatedAt();
  }
  public LocalDateTime getUpdatedAt() {
    return audit == null ? null : audit.getUpdatedAt();
  }
  public void setCreatedAt(LocalDateTime createdAt) {
    if(audit == null)
      audit = new AuditDTO();
    audit.setCreatedAt(createdAt);
  }
  public void setUpdatedAt(LocalDateTime updatedAt) {
    if (audit == null)
      audit = new AuditDTO();
    audit.setUpdatedAt(updatedAt);
  }

  public ReportDTO withId(final Long id) {
    this.id = id;
    return this;
  }

  public ReportDTO withUserId(final String userId) {
    this.userId = userId;
    return this;
  }

  public ReportDTO withReasonCategory(final String reasonCategory) {
    this.reasonCategory = reasonCategory;
    return this;
  }

  public ReportDTO withReason(final String reason) {
    this.reason = reason;
    return this;
  }

  /**
   * Like the other with-methods, this changes the current instance rather than building a copy.
   */
  public ReportDTO withReasonDetail(final String reasonDetail) {
    this.reasonDetail = reasonDetail;
    return this;
  }
}
