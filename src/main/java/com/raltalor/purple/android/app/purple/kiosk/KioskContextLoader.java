/*
 * Creates the kiosk context by reflection, from a class name held in the app configuration,
 * through the application's class loader and a constructor that takes the Application.
 */
package com.raltalor.purple.android.app.purple.kiosk;

import android.app.Application;

import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.kiosk.KioskContext;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KioskContextLoader implements KioskContextManager {

    private static final Logger logger = LoggerFactory.getLogger(KioskContextLoader.class);

    private final Application application;

    private final AppConfigurationManager configManager;

    public KioskContextLoader(final Application application,
                              final AppConfigurationManager configManager) {
        this.application = application;
        this.configManager = configManager;
    }

    @Override
    @Nullable
    public KioskContext createKioskContext() {
        final String className = configManager.getAppTemplateKiosk();
        try {
            KioskContext kioskContext;
            Class<?> clazz = application.getClassLoader().loadClass(className);
            // asSubclass throws ClassCastException if the configured class is not a KioskContext;
            // like a missing class or a missing constructor, that ends in the catch below.
            Class<? extends KioskContext> kioskClass = clazz.asSubclass(KioskContext.class);
            kioskContext = kioskClass.getConstructor(Application.class)
                    .newInstance(application);
            logger.warn("Created kiosk module: {} with versions: {}", kioskContext.getAppName(), kioskContext.getAnalyticsParams());
            return kioskContext;
        } catch (Exception e) {
            logger.warn("Failed to load kiosk context {}: ", className, e);
            // Each failure is logged and rethrown wrapped in a RuntimeException, so callers get
            // either a new instance or an exception.
            throw new RuntimeException(e);
        }
    }
}
