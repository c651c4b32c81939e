/*
 * Works as a bean post-processor. After each bean is initialised, it checks whether the bean is an
 * ExtensionHandler carrying RegisterExtensionHandler. If so, it looks up the named
 * ExtensionManager through the bean factory it was given, checks that the handler fits the
 * manager's handler type, and adds it. The bean is returned unchanged, so registration does not
 * affect wiring.
 */
package io.lanrara.common.extension;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * Registers each {@link RegisterExtensionHandler} bean, once it is created, into the manager bean
 * its annotation names; a manager name that no bean has stops the start.
 */
@Component
public class ExtensionHandlerRegistrar implements BeanPostProcessor, BeanFactoryAware {

    private BeanFactory beanFactory;

    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        if (bean instanceof ExtensionHandler handler) {
            // The user class is examined so that the annotation is still found when the bean is a
            // CGLIB subclass proxy.
            RegisterExtensionHandler registration = AnnotationUtils.findAnnotation(ClassUtils.getUserClass(bean), RegisterExtensionHandler.class);
            if (registration != null) {
                // This lookup may create the manager early, and a missing name or a bean that is
                // not an ExtensionManager throws and stops context start-up.
                ExtensionManager manager = beanFactory.getBean(registration.manager(), ExtensionManager.class);
                if (!manager.handlerType.isInstance(bean)) {
                    throw new IllegalStateException("Extension handler " + beanName + " is not a "
                            + manager.handlerType.getName() + " as the manager " + registration.manager() + " requires.");
                }
                // The manager ignores a handler it already holds and re-sorts its list by
                // priority.
                manager.registerHandler(handler);
            }
        }
        return bean;
    }
}
