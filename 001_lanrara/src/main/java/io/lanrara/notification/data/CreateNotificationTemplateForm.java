/*
 * Request body for creating a notification template: tenant, channel, template type, custom alias,
 * title and template source; it has no id field. Lombok supplies accessors, equality and toString.
 */
package io.lanrara.notification.data;

import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.notification.service.type.NotificationTemplateType;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CreateNotificationTemplateForm implements Serializable {
    protected String tenantAlias;
    protected NotificationType notificationType;
    protected NotificationTemplateType notificationTemplateType;
    protected String customAlias;
    protected String title;
    protected String sourceCode;
}
