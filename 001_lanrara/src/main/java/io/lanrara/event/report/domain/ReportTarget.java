/*
 * A JPA entity for one target configuration row in T_REPORT_TARGET. Each row holds a name, an
 * alias, a target type, a reason category alias, optional notification settings (type, sender and
 * receiver) and free-form simple attributes. create builds new targets: it takes the name and
 * alias from the cached target entry for the request alias, and the type from that same alias.
 * update changes existing targets and touches only the reason category, the notification fields
 * and the attributes. getUseNotification turns a missing flag into false, and equals, hashCode and
 * toString each use only part of the fields.
 */
package io.lanrara.event.report.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SimpleAttributes;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.common.search.bridge.NotificationTypeValueBridge;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.JsonUtil;
import io.lanrara.event.report.data.ReportTargetCache;
import io.lanrara.event.report.data.ReportTargetForm;
import io.lanrara.event.report.service.ReportServiceHelper;
import io.lanrara.event.report.service.exception.ReportServiceException;
import io.lanrara.event.report.service.type.ReportTargetType;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.util.Objects;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.search.mapper.pojo.bridge.mapping.annotation.ValueBridgeRef;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.Indexed;
import org.hibernate.search.mapper.pojo.mapping.definition.annotation.KeywordField;

/**
 * Kept in its own report-target cache region and indexed by Hibernate Search; of the fields
 * declared here, only notificationType carries a search field mapping, through
 * NotificationTypeValueBridge.
 */
@Entity
@Table(name = "T_REPORT_TARGET")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE,
        region = "report-target")
