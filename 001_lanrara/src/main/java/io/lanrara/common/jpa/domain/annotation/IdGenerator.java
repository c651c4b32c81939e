package io.lanrara.common.jpa.domain.annotation;

import io.lanrara.common.jpa.domain.generator.PlatformIdGenerator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.hibernate.annotations.IdGeneratorType;

/**
 * Put on an {@code @Id} field: Hibernate asks {@link PlatformIdGenerator} for each new Long id, so no
 * {@code @GeneratedValue} is needed. Ids come from a row in an id table (hi/lo, see the generator).
 */
@IdGeneratorType(PlatformIdGenerator.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface IdGenerator {

    /**
     * Name of the id row (segment). Empty: the entity's table name if {@link #separate()}, else a shared row.
     */
    String value() default "";

    /**
     * Name of the id column. The generator cannot rename the column; an explicit {@code @Column} must do it.
     */
    String columnName() default "";

    /**
     * Whether the entity counts its ids on its own row instead of the shared one.
     */
    boolean separate() default false;

    /**
     * Name of an id table of its own. Empty: the common id table.
     */
    String separateIdTable() default "";
}
