package io.lanrara.common.transformer;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Installs the template transformer when the test launcher session opens, before any test class
 * (and so any entity, DTO or form) loads, as {@code main} does before the application runs.
 */
public class TransformLauncherSessionListener implements LauncherSessionListener {

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        PlatformClassTransformHelper.initializeDefaultTransformedClasses();
    }
}
