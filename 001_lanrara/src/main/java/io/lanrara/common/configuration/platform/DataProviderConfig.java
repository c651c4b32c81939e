package io.lanrara.common.configuration.platform;

import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * Holds the data providers chosen by the settings ({@code platform.config.provider.search}) for
 * static readers.
 */
@Component
public class DataProviderConfig implements EnvironmentAware {

    public static final String SEARCH_PROVIDER_KEY = "platform.config.provider.search";

    private static SearchProvider searchProvider = SearchProvider.DATABASE;

    @Override
    public void setEnvironment(Environment environment) {
        searchProvider = getSearchProvider(environment);
    }

    /**
     * The search provider named in the given environment, DATABASE when unset.
     */
    public static SearchProvider getSearchProvider(Environment environment) {
        return environment.getProperty(SEARCH_PROVIDER_KEY, SearchProvider.class, SearchProvider.DATABASE);
    }

    public static SearchProvider getSearchProvider() {
        return searchProvider;
    }

    public static boolean useHibernateSearch() {
        return searchProvider == SearchProvider.HIBERNATE;
    }
}
