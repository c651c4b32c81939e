/*
 * Loads notification providers per tenant, either the full list or a single provider by alias.
 */
package io.lanrara.event.notification.dao;

import io.lanrara.common.search.data.SimpleSearchRepository;
import io.lanrara.event.notification.domain.NotificationProvider;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface NotificationProviderRepository extends SimpleSearchRepository<NotificationProvider, Long> {

    /**
     * Ordering by id keeps the list in the same order for the same rows. A tenant with no
     * providers gets an empty list.
     */
    @Query("select provider from NotificationProvider provider where provider.tenantAlias = :tenantAlias order by provider.id")
    List<NotificationProvider> getProviders(String tenantAlias);

    /**
     * The single-entity return gives null when nothing matches. If two providers of a tenant share
     * an alias, Spring Data fails on the non-unique result.
     */
    @Query("select provider from NotificationProvider provider where provider.tenantAlias = :tenantAlias and provider.alias = :alias")
    NotificationProvider findProviderByAlias(String tenantAlias, String alias);
}
