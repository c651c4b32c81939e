package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.DataManageType;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Import and export offered by the admin, with the fields each takes. An importable field may
 * carry a column label after ":".
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface DataTransfer {

    DataManageType type() default DataManageType.ALL;

    String[] importableFields() default {};

    String[] exportableFields() default {};
}
