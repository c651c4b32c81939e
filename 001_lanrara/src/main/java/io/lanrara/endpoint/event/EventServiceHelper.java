/*
 * Sends a templated notification in two steps. First, the template service parses the tenant's
 * template for the channel and template type against the model map. If that succeeds, the notify
 * service receives a queue entry built from the parsed title, content and attributes. Both
 * services are looked up from the application context on every call, so the class holds no state
 * and needs no instance.
 */
package io.lanrara.endpoint.event;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.notification.data.NotificationQueue;
import io.lanrara.notification.data.NotificationTemplateResult;
import io.lanrara.notification.data.ParseNotificationTemplateRequest;
import io.lanrara.notification.data.TargetDTO;
import io.lanrara.notification.service.NotificationTemplateManageService;
import io.lanrara.notification.service.NotifyManageService;
import io.lanrara.notification.service.type.NotificationTemplateType;

import java.util.Map;

/**
 * Static access to the event service's own services for code that is not a bean.
 */
public class EventServiceHelper {

    /**
     * Fills the tenant's template for the channel and template type with the model, and sends it
     * to the targets. The model's "user", if any, is the user the history row records.
     */
    public static ResponseWrapper<Boolean> sendTemplateMessage(String tenantAlias, NotificationType notificationType,
                                                               NotificationTemplateType notificationTemplateType,
                                                               Map<String, Object> modelMap, TargetDTO[] targets) {
        // Parsing runs first because the send below is built only from its title, content and
        // attributes.
        ResponseData<NotificationTemplateResult> parsed = ApplicationContextHolder.getBean(NotificationTemplateManageService.class)
                .parseNotificationTemplate(new ParseNotificationTemplateRequest()
                        .withTenantAlias(tenantAlias)
                        .withNotificationType(notificationType)
                        .withNotificationTemplateType(notificationTemplateType)
                        .withModelMap(modelMap));
        // On a parse error, the error goes back in a false wrapper and the notify service is never
        // called.
        if (parsed.isError()) {
            return new ResponseWrapper<>(false, parsed.getError());
        }
        NotificationTemplateResult result = parsed.getData();
        // modelMap must be non-null, since get is called on it. A missing "user" entry gives null
        // and the queue gets a null user id. An entry of another type makes the cast throw
        // ClassCastException.
        User user = (User) modelMap.get("user");
        // Only the body of the notify service's response entity is returned, so the caller gets
        // the wrapper without the HTTP status.
        return ApplicationContextHolder.getBean(NotifyManageService.class).sendMessage(new NotificationQueue()
                .withTenantAlias(tenantAlias)
                .withNotificationType(notificationType)
                .withTargets(targets)
                .withTitle(result.getTitle())
                .withContent(result.getContent())
                .withAttributes(result.getAttributes())
                .withUserId(user == null ? null : user.getId())).getBody();
    }
}
