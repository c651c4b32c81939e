/*
 * Nested-only annotation, with an empty target list, that marks a field for the admin create form;
 * its type defaults to REQUIRED.
 */
package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.CreateFormType;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Shows a field on the admin create form.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface CreateForm {

    CreateFormType type() default CreateFormType.REQUIRED;
}
