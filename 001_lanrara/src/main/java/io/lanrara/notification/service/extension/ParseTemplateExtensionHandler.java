package io.lanrara.notification.service.extension;

import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.notification.data.NotificationTemplateResult;
import io.lanrara.notification.data.ParseNotificationTemplateRequest;

/**
 * Fills a template for a channel before the default rendering. A handler that answers puts the
 * result in the holder and returns HANDLED.
 */
public interface ParseTemplateExtensionHandler extends ExtensionHandler {
    ExtensionResultStatusType generateNotificationTemplateResult(ParseNotificationTemplateRequest request, ExtensionResultHolder<NotificationTemplateResult> erh);
}
