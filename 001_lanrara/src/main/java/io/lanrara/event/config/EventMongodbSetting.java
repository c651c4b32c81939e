/*
 * Sets up a separate MongoDB connection for the event service and for the repositories under its
 * mongo dao package. Settings bound from the event mongo prefix feed the database factory. The
 * converter and the transaction manager share that factory, and the template combines the factory
 * with the converter and is the template the repositories are wired to. Nothing here is registered
 * unless the mongo provider flag is true or absent.
 */
package io.lanrara.event.config;

import io.lanrara.common.jpa.mongo.AbstractMongodbSetting;
import io.lanrara.common.jpa.mongo.MongoProperties;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.mongodb.MongoDatabaseFactory;
import org.springframework.data.mongodb.MongoTransactionManager;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.SimpleMongoClientDatabaseFactory;
import org.springframework.data.mongodb.core.convert.DbRefResolver;
import org.springframework.data.mongodb.core.convert.DefaultDbRefResolver;
import org.springframework.data.mongodb.core.convert.DefaultMongoTypeMapper;
import org.springframework.data.mongodb.core.convert.MappingMongoConverter;
import org.springframework.data.mongodb.core.mapping.MongoMappingContext;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

@ConditionalOnExpression("${platform.config.provider.mongo:true}")
@Configuration
@EnableMongoRepositories(
        basePackages = "io.lanrara.event.**.dao.mongo",
        mongoTemplateRef = EventMongodbSetting.MONGO_TEMPLATE
)
public class EventMongodbSetting extends AbstractMongodbSetting {

    public final static String MONGO_PROPERTIES = "eventMongoProperties";
    public final static String TRANSACTION_MANAGER = "eventMongoTransactionManager";
    public final static String MONGO_CONVERTER = "eventMongoConverter";
    public final static String MONGO_TEMPLATE = "eventMongoTemplate";
    public final static String MONGO_CLIENT = "eventMongoClient";

    @Bean(EventMongodbSetting.MONGO_PROPERTIES)
    @ConfigurationProperties(prefix = "spring.datasource.rcm-mongo.event")
    public MongoProperties mongoProperties() {
        // Defaults are set before the object is returned, and Spring binds the configured
        // properties onto it afterwards, so configured values override the defaults.
        return setDefaultValues(new MongoProperties());
    }

    @Bean(TRANSACTION_MANAGER)
    public MongoTransactionManager nosqlTransactionManager(@Qualifier(MONGO_CLIENT) MongoDatabaseFactory databaseFactory) {
        return new MongoTransactionManager(databaseFactory);
    }

    @Bean(MONGO_CLIENT)
    public MongoDatabaseFactory mongoDbFactory()  {
        // mongoProperties() resolves through the configuration proxy to the bound bean, so the
        // connection string is the configured one.
        return new SimpleMongoClientDatabaseFactory(mongoProperties().getConnectionString());
    }

    @Bean(MONGO_CONVERTER)
    public MappingMongoConverter mappingMongoConverter(@Qualifier(MONGO_CLIENT) MongoDatabaseFactory databaseFactory, MongoMappingContext mongoMappingContext) {
        DbRefResolver dbRefResolver = new DefaultDbRefResolver(databaseFactory);
        MappingMongoConverter converter = new MappingMongoConverter(dbRefResolver, mongoMappingContext);
        // Don't save _class to mongo
        converter.setTypeMapper(new DefaultMongoTypeMapper(null));
        return converter;
    }

    @Bean(MONGO_TEMPLATE)
    public MongoTemplate mongoTemplate(@Qualifier(MONGO_CLIENT) MongoDatabaseFactory databaseFactory, @Qualifier(MONGO_CONVERTER) MappingMongoConverter converter) {
        // Repositories find this template by its bean name, so renaming the bean also requires
        // changing mongoTemplateRef on the class annotation.
        return new MongoTemplate(databaseFactory, converter);
    }

    @Override
    protected String getDatabaseName() {
        // The database name comes from the same bound properties as the connection string.
        return mongoProperties().getDatabase();
    }
}
