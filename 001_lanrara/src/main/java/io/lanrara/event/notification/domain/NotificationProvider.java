/*
 * JPA entity holding one tenant's settings for a message provider on one channel: the provider
 * type, the API credentials and a default sender. NotifyManageServiceImpl creates or updates rows
 * keyed by tenant and alias. When sending, it takes the first active row for the queue's channel
 * and passes that row to the provider handlers.
 */
package io.lanrara.event.notification.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SimpleAttributes;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.common.jpa.domain.template.TenantAlias;
import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.event.notification.service.type.NotificationProviderType;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A tenant's settings of one provider for one channel, looked up by alias. The provider type
 * names the provider handler that sends with these settings.
 */
@Entity
@Table(name = "T_NOTIFICATION_PROVIDER")
@Description(name = "메시지 공급자", comment = "테넌트별 메시지 발송 공급자 설정")
@Getter
@Setter
public class NotificationProvider implements EssentialEntity<NotificationProvider>, Alias<NotificationProvider>,
        TenantAlias<NotificationProvider>, SimpleAttributes<NotificationProvider>, SoftDelete<NotificationProvider> {

    @Id
    @IdGenerator
    protected Long id;

    /**
     * Display name. When a request's name is blank, an upsert stores the provider type's friendly
     * type here instead.
     */
    @Column(name = "NAME")
    protected String name;

    /**
     * Mapped by NotificationProviderTypeConverter, which applies automatically to this attribute
     * type.
     */
    @Column(name = "PROVIDER_TYPE")
    protected NotificationProviderType notificationProviderType;

    /**
     * Channel this row serves. sendMessage compares it with the queue's channel to pick a
     * provider.
     */
    @Column(name = "NOTIFICATION_TYPE")
    protected NotificationType notificationType;

    @Column(name = "API_KEY")
    protected String apiKey;

    @Column(name = "API_SECRET")
    protected String apiSecret;

    /**
     * Fallback sender name, used by sendMessage only when the queue's own sender name is blank.
     */
    @Column(name = "SENDER_NAME")
    protected String senderName;

    /**
     * Fallback sender address, used the same way as the sender name. It also ends up as the
     * history's from field.
     */
    @Column(name = "SENDER_ADDRESS")
    protected String senderAddress;
}
