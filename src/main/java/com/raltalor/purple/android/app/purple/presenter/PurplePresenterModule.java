/*
 * Supplies the presenter bindings for one PurplePresenterActivity. getModules in that activity
 * creates it with the activity itself, and it is added on top of the bindings of ActivityModule.
 * The presenter context gets the activity plus eleven managers and services taken from the parent
 * graph. The tracking service wraps the shared TrackingManager. Singleton scope here means one
 * instance of each per graph built with this module, so each activity holds its own context and
 * tracking service.
 */
package com.raltalor.purple.android.app.purple.presenter;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.SoftBookmarkManager;
import com.raltalor.purple.android.app.UserManager;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.metadata.MetadataManager;
import com.raltalor.purple.android.app.purple.ActivityModule;
import com.raltalor.purple.android.app.purple.bookmarks.PurpleBookmarkManager;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.settings.PurpleSettingsManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.presenter.PresenterContext;
import com.raltalor.purple.android.presenter.PresenterManager;
import com.raltalor.purple.android.presenter.PresenterTrackingService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(addsTo = ActivityModule.class, injects = PurplePresenterActivity.class)
public class PurplePresenterModule {

    /**
     * Kept so that the provided presenter context is tied to the activity that created this
     * module.
     */
    private final PurplePresenterActivity activity;

    public PurplePresenterModule(final PurplePresenterActivity activity) {
        this.activity = activity;
    }

    @Provides
    @Singleton
    public PresenterContext providePresenterContext(final AppMenuManager appMenuManager, final ActionUrlManager actionUrlManager,
                                                    final AppConfigurationManager appConfigurationManager, final PurpleSettingsManager settingsManager,
                                                    final PresenterTrackingService presenterTrackingService, final SoftBookmarkManager bookmarkManager,
                                                    final PurpleBookmarkManager purpleBookmarkManager, final PresenterManager presenterManager,
                                                    final UserManager userManager, final KioskContext kioskContext, final MetadataManager metadataManager) {
        // Every parameter is resolved from the graph. Only the activity comes from this module's
        // own state.
        return new PurplePresenterContext(activity, appMenuManager, actionUrlManager, appConfigurationManager, settingsManager,
                presenterTrackingService, bookmarkManager, purpleBookmarkManager, presenterManager,
                userManager, kioskContext, metadataManager);

    }

    @Provides
    @Singleton
    public PresenterTrackingService providePresenterTrackingService(final TrackingManager trackingManager) {
        // The tracking service is built from the app's TrackingManager. The presenter context
        // above receives it as a parameter, so both share the one instance in this graph.
        return new PresenterTrackingServiceImpl(trackingManager);
    }

}
