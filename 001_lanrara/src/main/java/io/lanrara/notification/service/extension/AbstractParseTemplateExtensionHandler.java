/*
 * Base class for template parse handlers. It keeps the template service and notification settings
 * for subclasses and declines every request by default.
 */
package io.lanrara.notification.service.extension;

import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.notification.configuration.NotificationSettings;
import io.lanrara.notification.data.NotificationTemplateResult;
import io.lanrara.notification.data.ParseNotificationTemplateRequest;
import io.lanrara.notification.service.NotificationTemplateService;

/**
 * Base of the parse handlers: answers nothing until a subclass overrides the method.
 */
public abstract class AbstractParseTemplateExtensionHandler implements ParseTemplateExtensionHandler {
    /**
     * Stored for subclasses; this class itself never reads the template service.
     */
    protected final NotificationTemplateService notificationTemplateService;
    protected final NotificationSettings notificationSettings;

    protected AbstractParseTemplateExtensionHandler(NotificationTemplateService notificationTemplateService,
                                                    NotificationSettings notificationSettings) {
        this.notificationTemplateService = notificationTemplateService;
        this.notificationSettings = notificationSettings;
    }

    /**
     * Reads the site name from the notification settings on each call rather than keeping a copy.
     */
    protected String getSiteName() {
        return notificationSettings.getSiteName();
    }

    @Override
    public ExtensionResultStatusType generateNotificationTemplateResult(ParseNotificationTemplateRequest request, ExtensionResultHolder<NotificationTemplateResult> erh) {
        // Returning NOT_HANDLED without touching the holder leaves the request to other handlers
        // or to the default title and source rendering.
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
