package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.GroupEnumType;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Puts a field into a group of the admin entity form.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface ViewFieldGroup {

    GroupEnumType type();

    boolean overridden() default false;
}
