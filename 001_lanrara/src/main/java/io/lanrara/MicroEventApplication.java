/*
 * Starts the event microservice as a Spring Boot application. main builds the application with a
 * listener that writes the process id to event.pid, then runs the platform's default
 * class-transform setup, then adds the "local" profile when no profile is set as a system
 * property, and only then calls run. Both setup steps must come before run, because run is what
 * creates the context.
 */
package io.lanrara;

import io.lanrara.common.transformer.PlatformClassTransformHelper;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.data.mongo.MongoDataAutoConfiguration;
import org.springframework.boot.autoconfigure.elasticsearch.ElasticsearchRestClientAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.liquibase.LiquibaseAutoConfiguration;
import org.springframework.boot.autoconfigure.mongo.MongoAutoConfiguration;
import org.springframework.boot.autoconfigure.security.servlet.UserDetailsServiceAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.ApplicationPidFileWriter;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * This configuration applies only when platform.config.microservice.event equals "true". The
 * exclusions stop Spring Boot from auto-configuring a JDBC data source, Liquibase, MongoDB, the
 * Elasticsearch REST client and the default user details service, and Feign clients are scanned
 * under io.lanrara.
 */
@ConditionalOnProperty(name = "platform.config.microservice.event", havingValue = "true")
@EnableCaching
@EnableTransactionManagement
@EnableAsync
@EnableDiscoveryClient
@EnableFeignClients(basePackages = "io.lanrara")
@SpringBootApplication(exclude = {DataSourceAutoConfiguration.class, UserDetailsServiceAutoConfiguration.class, LiquibaseAutoConfiguration.class, MongoAutoConfiguration.class, MongoDataAutoConfiguration.class, ElasticsearchRestClientAutoConfiguration.class})
public class MicroEventApplication {
    private static final Logger log = LoggerFactory.getLogger(MicroEventApplication.class);
    public static void main(String[] args) {
        // The PID file path is relative to the working directory the process is started from.
        SpringApplication application = new SpringApplicationBuilder().sources(MicroEventApplication.class)
                .listeners(new ApplicationPidFileWriter("./event.pid")).build();
        // Runs before application.run, so whatever it prepares is in place before the context is
        // created.
        PlatformClassTransformHelper.initializeDefaultTransformedClasses();
        setDefaultProfile(application);
        application.run(args);
    }

    // Reads only the spring.profiles.active system property, and StringUtils.isEmpty treats both
    // null and "" as unset. A profile given only through an environment variable or a command-line
    // argument is not seen here, so "local" is added alongside it; the method must be called
    // before run for the profile to take effect.
    public static void setDefaultProfile(SpringApplication application) {
        String profile = System.getProperty("spring.profiles.active");
        if (StringUtils.isEmpty(profile)) {
            application.setAdditionalProfiles("local");
        }
    }
}
