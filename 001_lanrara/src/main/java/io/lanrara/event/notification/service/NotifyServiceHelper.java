/*
 * Reads and writes the single NotificationProviderCache entry in the notification-provider Spring
 * cache, looked up from the rcmEventRedisCacheManager bean on every call; that string is both the
 * cache name and the entry key.
 */
package io.lanrara.event.notification.service;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.notification.data.NotificationProviderCache;

import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;

/**
 * The provider types the handlers offer, kept in the shared cache under "notification-provider".
 */
public class NotifyServiceHelper {

    private static final String CACHE_NAME = "notification-provider";

    private static Cache getCache() {
        return ApplicationContextHolder.getBean("rcmEventRedisCacheManager", CacheManager.class).getCache(CACHE_NAME);
    }

    public static NotificationProviderCache getCachedProviders() {
        // Gives null while no entry is stored.
        return getCache().get(CACHE_NAME, NotificationProviderCache.class);
    }

    public static void putNotificationProviderCache(NotificationProviderCache providerCache) {
        getCache().put(CACHE_NAME, providerCache);
    }
}
