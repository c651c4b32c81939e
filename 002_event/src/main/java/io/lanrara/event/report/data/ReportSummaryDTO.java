/*
 * Carries one reported target with its reports and audit times. Lombok generates its accessors,
 * and the with-style setters return this for chaining. The createdAt and updatedAt accessors pass
 * through to the nested audit object.
 */
package io.lanrara.event.report.data;

import io.lanrara.common.jpa.domain.annotation.Auditable;
import io.lanrara.common.jpa.domain.data.AuditDTO;
import io.lanrara.event.report.service.type.ReportTargetType;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One reported target with the reports filed against it.
 */
@Data
@NoArgsConstructor
public class ReportSummaryDTO implements Auditable<ReportSummaryDTO>, Serializable {

    protected Long id;
    protected ReportTargetType targetType;
    protected String targetId;
    protected String targetUrl;
    protected String title;
    protected String content;
    protected boolean active;
    /**
     * Starts empty; withReports and the Lombok setter replace the list itself, so null can end up
     * stored here.
     */
    protected List<ReportDTO> reports = new ArrayList<>();

    /**
     * Created eagerly, but the Lombok setter can set it to null, which the time accessors below
     * handle.
     */
    private AuditDTO audit = new AuditDTO();

    /**
     * Answers null when audit is null instead of throwing.
     */
    public LocalDateTime getCreatedAt() {
        return audit == null ? null : audit.getCreatedAt();
    }

    public LocalDateTime getUpdatedAt() {
        return audit == null ? null : audit.getUpdatedAt();
    }

    /**
     * Builds a new audit when none is set, so the given time is not dropped.
     */
    public void setCreatedAt(LocalDateTime createdAt) {
        if (audit == null) {
            audit = new AuditDTO();
        }
        audit.setCreatedAt(createdAt);
    }

    public void setUpdatedAt(LocalDateTime updatedAt) {
        if (audit == null) {
            audit = new AuditDTO();
        }
        audit.setUpdatedAt(updatedAt);
    }

    /**
     * Each with method sets one field and returns this, e.g. new
     * ReportSummaryDTO().withId(1L).withActive(true).
     */
    public ReportSummaryDTO withId(Long id) {
        this.id = id;
        return this;
    }

    public ReportSummaryDTO withTargetType(ReportTargetType targetType) {
        this.targetType = targetType;
        return this;
    }

    public ReportSummaryDTO withTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public ReportSummaryDTO withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ReportSummaryDTO withTitle(String title) {
        this.title = title;
        return this;
    }

    public ReportSummaryDTO withContent(String content) {
        this.content = content;
        return this;
    }

    public ReportSummaryDTO withActive(boolean active) {
        this.active = active;
        return this;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show here.
     */
    public ReportSummaryDTO withReports(List<ReportDTO> reports) {
        this.reports = reports;
        return this;
    }
}
