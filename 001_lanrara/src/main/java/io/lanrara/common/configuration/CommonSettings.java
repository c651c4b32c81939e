package io.lanrara.common.configuration;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Settings shared by every service of the platform ({@code platform.config.common.*}).
 */
@Component("rcmCommonSettings")
public class CommonSettings {

    public static final String DEFAULT_SITE_NAME = "Lanrara";

    private static CommonSettings commonSettings = new CommonSettings(DEFAULT_SITE_NAME);

    private final String siteName;

    public CommonSettings(@Value("${platform.config.common.site-name:" + DEFAULT_SITE_NAME + "}") String siteName) {
        this.siteName = siteName;
        commonSettings = this;
    }

    /**
     * The settings of the running context, or the defaults before it has started.
     */
    public static CommonSettings getCommonSettings() {
        return commonSettings;
    }

    public String getSiteName() {
        return siteName;
    }
}
