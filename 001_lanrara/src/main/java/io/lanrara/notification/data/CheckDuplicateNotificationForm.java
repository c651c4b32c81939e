package io.lanrara.notification.data;

import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.notification.service.type.NotificationTemplateType;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A template to check against the tenant's others. The id, when given, is the template being
 * edited and is not counted against itself.
 */
@Data
@NoArgsConstructor
public class CheckDuplicateNotificationForm implements Serializable {
    protected Long id;
    protected String tenantAlias;
    protected NotificationType notificationType;
    protected NotificationTemplateType notificationTemplateType;
    protected String customAlias;
}
