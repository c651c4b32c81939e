package io.lanrara.common.search.config;

import jakarta.persistence.EntityManager;

/**
 * The Hibernate Search mass indexer of one persistence unit. Creating it does no work, so it can
 * exist while Hibernate Search is off.
 */
public abstract class HibernateSearchMassIndexer {

    public abstract EntityManager getEntityManager();
}
