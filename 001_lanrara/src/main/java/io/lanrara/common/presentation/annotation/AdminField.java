/*
 * Runtime annotation on a field or method that gives its admin label, display order, type and
 * editing rules; only name is required, and the length limits default to empty text.
 */
package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Admin presentation metadata of a field. Optional nested settings are arrays, empty when not
 * given.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface AdminField {

    String name();

    int order() default 0;

    PresentationFieldType fieldType() default PresentationFieldType.STRING;

    HeaderField[] headerField() default {};

    String helpText() default "";

    boolean readOnly() default false;

    boolean required() default false;

    // An empty array leaves the field off the create form, while one CreateForm entry adds it.
    CreateForm[] createForm() default {};

    ModifiableType modifiableType() default ModifiableType.ALWAYS;

    String defaultValue() default "";

    Enumeration[] enumeration() default {};

    // Lengths are kept as strings with an empty default rather than as ints.
    String minLength() default "";

    String maxLength() default "";
}
