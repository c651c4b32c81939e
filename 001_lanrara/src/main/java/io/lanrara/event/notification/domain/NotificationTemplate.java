/*
 * JPA entity for a tenant's message template: a title and a body source, both rendered with
 * Thymeleaf when no parse extension handles a request. Templates are looked up by tenant, channel
 * and template type. The duplicate check also uses the custom alias.
 */
package io.lanrara.event.notification.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.notification.service.type.NotificationTemplateType;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A tenant's message template for one channel and template type, or under a custom alias.
 */
@Entity
@Table(name = "T_NOTIFICATION_TEMPLATE")
@Description(name = "메시지 템플릿", comment = "채널과 템플릿 타입별 메시지 제목과 본문")
@Getter
@Setter
public class NotificationTemplate implements EssentialEntity<NotificationTemplate>, TenantAlias<NotificationTemplate> {

    @Id
    @IdGenerator
    protected Long id;

    @Column(name = "NOTIFICATION_TYPE")
    protected NotificationType notificationType;

    /**
     * Mapped by NotificationTemplateTypeConverter, which applies automatically to this attribute
     * type.
     */
    @Column(name = "TEMPLATE_TYPE")
    protected NotificationTemplateType notificationTemplateType;

    /**
     * When a parse request has no message key, this alias is copied into the request as the key.
     */
    @Column(name = "CUSTOM_ALIAS")
    protected String customAlias;

    /**
     * Rendered in text mode for every channel, with the same model map as the body.
     */
    @Column(name = "TITLE")
    protected String title;

    /**
     * Body source. It is rendered as HTML for email and as plain text for any other channel.
     */
    @Text
    @Column(name = "SOURCE_CODE")
    protected String sourceCode;
}
