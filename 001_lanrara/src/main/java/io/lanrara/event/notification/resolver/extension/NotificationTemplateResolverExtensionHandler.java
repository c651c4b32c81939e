package io.lanrara.event.notification.resolver.extension;

import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;

import java.util.Map;

/**
 * Gives the source of a named template to the template engine. A handler that knows the name puts
 * the source in the holder and returns HANDLED.
 */
public interface NotificationTemplateResolverExtensionHandler extends ExtensionHandler {
    ExtensionResultStatusType resolveTemplateSource(String resourceName, Map<String, Object> templateResolutionAttributes, ExtensionResultHolder<String> erh);
}
