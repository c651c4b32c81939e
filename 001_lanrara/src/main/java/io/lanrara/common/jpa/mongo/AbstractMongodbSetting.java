package io.lanrara.common.jpa.mongo;

import org.springframework.context.annotation.Bean;
import org.springframework.data.mongodb.core.mapping.MongoMappingContext;

/**
 * Base of a service's MongoDB settings. It provides the mapping context, which the excluded
 * Spring Boot Mongo auto-configuration would otherwise give.
 */
public abstract class AbstractMongodbSetting {

    protected abstract String getDatabaseName();

    /**
     * Fills the local defaults (host 127.0.0.1, port 27017) before the settings are bound.
     */
    protected MongoProperties setDefaultValues(MongoProperties properties) {
        properties.setHost("127.0.0.1");
        properties.setPort(27017);
        return properties;
    }

    @Bean
    public MongoMappingContext mongoMappingContext() {
        return new MongoMappingContext();
    }
}
