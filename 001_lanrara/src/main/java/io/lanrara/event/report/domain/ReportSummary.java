/*
 * A JPA entity for one row in T_REPORT_SUMMARY that groups the reports about one target,
 * identified by target type and target id, and keeps that target's URL, title and content. The
 * summary owns the lifecycle of its reports: the reports list cascades every operation and removes
 * orphans, so saving or deleting a summary saves or deletes its reports. Hibernate Search indexes
 * the target fields together with a reportCount value computed from the list, and recomputes that
 * value when the list changes.
 */
package io.lanrara.event.report.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.event.report.service.ReportTargetTypeValueBridge;
import io.lanrara.event.report.service.type.ReportTargetType;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.engine.backend.types.Searchable;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.FullTextField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.GenericField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.IndexingDependency;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.ObjectPath;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.PropertyValue;

/**
 * Shares the report-entity cache region with Report, and its reports collection is also cached
 * there as READ_WRITE. Reports load eagerly, with the lists of up to 20 summaries fetched in each
 * batch query.
 */
@Entity
@Table(name = "T_REPORT_SUMMARY")
@Cache(usage = org.hibernate.annotations.CacheConcurrencyStrategy.NONSTRICT_READ_WRITE,
        region = "report-entity")
@Indexed
@Description(
        name = "신고 요약",
        comment = "게시물, 댓글 또는 상품 등의 컨텐츠가 노출되기 적절치 않은 내용이 있을 때 신고를 할 수 있다. 신고된 내용의 요약 정보를 관리한다. 현재는 해당 엔티티 대신 Whistle 을 사용하고 있다."
)
public class ReportSummary implements EssentialEntity<ReportSummary>, TenantAlias<ReportSummary>,
        SoftDelete<ReportSummary> {

    /**
     * ID
     */
    @Id
    @IdGenerator
    protected Long id;

    /**
     * 대상 컬럼: 대상 타입
     */
    @Column(name = "TARGET_TYPE")
    @KeywordField(
            searchable = Searchable.YES,
            valueBridge = @ValueBridgeRef(
                    type = ReportTargetTypeValueBridge.class)
    )
    protected ReportTargetType targetType;

    /**
     * 대상 컬럼: 대상 ID
     */
    @Column(name = "TARGET_ID")
    @KeywordField(
            searchable = Searchable.YES, normalizer = "lowercase"
    )
    protected String targetId;

    /**
     * 대상 컬럼: 대상 URL
     */
    @Column(name = "TARGET_URL")
    @GenericField
    protected String targetUrl;

    /**
     * 대상 컬럼: 대상 타이틀
     */
    @Column(name = "TITLE")
    @FullTextField(
            analyzer = "SIMPLE_STRING"
    )
    protected String title;

    /**
     * 대상 컬럼: 대상 내용
     */
    @Column(name = "CONTENT")
    @Text
    @FullTextField(
            analyzer = "FULLTEXT_ANALYZER"
    )
    protected String content;

    /**
     * 신고
     */
    @OneToMany(targetEntity = Report.class,
            mappedBy = "reportSummary",
            cascade = {
                    CascadeType.ALL
            },
            orphanRemoval = true,
            fetch = FetchType.EAGER
    )
    @Cache(
            usage = org.hibernate.annotations.CacheConcurrencyStrategy.READ_WRITE,
            region = "report-entity"
    )
    @BatchSize(size = 20)
    protected List<Report> reports = new ArrayList<>();


    /**
     * Only Hibernate Search reads this value, and it recomputes it whenever the reports property
     * changes. A null list counts as 0, so three reports index as 3.
     */
    @GenericField(name = "reportCount")
    @IndexingDependency(derivedFrom = @ObjectPath(@PropertyValue(propertyName = "reports")))
    @SuppressWarnings("unused")
    protected int getReportCount() {
        return reports == null ? 0 : reports.size();
    }

    /**
     * Appends to the list, and creates the list first if it was set to null. It does not set the
     * report's summary, and Report owns SUMMARY_ID, so the link is stored only when
     * withReportSummary is also called on the report. Duplicates are not checked: adding the same
     * report twice raises the in-memory count by two.
     */
    @SuppressWarnings("unused")
    public void addReport(Report report) {
        if (reports == null) {
            reports = new ArrayList<>();
        }
        reports.add(report);
    }


    @Override
    public ReportSummary withId(Long id) {
        this.id = id;
        return this;
    }

    public ReportSummary withTargetType(ReportTargetType targetType) {
        this.targetType = targetType;
        return this;
    }

    /**
     * The indexed copy is lowercased, so index searches ignore case, while
     * findReportSummaryByTarget compares against the stored value.
     */
    public ReportSummary withTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public ReportSummary withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ReportSummary withTitle(String title) {
        this.title = title;
        return this;
    }

    public ReportSummary withContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Replaces the list reference itself. For a summary that Hibernate already manages, a replaced
     * orphan-removal collection is rejected at flush, so changes there go through the list
     * returned by getReports.
     */
    public ReportSummary withReports(List<Report> reports) {
        this.reports = reports;
        return this;
    }

    @Override
    public Long getId() {
        return id;
    }

    public ReportTargetType getTargetType() {
        return targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the live list, not a copy; removing a report from it deletes that report on flush
     * through orphan removal.
     */
    public List<Report> getReports() {
        return reports;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setTargetType(final ReportTargetType targetType) {
        this.targetType = targetType;
    }

    public void setTargetId(final String targetId) {
        this.targetId = targetId;
    }

    public void setTargetUrl(final String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setReports(final List<Report> reports) {
        this.reports = reports;
    }
}
