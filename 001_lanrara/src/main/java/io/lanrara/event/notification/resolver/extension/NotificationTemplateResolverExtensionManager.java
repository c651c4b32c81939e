/*
 * Spring bean that gathers the NotificationTemplateResolverExtensionHandler implementations.
 * NotificationTemplateResolver calls them through this manager's proxy whenever Thymeleaf needs a
 * template source.
 */
package io.lanrara.event.notification.resolver.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Component;

@Component(NotificationTemplateResolverExtensionManager.NAME)
public class NotificationTemplateResolverExtensionManager extends ExtensionManager<NotificationTemplateResolverExtensionHandler> {

    public static final String NAME = "rcmNotificationTemplateResolverExtensionManager";

    public NotificationTemplateResolverExtensionManager() {
        super(NotificationTemplateResolverExtensionHandler.class);
    }
}
