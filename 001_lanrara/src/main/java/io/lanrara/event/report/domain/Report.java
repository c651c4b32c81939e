/*
 * A JPA entity for one report row in T_REPORT, held in the report-entity cache region and indexed
 * by Hibernate Search. It points to its summary through the SUMMARY_ID foreign key. The fields can
 * be filled through chained with methods, which assign and return the same instance, or through
 * plain setters; both write the same fields and check nothing. A report is the owning side of its
 * link to ReportSummary, whose reports list maps back through the reportSummary field.
 */
package io.lanrara.event.report.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SimpleAttributes;
import io.lanrara.common.jpa.domain.template.TenantAlias;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.FullTextField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * One report filed by one user against a summarized target. userId and reasonCategory are keyword
 * fields compared without case. reason and reasonDetail pass through the named analyzers, which
 * must be registered in the search backend.
 */
@Entity
@Table(name = "T_REPORT")
@Cache(usage = org.hibernate.annotations.CacheConcurrencyStrategy.NONSTRICT_READ_WRITE,
        region = "report-entity")
@Indexed
@Description(
        name = "신고 관리",
        comment = "게시물, 댓글 또는 상품 등의 컨텐츠가 노출되기 적절치 않은 내용이 있을 때 신고를 할 수 있다. 신고된 내용을 관리할 때 사용된다. 현재는 해당 엔티티 대신 Whistle 을 사용하고 있다.")
public class Report implements EssentialEntity<Report>, TenantAlias<Report>, SimpleAttributes<Report> {

    /**
     * ID
     */
    @Id
    @IdGenerator
    protected Long id;

    /**
     * 요약 컬럼: 신고 요약 ID
     */
    @ManyToOne(
            targetEntity = ReportSummary.class,
            optional = false,
            cascade = {
                    CascadeType.REFRESH
            }
    )
    @JoinColumn(name = "SUMMARY_ID")
    protected ReportSummary reportSummary;

    /**
     * 신고자 ID
     */
    @Column(name = "USER_ID")
    @KeywordField(normalizer = "lowercase")
    protected String userId;

    /**
     * 신고 사유: 분류
     */
    @Column(name = "REASON_CATEGORY")
    @KeywordField(normalizer = "lowercase")
    protected String reasonCategory;

    /**
     * 신고 사유: 내용
     */
    @Column(name = "REASON")
    @FullTextField(
            analyzer = "SIMPLE_STRING"
    )
    protected String reason;

    /**
     * 신고 사유: 상세
     */
    @Column(name = "REASON_DETAIL")
    @Text
    @FullTextField(
            analyzer = "FULLTEXT_ANALYZER"
    )
    protected String reasonDetail;

    /**
     * Overrides the fluent id setter of the entity template; it assigns the id even when one is
     * already present.
     */
    @Override
    public Report withId(Long id) {
        this.id = id;
        return this;
    }

    /**
     * This side owns SUMMARY_ID, so this value is what gets written on flush. The summary's
     * in-memory reports list is not touched, so its reportCount only sees this report once
     * addReport is also called or the summary is loaded again.
     */
    public Report withReportSummary(ReportSummary reportSummary) {
        this.reportSummary = reportSummary;
        return this;
    }

    public Report withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Report withReasonCategory(String reasonCategory) {
        this.reasonCategory = reasonCategory;
        return this;
    }

    public Report withReason(String reason) {
        this.reason = reason;
        return this;
    }

    public Report withReasonDetail(String reasonDetail) {
        this.reasonDetail = reasonDetail;
        return this;
    }

    @Override
    public Long getId() {
        return id;
    }


    /**
     * The mapping cascades only REFRESH, so refreshing this report also refreshes its summary,
     * while persist and remove never reach the summary.
     */
    public ReportSummary getReportSummary() {
        return reportSummary;
    }

    /**
     * Returns the stored value unchanged; only the indexed copy is lowercased.
     */
    public String getUserId() {
        return userId;
    }

    public String getReasonCategory() {
        return reasonCategory;
    }

    /**
     * Returns the text as it was stored; the analyzers change only the indexed copies.
     */
    public String getReason() {
        return reason;
    }

    public String getReasonDetail() {
        return reasonDetail;
    }

    /**
     * Each setter writes the same field as its with method but returns nothing.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setReportSummary(final ReportSummary reportSummary) {
        this.reportSummary = reportSummary;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setReasonCategory(final String reasonCategory) {
        this.reasonCategory = reasonCategory;
    }

    public void setReason(final String reason) {
        this.reason = reason;
    }

    public void setReasonDetail(final String reasonDetail) {
        this.reasonDetail = reasonDetail;
    }
}
