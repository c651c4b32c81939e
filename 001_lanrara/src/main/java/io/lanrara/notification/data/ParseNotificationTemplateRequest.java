/*
 * Carries what the template parser needs: tenant, channel, template type, message key and a model
 * map. Each with-method sets one field and returns the same object, so a request can be built in
 * one chained expression.
 */
package io.lanrara.notification.data;

import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.notification.service.type.NotificationTemplateType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Which template of the tenant to fill, and the model its expressions read.
 */
@Data
@NoArgsConstructor
public class ParseNotificationTemplateRequest implements Serializable {
    protected String tenantAlias;
    protected NotificationType notificationType;
    protected NotificationTemplateType notificationTemplateType;
    /**
     * No with-method exists for this field, so it is set through the generated setter.
     */
    protected String messageKey;
    /**
     * Starts as an empty map, so a request built without withModelMap still has a non-null model.
     */
    protected Map<String, Object> modelMap = new HashMap<>();

    public ParseNotificationTemplateRequest withTenantAlias(String tenantAlias) {
        this.tenantAlias = tenantAlias;
        return this;
    }

    public ParseNotificationTemplateRequest withNotificationType(NotificationType notificationType) {
        this.notificationType = notificationType;
        return this;
    }

    public ParseNotificationTemplateRequest withNotificationTemplateType(NotificationTemplateType notificationTemplateType) {
        this.notificationTemplateType = notificationTemplateType;
        return this;
    }

    public ParseNotificationTemplateRequest withModelMap(Map<String, Object> modelMap) {
        this.modelMap = modelMap;
        return this;
    }
}
