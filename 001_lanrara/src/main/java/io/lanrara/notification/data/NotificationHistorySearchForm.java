/*
 * Adds user, channel and success filters to the shared fields search form and marks the form as
 * holding a tenant alias; equals and hashCode skip the superclass fields.
 */
package io.lanrara.notification.data;

import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.web.request.data.FieldsSearchForm;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
public class NotificationHistorySearchForm extends FieldsSearchForm<NotificationHistorySearchForm> implements HasTenantAlias<NotificationHistorySearchForm> {
    protected String userId;
    protected NotificationType notificationType;
    protected Boolean success;

    /**
     * Limits the search to the user's own history.
     */
    public void setUser(User user) {
        // Only the id is kept; a null user throws NullPointerException.
        this.userId = user.getId();
    }
}
