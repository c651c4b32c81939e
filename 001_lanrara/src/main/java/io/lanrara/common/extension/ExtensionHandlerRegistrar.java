package io.lanrara.common.extension;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * Registers each {@link RegisterExtensionHandler} bean, once it is created, into the manager bean
 * its annotation names. A handler whose manager bean does not exist is left out with a warning.
 */
@Component
public class ExtensionHandlerRegistrar implements BeanPostProcessor, BeanFactoryAware {

    private static final Logger log = LoggerFactory.getLogger(ExtensionHandlerRegistrar.class);

    private BeanFactory beanFactory;

    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        if (bean instanceof ExtensionHandler handler) {
            RegisterExtensionHandler registration = AnnotationUtils.findAnnotation(ClassUtils.getUserClass(bean), RegisterExtensionHandler.class);
            if (registration != null) {
                if (!beanFactory.containsBean(registration.manager())) {
                    log.warn("Extension handler {} names the manager {}, which does not exist; it is not registered.",
                            beanName, registration.manager());
                    return bean;
                }
                ExtensionManager manager = beanFactory.getBean(registration.manager(), ExtensionManager.class);
                if (!manager.handlerType.isInstance(bean)) {
                    throw new IllegalStateException("Extension handler " + beanName + " is not a "
                            + manager.handlerType.getName() + " as the manager " + registration.manager() + " requires.");
                }
                manager.registerHandler(handler);
            }
        }
        return bean;
    }
}
