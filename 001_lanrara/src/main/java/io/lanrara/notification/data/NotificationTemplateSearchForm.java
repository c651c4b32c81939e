/*
 * Search criteria for notification templates (channel, template type, custom alias and title),
 * added to the generic field search and the tenant alias contract the class implements.
 */
package io.lanrara.notification.data;

import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.web.request.data.FieldsSearchForm;
import io.lanrara.notification.service.type.NotificationTemplateType;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Equality and hash code use only the four fields declared here, not any inherited search state.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
public class NotificationTemplateSearchForm extends FieldsSearchForm<NotificationTemplateSearchForm> implements HasTenantAlias<NotificationTemplateSearchForm> {
    protected NotificationType notificationType;
    protected NotificationTemplateType notificationTemplateType;
    protected String customAlias;
    protected String title;
}
