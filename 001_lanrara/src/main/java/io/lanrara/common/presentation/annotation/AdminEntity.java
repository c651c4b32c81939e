/*
 * Runtime-visible, type-level annotation describing how the admin shows an entity, DTO or form;
 * only name is required, and the rest default to editable with delete-all on.
 */
package io.lanrara.common.presentation.annotation;

import io.lanrara.common.presentation.type.FormActionType;
import io.lanrara.common.presentation.type.MainActionType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Admin presentation metadata of an entity, DTO or form. Optional nested settings are arrays,
 * empty when not given.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AdminEntity {

    String name();

    /**
     * An empty string stands for no header property.
     */
    String headerProperty() default "";

    /**
     * True by default, so delete-all must be turned off explicitly.
     */
    boolean supportDeleteAll() default true;

    boolean readOnly() default false;

    MainActionType[] overrideMainActions() default {};

    FormActionType[] overrideEntityFormActions() default {};

    DataTransfer[] dataTransfer() default {};

    MassIndexer[] massIndexer() default {};

    OverrideMetadata[] overrideFieldMetadata() default {};
}
