/*
 * Opens one JCache manager from the named Caffeine provider when the bean is built, serves it to
 * LocalCacheHelper and other callers, and closes it when the Spring context destroys the bean.
 */
package io.lanrara.common.cache;

import javax.cache.CacheManager;
import javax.cache.Caching;

import jakarta.annotation.PreDestroy;

import org.springframework.stereotype.Component;

/**
 * The in-process JCache manager of the service (Caffeine's JCache provider).
 */
@Component("rcmLocalCacheManager")
public class LocalCacheManager {

    public static final String PROVIDER = "com.github.benmanes.caffeine.jcache.spi.CaffeineCachingProvider";

    private final CacheManager cacheManager;

    public LocalCacheManager() {
        // Asking for the provider by class name selects Caffeine even if other JCache providers
        // are on the classpath.
        this.cacheManager = Caching.getCachingProvider(PROVIDER).getCacheManager();
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    @PreDestroy
    public void close() {
        // Closing the manager also closes every cache it created.
        cacheManager.close();
    }
}
