/*
 * Describes one configured notification provider: alias, display name, provider type code,
 * channel, API key and secret, sender, active flag and extra attributes. active is a primitive, so
 * it reads false when unset.
 */
package io.lanrara.notification.data;

import io.lanrara.common.jpa.domain.type.NotificationType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class NotificationProviderDTO implements Serializable {
    protected String alias;
    protected String name;
    protected String notificationProviderType;
    protected NotificationType notificationType;
    protected String apiKey;
    protected String apiSecret;
    protected String senderName;
    protected String senderAddress;
    protected boolean active;
    protected Map<String, String> attributes = new HashMap<>();
}
