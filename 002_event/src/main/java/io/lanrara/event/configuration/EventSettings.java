/*
 * Spring component that supplies the site name used in event messages, falling back to the common
 * site name when no event-specific value is configured; static code reaches it through a bean
 * lookup cached in a static field.
 */
package io.lanrara.event.configuration;

import static io.lanrara.common.configuration.CommonSettings.getCommonSettings;
import static org.apache.commons.lang3.StringUtils.defaultIfBlank;

import io.lanrara.common.configuration.ApplicationContextHolder;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("rcmEventSettings")
public class EventSettings {

  private static EventSettings eventSettings;
  
  @Value("${platform.config.event.message.site-name:}")
  protected String messageSiteName;
  
  public String getMessageSiteName() {
    // The property defaults to empty, so leaving it unset or blank yields the common settings'
    // site name.
    return defaultIfBlank(messageSiteName, getCommonSettings().getSiteName());
  }
  
  public static final EventSettings getEventSettings() {
    if (eventSettings == null) {
      eventSettings = ApplicationContextHolder.getBean(EventSettings.class);
    }
    return eventSettings;
  }
  
  public void setMessageSiteName(String messageSiteName) {
    this.messageSiteName = messageSiteName;
  }
}