@Indexed
@Description(
        name = "신고 대상",
        comment = "게시물, 댓글 또는 상품 등의 컨텐츠가 노출되기 적절치 않은 내용이 있을 때 신고를 할 수 있다. 신고 대상 관리할 때 사용된다. 현재는 해당 엔티티 대신 Whistle 을 사용하고 있다."
)
public class ReportTarget implements EssentialEntity<ReportTarget>, Alias<ReportTarget>,
        TenantAlias<ReportTarget>, SimpleAttributes<ReportTarget>, SoftDelete<ReportTarget> {

    /**
     * ID
     */
    @Id
    @IdGenerator
    protected Long id;

    /**
     * 명칭
     */
    @Column(name = "NAME")
    protected String name;

    /**
     * 신고 대상 타입
     */
    @Column(name = "TARGET_TYPE")
    protected ReportTargetType reportTargetType;

    /**
     * 사유 구분 별칭
     */
    @Column(name = "REASON_CATEGORY_ALIAS")
    protected String reasonCategoryAlias;

    /**
     * 알림 사용 여부
     */
    @Column(name = "USE_NOTIFICATION")
    protected Boolean useNotification;

    /**
     * 알림 타입
     */
    @Column(name = "NOTIFICATION_TYPE")
    @KeywordField(
            valueBridge = @ValueBridgeRef(
                    type = NotificationTypeValueBridge.class)
    )
    @IndexField
    protected NotificationType notificationType;

    /**
     * 발신자 명칭
     */
    @Column(name = "SENDER_NAME")
    protected String senderName;

    /**
     * 발신자 주소
     */
    @Column(name = "SENDER_ADDRESS")
    protected String senderAddress;

    /**
     * 수신자 이름
     */
    @Column(name = "RECEIVER_NAME")
    protected String receiverName;

    /**
     * 수신자 주소
     */
    @Column(name = "RECEIVER_ADDRESS")
    protected String receiverAddress;

    /**
     * JPA needs this constructor with no arguments; new targets are otherwise built through
     * create.
     */
    protected ReportTarget() {
    }

    /**
     * Builds a new target from a form request. It first looks up the request alias in the report
     * target cache, and copies the name and alias from the cache entry, not from the request.
     * Notification fields are copied only when the request asks for notification; otherwise
     * useNotification and all five notification values stay null.
     */
    public static ReportTarget create(
            ReportTargetForm.ReportTargetFormRequest request
    ) throws ReportServiceException {
        // ReportTarget
        ReportTarget target = new ReportTarget();

        // Cache
        ReportTargetCache.ReportTargetCacheItem cache = ReportServiceHelper
                .getCachedReportTarget(request.getAlias());

        // name
        target.setName(cache.getName());

        // alias
        target.setAlias(cache.getAlias());

        // target type
        ReportTargetType reportTargetType = EnumTypeUtil
                .getEnumType(ReportTargetType.class, request.getAlias());
        // The enum constant is resolved from the request alias string, the same key used for the
        // cache lookup, so the type follows the alias and not any field of the cache entry.
        target.setReportTargetType(reportTargetType);

        // reason category alias
        target.setReasonCategoryAlias(request.getReasonCategoryAlias());

        // Notification
        if (request.useNotification()) {
            // use notification
            target.setUseNotification(true);

            // notification type
            target.setNotificationType(request.getNotificationType());

            // sender name
            target.setSenderName(request.getSenderName());

            // sender address
            target.setSenderAddress(request.getSenderAddress());

            // receiver name
            target.setReceiverName(request.getReceiverName());

            // receiver address
            target.setReceiverAddress(request.getReceiverAddress());

        }
        // Simple Attributes
        target.setSimpleAttributes(request.getProperties());
        // Returned with no id and not yet persisted; saving it is left to the caller.
        return target;
    }

    /**
     * Applies a request to an existing target and never changes name, alias or type.
     * A request with notification off turns the flag off and leaves the sender and receiver
     * values as they were. Simple attributes are set from the request properties every time.
     */
    @SuppressWarnings("unused")
    public void update(
            ReportTargetForm.ReportTargetFormRequest request
    ) throws ReportServiceException {
        // reason category alias
        this.setReasonCategoryAlias(request.getReasonCategoryAlias());

        // Notification
        if (request.useNotification()) {
            // use notification
            this.setUseNotification(true);


            // notification type
            this.setNotificationType(request.getNotificationType());

            // sender name
            this.setSenderName(request.getSenderName());

            // sender address
            this.setSenderAddress(request.getSenderAddress());

            // receiver name
            this.setReceiverName(request.getReceiverName());

            // receiver address
            this.setReceiverAddress(request.getReceiverAddress());

        } else {
            // The notification type is kept too, and equals and hashCode include notificationType,
            // so turning the flag off leaves equality and hash unchanged.
            this.setUseNotification(false);
        }

        // Simple Attributes
        this.setSimpleAttributes(request.getProperties());
    }

    /**
     * Returns the stored flag when it is set; for null it falls back to
     * BooleanUtils.toBoolean(null), which is false, so a target that create built without
     * notification reports false.
     */
    @SuppressWarnings("unused")
    public boolean getUseNotification() {
        return this.useNotification != null ? this.useNotification : BooleanUtils.toBoolean(this.useNotification);
    }

    /**
     * Two targets are equal when they have the same class and match on id, name, target type,
     * reason category alias and notification type. The notification flag, sender, receiver, alias
     * and simple attributes play no part. Two unsaved targets with null ids and the same values
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ReportTarget that = (ReportTarget) o;
        return Objects.equals(id, that.id)
                && Objects.equals(name, that.name)
                && Objects.equals(reportTargetType, that.reportTargetType)
                && Objects.equals(reasonCategoryAlias, that.reasonCategoryAlias)
                && Objects.equals(notificationType, that.notificationType);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares. update can change the reason category
        // alias and the notification type, so a target held in a hash-based set or map gets a new
        // hash after update.
        return Objects.hash(id, name, reportTargetType, reasonCategoryAlias, notificationType);
    }

    /**
     * Prints the same fields as equals, plus the simple attributes rendered as JSON through
     * JsonUtil; sender and receiver names and addresses are left out.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("id", id)
                .append("name", name)
                .append("reportTargetType", reportTargetType)
                .append("reasonCategoryAlias", reasonCategoryAlias)
                .append("notificationType", notificationType)
                .append("simpleAttributes",
                        JsonUtil.getJsonFromObject(getSimpleAttributes()))
                .toString();
    }

    @Override
    public Long getId() {
        return id;
    }

    /**
     * Only create sets the name, from the cache entry; update leaves it alone.
     */
    public String getName() {
        return name;
    }

    public ReportTargetType getReportTargetType() {
        return reportTargetType;
    }

    public String getReasonCategoryAlias() {
        return reasonCategoryAlias;
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setReportTargetType(final ReportTargetType reportTargetType) {
        this.reportTargetType = reportTargetType;
    }

    public void setReasonCategoryAlias(final String reasonCategoryAlias) {
        this.reasonCategoryAlias = reasonCategoryAlias;
    }

    /**
     * Accepts null, which getUseNotification reads as false.
     */
    public void setUseNotification(final Boolean useNotification) {
        this.useNotification = useNotification;
    }

    public void setNotificationType(final NotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public void setSenderName(final String senderName) {
        this.senderName = senderName;
    }

    public void setSenderAddress(final String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public void setReceiverName(final String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverAddress(final String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }
}
