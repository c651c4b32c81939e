package io.lanrara.common.presentation.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the EnumType class whose values a field offers.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Enumeration {

    String enumType();
}
