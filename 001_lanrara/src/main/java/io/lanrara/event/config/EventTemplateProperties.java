/*
 * Holds the event template settings bound from the platform.config.event.template prefix. Lombok
 * generates the setters the binder uses, and the getters are written out by hand. Unset values
 * keep the defaults below: suffix .html, UTF-8 encoding, caching off with a time to live of 0, and
 * a null prefix and path.
 */
package io.lanrara.event.config;

import lombok.Setter;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "platform.config.event.template")
@Setter
public class EventTemplateProperties {

    public String getPrefix() {
        return prefix;
    }

    private String prefix;

    public String getSuffix() {
        return suffix;
    }

    private String suffix = ".html";


    public String getPath() {
        return path;
    }

    private String path;


    public boolean isCacheable() {
        return cacheable;
    }

    private boolean cacheable;

    public long getCacheTimeToLive() {
        return cacheTimeToLive;
    }

    private long cacheTimeToLive = 0;

    public String getEncoding() {
        return encoding;
    }

    private String encoding = "UTF-8";
}
