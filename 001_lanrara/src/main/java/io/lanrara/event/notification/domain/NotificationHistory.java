/*
 * Persists the sender, recipient lists, attached files, outcome and user of each message as one
 * row. Lombok generates every getter and setter.
 */
package io.lanrara.event.notification.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.jpa.domain.type.NotificationType;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import org.hibernate.annotations.JdbcTypeCode;
import org.hibernate.type.SqlTypes;

import lombok.Getter;
import lombok.Setter;

/**
 * One message handed to a provider: its addresses (kept as JSON arrays) and whether the provider
 * sent it.
 */
@Entity
@Table(name = "T_NOTIFICATION_HISTORY")
@Description(name = "메시지 발송 이력", comment = "발송한 메시지의 주소와 결과")
@Getter
@Setter
public class NotificationHistory implements Historical<NotificationHistory>, TenantAlias<NotificationHistory> {

    @Id
    @IdGenerator
    protected Long id;

    @Column(name = "NOTIFICATION_TYPE")
    protected NotificationType notificationType;

    /**
     * The Java field is named from, but the column is FROM_ADDRESS.
     */
    @Column(name = "FROM_ADDRESS")
    protected String from;

    /**
     * Each recipient list is one String array in a single JSON column. A two-element array becomes
     * a two-element JSON array in TO_ADDRESS, with no child table.
     */
    @Column(name = "TO_ADDRESS")
    @JdbcTypeCode(SqlTypes.JSON)
    protected String[] to;

    @Column(name = "CC_ADDRESS")
    @JdbcTypeCode(SqlTypes.JSON)
    protected String[] cc;

    @Column(name = "BCC_ADDRESS")
    @JdbcTypeCode(SqlTypes.JSON)
    protected String[] bcc;

    /**
     * Attached files use the same one-column JSON array storage as the address lists.
     */
    @Column(name = "FILES")
    @JdbcTypeCode(SqlTypes.JSON)
    protected String[] files;

    /**
     * A boxed Boolean, so the column can hold null as well as true or false.
     */
    @Column(name = "IS_SUCCESS")
    protected Boolean success;

    /**
     * Per the helper, this is the model's user. With no user in the model, the queue carries a
     * null user id.
     */
    @Column(name = "USER_ID")
    protected String userId;
}
