/*
 * Builds the JPA data source, the entity manager factory and the repositories for the event
 * service's own database, choosing a nested configuration from properties. When per-service data
 * sources are on and the event microservice runs outside monolithic mode, MicroServiceMode scans
 * event and common repositories and then picks an Atomikos or a Hikari branch. In monolithic mode,
 * MonolithicMode scans event entities only. Every branch registers the data source and the factory
 * under the same two bean names, so the repositories and the search indexer bind to them whichever
 * branch is active. The inherited getDataSource, getEntityManagerFactory and jpaProperties helpers
 * do the actual building from the data source name.
 */
package io.lanrara.event.config;

import io.lanrara.common.jpa.EntityManagerSetting;
import io.lanrara.common.jpa.multitenant.MultiTenantJpaRepositoryFactoryBean;
import io.lanrara.common.search.config.HibernateSearchMassIndexer;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

import javax.sql.DataSource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.transaction.PlatformTransactionManager;

@Configuration
public class EventEntityManagerSetting extends EntityManagerSetting {

    /**
     * Bean name of the entity manager factory: the repositories reference it and the indexer uses
     * it as its persistence unit name.
     */
    public final static String ENTITY_MANAGER = "rcmEventEntityManager";
    public final static String SEARCH_INDEXER = "rcmEventSearchIndexer";

    /**
     * Used both as the data source bean name and as the key passed to getDataSource and
     * jpaProperties.
     */
    public final static String DATA_SOURCE_NAME = "event";

    /**
     * This needs monolithic to be false while MonolithicMode needs it to be true, so at most one
     * of the two registers these beans.
     */
    @ConditionalOnExpression("${platform.config.datasource.data-per-services:true} && ${platform.config.microservice.event:false} && !${platform.config.microservice.monolithic:false}")
    @Configuration
    public class MicroServiceMode {

        @EnableJpaRepositories(
                basePackages = {"io.lanrara.event.**.dao.**", "io.lanrara.common.**.dao.**"},
                entityManagerFactoryRef = ENTITY_MANAGER,
                repositoryFactoryBeanClass = MultiTenantJpaRepositoryFactoryBean.class)
        @Configuration
        public class RepositoryConfig {
        }

        /**
         * The Atomikos and Hikari branches test the same flag with opposite signs, so exactly one
         * of them is active in microservice mode.
         */
        @ConditionalOnExpression("${platform.config.datasource.provider.atomikos:false}")
        @Configuration
        public class AtomikosDataSource {

            @Bean(name = DATA_SOURCE_NAME)
            public DataSource dataSource(){
                return getDataSource(DATA_SOURCE_NAME);
            }
            /**
             * Forces the bean named transactionManager to be created before the factory; this
             * branch does not declare that bean itself.
             */
            @DependsOn("transactionManager")
            @Bean(name=ENTITY_MANAGER)
            public LocalContainerEntityManagerFactoryBean entityManagerFactory(){
                // Inside a Spring configuration class, calling dataSource() returns the registered
                // singleton rather than building a second data source.
                return getEntityManagerFactory(dataSource(), DATA_SOURCE_NAME, jpaProperties(DATA_SOURCE_NAME),"io.lanrara.event.**.domain.**","io.lanrara.common.**.domain.**");
            }

        }
        @ConditionalOnExpression("!${platform.config.datasource.provider.atomikos:false}")
        @Configuration
        public class HikariDataSource {

            @Bean(name = DATA_SOURCE_NAME)
            public DataSource dataSource(){
                return getDataSource(DATA_SOURCE_NAME);
            }
            @Bean(name=ENTITY_MANAGER)
            public LocalContainerEntityManagerFactoryBean entityManagerFactory(){
                return getEntityManagerFactory(dataSource(),DATA_SOURCE_NAME, jpaProperties(DATA_SOURCE_NAME),"io.lanrara.event.**.domain.**","io.lanrara.common.**.domain.**");
            }

            @Bean
            public PlatformTransactionManager transactionManager(){
                // Binds the transaction manager to the built EntityManagerFactory from
                // getObject(), so transactions cover the same persistence unit the repositories
                // use.
                JpaTransactionManager transactionManager = new JpaTransactionManager();
                transactionManager.setEntityManagerFactory(entityManagerFactory().getObject());
                return transactionManager;
            }

        }

    }

    @ConditionalOnExpression("${platform.config.datasource.data-per-services:true} && ${platform.config.microservice.monolithic:false}")
    @EnableJpaRepositories(
            basePackages = "io.rchemist.event.**.**.dao.**",
            entityManagerFactoryRef = ENTITY_MANAGER,
            repositoryFactoryBeanClass = MultiTenantJpaRepositoryFactoryBean.class)
    @Configuration
    public class MonolithicMode {

        @Bean(name = DATA_SOURCE_NAME)
        public DataSource dataSource(){
            return getDataSource(DATA_SOURCE_NAME);
        }

        @DependsOn("transactionManager")
        @Bean(name=ENTITY_MANAGER)
        public LocalContainerEntityManagerFactoryBean entityManagerFactory(){
            // Only the event domain packages are scanned here, whereas microservice mode also adds
            // the common domain packages.
            return getEntityManagerFactory(dataSource(),DATA_SOURCE_NAME, jpaProperties(DATA_SOURCE_NAME),"io.lanrara.event.**.domain.**");
        }

    }

    /**
     * Registered in either mode, when data sources are per service and one of the modes is on. It
     * waits for the event entity manager so that the injected persistence context below resolves to
     * that unit.
     */
    @Bean(SEARCH_INDEXER)
    @DependsOn(ENTITY_MANAGER)
    @ConditionalOnExpression("${platform.config.datasource.data-per-services:true} && (${platform.config.microservice.event:false} || ${platform.config.microservice.monolithic:false})")
    public HibernateSearchMassIndexer eventSearchMassIndexer(){
        // The returned object is a Spring bean, so its PersistenceContext field is injected after
        // construction. getEntityManager only returns that field, so it gives null until injection
        // has run.
        return new HibernateSearchMassIndexer(){

            @PersistenceContext(unitName = ENTITY_MANAGER)
            private EntityManager em;

            @Override
            public EntityManager getEntityManager() {
                return em;
            }
        };
    }

}
