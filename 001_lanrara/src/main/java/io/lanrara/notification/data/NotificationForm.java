package io.lanrara.notification.data;

import io.lanrara.common.jpa.domain.type.NotificationType;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A tenant's provider settings. Each request is stored under its alias within the tenant; the
 * provider type names the registered provider handler that sends for it.
 */
@Data
@NoArgsConstructor
public class NotificationForm implements Serializable {
    @NotNull protected String tenantAlias;
    protected List<NotificationFormRequest> forms = new ArrayList<>();

    @Data
    @NoArgsConstructor
    public static class NotificationFormRequest implements Serializable {
        protected String alias;
        protected String notificationProviderType;
        protected String name;
        protected NotificationType notificationType;
        protected String apiKey;
        protected String apiSecret;
        protected String senderName;
        protected String senderAddress;
        protected Boolean active;
        protected Map<String, String> properties = new HashMap<>();
    }
}
