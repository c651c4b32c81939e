package io.lanrara.event.notification.service;

import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.event.notification.domain.NotificationProvider;
import io.lanrara.notification.data.NotificationQueue;

/**
 * A message gateway. Every handler becomes one NotificationProviderType at startup; it sends for
 * the provider rows of that type and puts whether the send succeeded in the holder.
 */
public interface NotificationProviderHandler extends ExtensionHandler {
    String getProviderAlias();

    String getProviderName();

    String[] getRequiredAttributes();

    ExtensionResultStatusType send(ExtensionResultHolder<Boolean> result, NotificationProvider provider, NotificationQueue queue);
}
