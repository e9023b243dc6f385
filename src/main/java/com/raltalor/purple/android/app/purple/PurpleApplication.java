/*
 * Application class that installs MultiDex, receives fifteen dependencies by field injection, and
 * in onCreate registers three initialization phases (local, remote and modules) with
 * AppInitializationManager before starting it. a() lists three module objects built from this
 * application. Opening content goes through ContentAccessCheckDelegate, whose asynchronous result
 * is passed to the two actions subscribed in openContent. openPageInternal takes an access result
 * and either starts PurplePresenterActivity with a transition or asks the delegate to grant
 * access.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.ContentAccessCheckDelegate;
import com.raltalor.purple.android.app.DeviceIdManager;
import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.connect.composer.ComposerConnectApplicationModule;
import com.raltalor.purple.android.app.purple.initialization.AppInitializationManager;
import com.raltalor.purple.android.app.purple.initialization.InitializationPhase;
import com.raltalor.purple.android.app.purple.kiosk.KioskContextProvider;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;
import com.raltalor.purple.android.app.purple.push.PurplePushListener;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;
import com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager;
import com.raltalor.purple.android.app.push.PushManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.commons.DefaultAndroidApplicationModule;
import com.raltalor.purple.android.commons.ui.ActivityHelper;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.presenter.PresenterManager;

import de.psdev.asyncotto.EventBus;
import de.psdev.stabbedandroid.StabbedApplication;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PurpleApplication extends StabbedApplication implements KioskContextProvider {

    static final Logger logger = LoggerFactory.getLogger(PurpleApplication.class);

    /**
     * The fields are package-visible because the adapter in this package assigns them directly;
     * each stays null until injection has run.
     */
    @Inject
    EventBus eventBus;

    @Inject
    AppConfigurationManager appConfigurationManager;

    @Inject
    KioskContext kioskContext;

    @Inject
    PresenterManager presenterManager;

    @Inject
    DownloadNotificationManager downloadNotificationManager;

    @Inject
    ActionUrlManager actionUrlManager;

    @Inject
    ActionUrlHandler actionUrlHandler;

    @Inject
    PushManager pushManager;

    @Inject
    PurplePushListener purplePushListener;

    @Inject
    AppStatusManager appStatusManager;

    @Inject
    PurpleAppResourcesManager purpleAppResourcesManager;

    @Inject
    ContentAccessCheckDelegate contentAccessCheckDelegate;

    @Inject
    DeviceIdManager deviceIdManager;

    @Inject
    TrackingManager trackingManager;

    @Inject
    AppInitializationManager appInitializationManager;

    @Override
    protected void attachBaseContext(final Context base) {
        // MultiDex.install needs the attached base context, so it comes after
        // super.attachBaseContext. Because this runs before onCreate, the secondary dex files are
        // loaded before onCreate runs.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Strict mode is enabled before anything else, so it is already in effect for the logging,
        // the super call and the initialization setup that follow.
        MiscUtils.enableStrictMode(this);

        logger.warn("Creating purple app with version: {} ({})", getString(R.string.purplekit_version), getString(R.string.purplekit_scm_version));
        // Most tasks below take injected fields, and appInitializationManager is dereferenced
        // directly, so these fields must be set once super.onCreate returns. A null
        // appInitializationManager would throw NullPointerException on the first addPhase.
        super.onCreate();

        // Phases are added in the order local, remote, modules, and each phase receives its tasks
        // in the order written.
        InitializationPhase localPhase = new InitializationPhase("local");
        localPhase.addTask(new HockeyAppInitializer(this, appConfigurationManager, kioskContext, presenterManager, trackingManager));
        localPhase.addTask(new FontInitializer());
        localPhase.addTask(new WebDebugInitializer(this));
        localPhase.addTask(new DeviceIdInitialization(deviceIdManager));
        localPhase.addTask(new CacheInitializer(this));
        localPhase.addTask(new LibraryInitialization());
        appInitializationManager.addPhase(localPhase);

        // AppStatusChecker is added ahead of AppStatusInitialization and ResourceInitializer, and
        // all three take the same appStatusManager instance.
        InitializationPhase remotePhase = new InitializationPhase("remote");
        remotePhase.addTask(new AppStatusChecker(appStatusManager));
        remotePhase.addTask(new AppStatusInitialization(appStatusManager, appConfigurationManager));
        remotePhase.addTask(new ResourceInitializer(purpleAppResourcesManager, appStatusManager));
        appInitializationManager.addPhase(remotePhase);

        // kioskContext and presenterManager are handed to tasks here and to HockeyAppInitializer
        // in the local phase, so those same objects are shared across phases.
        InitializationPhase modulesPhase = new InitializationPhase("modules");
        modulesPhase.addTask(new PushListenerInitializer(pushManager, purplePushListener));
        modulesPhase.addTask(new ActionUrlInitializer(actionUrlManager, actionUrlHandler));
        modulesPhase.addTask(new KioskInitializer(kioskContext));
        modulesPhase.addTask(new ContentPresenterInitializer(this, presenterManager));
        appInitializationManager.addPhase(modulesPhase);

        // start() comes after every addPhase call, so all three phases are registered before
        // initialization begins.
        appInitializationManager.start();
    }

    @Override
    public void onLowMemory() {
        logger.info("onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(final int level) {
        // Logs the trim level, then delegates so the superclass still receives the callback.
        logger.info("onTrimMemory[level={}]", level);
        super.onTrimMemory(level);
    }

    @Override
    protected List<Object> a() {
        // Returns the default Android module first, then ApplicationModule, both built from this
        // application, then the Composer Connect module.
        return Arrays.asList(new DefaultAndroidApplicationModule(this), new ApplicationModule(this),
                new ComposerConnectApplicationModule());
    }

    @Override
    public KioskContext getKioskContext() {
        // Returns null until field injection has run.
        return kioskContext;
    }

    /**
     * Opens the content in the presenter if access is granted, otherwise lets the access check delegate handle the denial.
     */
    @Override
    public void openContent(final Activity activity, final String contentId, final Integer contentVersion, final String contentName,
            final Bundle extras,
            final TransitionType transitionType) {
        // The access check is asynchronous. The presenter starts only when the check emits true;
        // false hands the content id to grantAccess.
        contentAccessCheckDelegate.checkAccess(contentId).subscribe(
                ApplicationTransitionAction.create(this, contentId, contentVersion, contentName, extras, transitionType, activity),
                ApplicationErrorAction.create(contentId));
    }

    /**
     * Static, so it receives the application explicitly and reaches contentAccessCheckDelegate
     * through that parameter.
     */
    static void openPageInternal(final PurpleApplication application, final String contentId, final Integer contentVersion,
            final String contentName, final Bundle extras, final TransitionType transitionType, final Activity activity,
            final Boolean hasAccess) {
        // hasAccess is a boxed Boolean, so a null value throws NullPointerException when the if
        // unboxes it.
        if (hasAccess) {
            // The intent is built against the application as its context, while the given activity
            // starts it with the same transitionType that was passed into the intent.
            ActivityHelper.startActivityWithTransition(activity,
                    PurplePresenterActivity.createIntent(application, contentId, contentVersion, contentName, extras, transitionType),
                    transitionType);
        } else {
            // On denial no activity is started; only the content id is passed on to grantAccess.
            application.contentAccessCheckDelegate.grantAccess(contentId);
        }
    }
}
