package io.lanrara.common.presentation.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the search indexer bean and the entity class the admin reindexes.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface MassIndexer {

    String indexer();

    String entityClassName();
}
