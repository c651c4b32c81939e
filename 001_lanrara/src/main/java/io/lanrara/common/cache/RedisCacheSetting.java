package io.lanrara.common.cache;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.data.redis.cache.RedisCacheConfiguration;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.connection.RedisConnectionFactory;

/**
 * The shared (Redis) cache of the service; it is the default manager of {@code @Cacheable}.
 * Values are stored with JDK serialization, so cached objects are {@link java.io.Serializable}.
 */
@Configuration
public class RedisCacheSetting {

    public static final String EVENT_REDIS_CACHE_MANAGER = "rcmEventRedisCacheManager";

    @Primary
    @Bean(EVENT_REDIS_CACHE_MANAGER)
    public RedisCacheManager eventRedisCacheManager(RedisConnectionFactory connectionFactory) {
        RedisCacheConfiguration configuration = RedisCacheConfiguration.defaultCacheConfig(getClass().getClassLoader());
        return RedisCacheManager.builder(connectionFactory).cacheDefaults(configuration).build();
    }
}
