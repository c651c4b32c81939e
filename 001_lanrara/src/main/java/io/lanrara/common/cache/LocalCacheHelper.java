package io.lanrara.common.cache;

import io.lanrara.common.configuration.ApplicationContextHolder;

import java.util.OptionalLong;
import java.util.concurrent.TimeUnit;

import javax.cache.Cache;
import javax.cache.CacheManager;
import javax.cache.expiry.CreatedExpiryPolicy;
import javax.cache.expiry.Duration;

import com.github.benmanes.caffeine.jcache.configuration.CaffeineConfiguration;

/**
 * Gets a named local cache, creating it on first use. Entries live {@code ttlSeconds} after they
 * are written and at most {@code maxEntries} are kept. Values are held by reference.
 */
public class LocalCacheHelper {

    public static <K, V> Cache<K, V> getCache(LocalCacheManager localCacheManager, Class<K> keyType, Class<V> valueType,
                                              String name, long ttlSeconds, long maxEntries) {
        CacheManager cacheManager = localCacheManager.getCacheManager();
        synchronized (cacheManager) {
            Cache<K, V> cache = cacheManager.getCache(name, keyType, valueType);
            if (cache == null) {
                CaffeineConfiguration<K, V> configuration = new CaffeineConfiguration<>();
                configuration.setTypes(keyType, valueType);
                configuration.setStoreByValue(false);
                configuration.setExpiryPolicyFactory(CreatedExpiryPolicy.factoryOf(new Duration(TimeUnit.SECONDS, ttlSeconds)));
                configuration.setMaximumSize(OptionalLong.of(maxEntries));
                cache = cacheManager.createCache(name, configuration);
            }
            return cache;
        }
    }

    /**
     * The same on the service's {@link LocalCacheManager} bean.
     */
    public static <K, V> Cache<K, V> getCache(Class<K> keyType, Class<V> valueType, String name, long ttlSeconds, long maxEntries) {
        return getCache(ApplicationContextHolder.getBean(LocalCacheManager.class), keyType, valueType, name, ttlSeconds, maxEntries);
    }
}
