/*
 * Installs a process-wide default uncaught-exception handler, but only when the configuration
 * enables it. The handler logs the configured API key and a version report built from the
 * application, kiosk context, presenters and trackers, then hands the crash to whichever handler
 * was installed before. The task itself finishes at once, whether or not a handler was installed.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.initialization.InitializationTask;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.presenter.PresenterManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sets up crash reporting when it is enabled in the configuration. A crash is reported with the
 * version info of the app and its libraries, then handed on to the previous handler.
 */
public class HockeyAppInitializer extends InitializationTask {

    private static final Logger logger = LoggerFactory.getLogger(HockeyAppInitializer.class);

    private final PurpleApplication application;

    private final AppConfigurationManager configurationManager;

    private final KioskContext kioskContext;

    private final PresenterManager presenterManager;

    private final TrackingManager trackingManager;

    public HockeyAppInitializer(final PurpleApplication application, final AppConfigurationManager configurationManager,
            final KioskContext kioskContext, final PresenterManager presenterManager, final TrackingManager trackingManager) {
        this.application = application;
        this.configurationManager = configurationManager;
        this.kioskContext = kioskContext;
        this.presenterManager = presenterManager;
        this.trackingManager = trackingManager;
    }

    @Override
    protected void perform(final TaskListener listener) {
        if (configurationManager.isHockeyEnabled()) {
            // The current handler is captured before it is replaced, so the chain of earlier
            // handlers still runs after the log entry.
            final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                // The version report is built only when a crash happens, so it reflects the
                // presenters and trackers of that moment. The throwable is passed last, after both
                // placeholders are filled, so SLF4J logs its stack trace.
                logger.error("Crash report ({}):\n{}", configurationManager.getHockeyApiKey(),
                        VersionInfo.getVersionInfo(application, kioskContext, presenterManager.getPresenters(),
                                trackingManager.getTrackers()), throwable);
                // With no earlier handler set, the log entry is the only handling the crash gets.
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, throwable);
                }
            });
        }
        listener.onFinished();
    }
}
