/*
 * Gives subclasses helpers that assemble a persistence unit in three steps. The first builds a
 * Hikari data source from per-name properties, the second builds the Hibernate options, and the
 * third builds an entity manager factory bean that ties both to the scanned packages. Every helper
 * reads the Environment that Spring sets through EnvironmentAware, so none of them works before it
 * is set. The name passed to getDataSource and jpaProperties selects the property prefix, the pool
 * name and the default index directory, which keeps units apart.
 */
package io.lanrara.common.jpa;

import io.lanrara.common.configuration.platform.DataProviderConfig;
import io.lanrara.common.configuration.platform.SearchProvider;
import io.lanrara.common.search.config.PlatformLuceneAnalysisConfigurer;

import java.nio.file.Paths;
import java.util.Properties;

import javax.sql.DataSource;

import com.zaxxer.hikari.HikariDataSource;

import org.hibernate.boot.model.naming.CamelCaseToUnderscoresNamingStrategy;
import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;

/**
 * Base of a service's persistence settings: its data source from {@code spring.datasource.<name>.*},
 * its Hibernate settings, and its entity manager factory.
 */
public abstract class EntityManagerSetting implements EnvironmentAware {

    protected Environment environment;

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    /**
     * A Hikari pool on {@code spring.datasource.<name>.url} (or {@code jdbc-url}), {@code username},
     * {@code password} and {@code driver-class-name}.
     */
    protected DataSource getDataSource(String name) {
        String prefix = "spring.datasource." + name + ".";
        HikariDataSource dataSource = new HikariDataSource();
        // For example, getDataSource("main") names the pool "main" and reads
        // spring.datasource.main.*.
        dataSource.setPoolName(name);
        // The url property wins, and jdbc-url is read only as its fallback; if both are absent,
        // the pool gets a null URL.
        dataSource.setJdbcUrl(environment.getProperty(prefix + "url", environment.getProperty(prefix + "jdbc-url")));
        dataSource.setUsername(environment.getProperty(prefix + "username"));
        dataSource.setPassword(environment.getProperty(prefix + "password"));
        String driverClassName = environment.getProperty(prefix + "driver-class-name");
        // Without an explicit driver class, Hikari finds the driver from the JDBC URL.
        if (driverClassName != null) {
            dataSource.setDriverClassName(driverClassName);
        }
        return dataSource;
    }

    /**
     * Hibernate settings of the unit: MariaDB, schema update, snake-case names, and Hibernate
     * Search (Lucene, local directory) only when the search provider is HIBERNATE.
     */
    protected Properties jpaProperties(String name) {
        Properties properties = new Properties();
        properties.setProperty("hibernate.dialect", "org.hibernate.dialect.MariaDBDialect");
        // The update setting alters the schema to match the entities at start-up but does not drop
        // columns.
        properties.setProperty("hibernate.hbm2ddl.auto", "update");
        properties.setProperty("hibernate.physical_naming_strategy", CamelCaseToUnderscoresNamingStrategy.class.getName());
        // The environment is read directly, so the result does not depend on whether the
        // DataProviderConfig bean has been initialised yet.
        boolean hibernateSearch = DataProviderConfig.getSearchProvider(environment) == SearchProvider.HIBERNATE;
        // The flag is written in both cases, so Hibernate Search is explicitly off for the
        // DATABASE provider.
        properties.setProperty("hibernate.search.enabled", String.valueOf(hibernateSearch));
        if (hibernateSearch) {
            // By default each unit gets its own folder, e.g. "main" gives
            // <java.io.tmpdir>/lanrara-index/main. A configured directory is used as given for
            // every unit alike.
            String directory = environment.getProperty("platform.config.search.lucene.directory",
                    Paths.get(System.getProperty("java.io.tmpdir"), "lanrara-index", name).toString());
            properties.setProperty("hibernate.search.backend.type", "lucene");
            properties.setProperty("hibernate.search.backend.directory.type", "local-filesystem");
            properties.setProperty("hibernate.search.backend.directory.root", directory);
            // The "class:" prefix makes Hibernate Search create the configurer by reflection
            // instead of looking it up as a bean.
            properties.setProperty("hibernate.search.backend.analysis.configurer",
                    "class:" + PlatformLuceneAnalysisConfigurer.class.getName());
        }
        return properties;
    }

    protected LocalContainerEntityManagerFactoryBean getEntityManagerFactory(DataSource dataSource, String unitName,
                                                                             Properties properties, String... packages) {
        LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
        factory.setDataSource(dataSource);
        factory.setPersistenceUnitName(unitName);
        factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
        // Entities are found by scanning these packages, so the unit needs no persistence.xml.
        factory.setPackagesToScan(packages);
        factory.setJpaProperties(properties);
        return factory;
    }
}
