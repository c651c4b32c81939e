package io.lanrara.common.extension;

import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.util.ClassUtils;

/**
 * A handler an {@link ExtensionManager} calls. Its methods return an
 * {@link ExtensionResultStatusType} and pass results in an {@link ExtensionResultHolder}.
 */
public interface ExtensionHandler {

    /**
     * The order among the manager's handlers (lower first): the priority of
     * {@link RegisterExtensionHandler}, else 0.
     */
    default int getPriority() {
        RegisterExtensionHandler registration = AnnotationUtils.findAnnotation(ClassUtils.getUserClass(getClass()), RegisterExtensionHandler.class);
        return registration == null ? 0 : registration.priority();
    }

    /**
     * A disabled handler is skipped.
     */
    default boolean isEnabled() {
        return true;
    }
}
