package io.lanrara.common.extension;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * Makes the class a bean and registers it, when it is created, into the {@link ExtensionManager}
 * bean named {@code manager}. Handlers with a lower {@code priority} are called first.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Component
public @interface RegisterExtensionHandler {

    /** Bean name of the manager. */
    String manager();

    int priority() default 0;
}
