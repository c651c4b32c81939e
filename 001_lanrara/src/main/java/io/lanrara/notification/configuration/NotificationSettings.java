package io.lanrara.notification.configuration;

import io.lanrara.event.configuration.EventSettings;

import org.springframework.stereotype.Component;

/**
 * Settings the message templates read.
 */
@Component("rcmNotificationSettings")
public class NotificationSettings {
    protected final EventSettings eventSettings;

    public NotificationSettings(EventSettings eventSettings) {
        this.eventSettings = eventSettings;
    }

    /**
     * The site name messages show: the event message site name, else the common one.
     */
    public String getSiteName() {
        return eventSettings.getMessageSiteName();
    }
}
