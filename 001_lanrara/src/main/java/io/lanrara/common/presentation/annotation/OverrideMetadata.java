package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.common.util.type.BooleanType;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Overrides the admin metadata of a property the class does not declare itself. Only the settings
 * given override; arrays are empty and hidden is NOT_SPECIFIED when not given.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface OverrideMetadata {

    String propertyName();

    String name() default "";

    int order() default 0;

    ViewFieldGroup[] group() default {};

    BooleanType hidden() default BooleanType.NOT_SPECIFIED;

    ModifiableType[] modifiableType() default {};

    HeaderField[] headerField() default {};

    PresentationFieldType[] fieldType() default {};
}
