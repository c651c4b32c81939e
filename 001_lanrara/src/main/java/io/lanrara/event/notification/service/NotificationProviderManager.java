/*
 * Extension manager for NotificationProviderHandler beans. It is the proxy NotifyManageServiceImpl
 * sends through. Once the application is ready, each handler is registered as a
 * NotificationProviderType and as an entry in a NotificationProviderCache. That cache is then
 * stored through NotifyServiceHelper, which getCachedProviders later reads.
 */
package io.lanrara.event.notification.service;

import io.lanrara.common.extension.ExtensionManager;
import io.lanrara.event.notification.service.type.NotificationProviderType;
import io.lanrara.notification.data.NotificationProviderCache;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

/**
 * Calls the provider handlers, and on start publishes the provider types they offer.
 */
@Component(NotificationProviderManager.NAME)
public class NotificationProviderManager extends ExtensionManager<NotificationProviderHandler> implements ApplicationListener<ApplicationReadyEvent> {

    public static final String NAME = "rcmNotificationProviderManager";

    public NotificationProviderManager() {
        super(NotificationProviderHandler.class);
    }

    @Override
    public boolean continueOnHandled() {
        return false;
    }

    @Override
    public void onApplicationEvent(ApplicationReadyEvent event) {
        List<NotificationProviderHandler> handlers = getHandlers();
        // With no handlers, no types are created and no cache is stored.
        if (CollectionUtils.isNotEmpty(handlers)) {
            NotificationProviderCache cache = new NotificationProviderCache();
            for (NotificationProviderHandler handler : handlers) {
                // Each handler's priority, alias, name and required attributes feed both the type
                // registry and the cache entry.
                NotificationProviderType.create(handler.getPriority(), handler.getProviderAlias(), handler.getProviderName(), handler.getRequiredAttributes());
                cache.addProvider(handler.getPriority(), handler.getProviderName(), handler.getProviderAlias(), handler.getRequiredAttributes());
            }
            // The cache is published only after every handler has been added.
            NotifyServiceHelper.putNotificationProviderCache(cache);
        }
    }
}
