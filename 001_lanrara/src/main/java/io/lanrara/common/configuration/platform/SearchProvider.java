package io.lanrara.common.configuration.platform;

/**
 * Where searches run: the database (JPA/QueryDSL) or Hibernate Search.
 */
public enum SearchProvider {
    DATABASE,
    HIBERNATE
}
