/*
 * Supplies notification template text directly from the resolution attributes when the requested
 * resource name is exactly the raw-text marker, instead of loading a stored template.
 */
package io.lanrara.event.notification.resolver.extension;

import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

@RegisterExtensionHandler(manager = NotificationTemplateResolverExtensionManager.NAME, priority = Integer.MIN_VALUE)
public class RawTextNotificationResolverHandler implements NotificationTemplateResolverExtensionHandler {
    public static final String RAW_TEXT_PREFIX = "RAW_TEXT::";

    @Override
    public ExtensionResultStatusType resolveTemplateSource(String resourceName, Map<String, Object> templateResolutionAttributes, ExtensionResultHolder<String> erh) {
        // Only an exact match counts: "RAW_TEXT::welcome" is not handled, and a null name safely
        // falls through.
        if(StringUtils.equals(resourceName, RAW_TEXT_PREFIX)) {
            if (templateResolutionAttributes.containsKey(RAW_TEXT_PREFIX)) {
                // String.valueOf turns a key mapped to null into the text "null".
                erh.setResult(String.valueOf(templateResolutionAttributes.get(RAW_TEXT_PREFIX)));
            } else {
                // A missing entry still counts as handled, giving an empty template rather than
                // deferring.
                erh.setResult("");
            }
            return ExtensionResultStatusType.HANDLED;
        } else {
            // Leaves the name for other registered resolvers.
            return ExtensionResultStatusType.NOT_HANDLED;
        }
    }
}
