/*
 * Nested-only annotation that places a field in the admin list; by default it sits at order 0,
 * searchable and sortable, with string filtering and overriding off.
 */
package io.lanrara.common.presentation.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Shows a field as a column of the admin list.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface HeaderField {

    int order() default 0;

    boolean searchable() default true;

    boolean sortable() default true;

    boolean useFilterAsString() default false;

    boolean overridden() default false;
}
