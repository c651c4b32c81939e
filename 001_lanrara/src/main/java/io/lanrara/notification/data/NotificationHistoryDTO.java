/*
 * Carries one notification history record: tenant, channel, sender, the recipient, cc, bcc and
 * file arrays, whether sending succeeded, the user it concerns and when it was created.
 */
package io.lanrara.notification.data;

import io.lanrara.common.jpa.domain.type.NotificationType;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class NotificationHistoryDTO implements Serializable {
    protected Long id;
    protected String tenantAlias;
    protected NotificationType notificationType;
    protected String from;
    protected String[] to;
    protected String[] cc;
    protected String[] bcc;
    protected String[] files;
    protected Boolean success;
    protected String userId;
    protected LocalDateTime createdAt;
}
