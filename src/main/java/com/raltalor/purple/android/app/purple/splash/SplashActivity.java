/*
 * Runs the splash screen that gates entry to the kiosk activity. On each start, an unsupported
 * store shows a blocking not-suitable dialog. Otherwise, after an optional test-mode note, the
 * activity subscribes to the shared initialization manager. Its outcome is mapped to a status: OK
 * launches the kiosk after at least one second of splash, and other statuses show blocking dialogs
 * whose retry results restart initialization. A permission error leads to a runtime permission
 * request. The listener is registered by initialize and retry and removed in onStop. The splash
 * start time and the pending permission error survive recreation through the saved-state bundle.
 */
package com.raltalor.purple.android.app.purple.splash;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.raltalor.purple.android.app.exceptions.KioskException;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.AppStatusChecker;
import com.raltalor.purple.android.app.purple.PurpleBaseActivity;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.initialization.AppInitializationManager;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.status.AppAccessPermissionDeniedDialogFragment;
import com.raltalor.purple.android.app.purple.status.AppGuardResponse;
import com.raltalor.purple.android.app.purple.status.AppStatusErrorDialogFragment;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;
import com.raltalor.purple.android.app.purple.status.AppUpdateDialogFragment;
import com.raltalor.purple.android.commons.OnDialogFragmentListener;
import com.raltalor.purple.android.commons.ui.ActivityHelper;
import com.raltalor.purple.android.commons.ui.MiscUtils;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Initialization results arrive through onFinished and onError. Results from the dialogs shown
 * here arrive through onDialogResult.
 */
public class SplashActivity extends PurpleBaseActivity
        implements AppInitializationManager.InitializationListener, OnDialogFragmentListener {

    private static final Logger logger = LoggerFactory.getLogger(SplashActivity.class);

    /**
     * Both permission request paths use this code, so onRequestPermissionsResult routes their
     * outcome to retry or finish.
     */
    private static final int REQUEST_CODE_PERMISSION = 1;

    /**
     * Created on the thread constructing the activity, which is the main thread, so delayed
     * runnables run there.
     */
    private final Handler handler = new Handler();

    /**
     * Wall-clock milliseconds when the splash first appeared. Restoring it on recreation keeps a
     * rotation from restarting the one-second minimum.
     */
    private long splashStartTime;

    /**
     * Package-private so the generated injection adapter in this package can assign it directly.
     */
    @Inject
    AppConfigurationManager configurationManager;

    @Inject
    AppStatusManager statusManager;

    @Inject
    AppInitializationManager initializationManager;

    /**
     * The last permission error from initialization. When the user denies the permission, it
     * decides between retrying and finishing. It is saved in the bundle so that recreation during
     * the system prompt keeps it.
     */
    private KioskException pendingPermissionException;

    public static Intent newIntent(Context context) {
        return new Intent(context, SplashActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyScreenOrientation();

        // When skipLifecycle is set, no layout is inflated and neither saved value is restored.
        if (!skipLifecycle) {
            setContentView(AppResources.LayoutIds.activity_splash);

            if (savedInstanceState != null
                    && savedInstanceState.containsKey("PENDING_PERMISSION_EXCEPTION")) {
                pendingPermissionException =
                        (KioskException) savedInstanceState.getSerializable("PENDING_PERMISSION_EXCEPTION");
            }

            // A first creation starts the clock. A restore reuses the saved time, falling back to
            // now if the key is absent.
            if (isFirstCreation(savedInstanceState)) {
                splashStartTime = System.currentTimeMillis();
            } else if (savedInstanceState != null) {
                splashStartTime = savedInstanceState.getLong("SPLASH_DISPLAY_TIME", System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("SPLASH_DISPLAY_TIME", splashStartTime);
        outState.putSerializable("PENDING_PERMISSION_EXCEPTION", pendingPermissionException);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs on every return to the foreground, so this check and the initialization
        // repeat each time. Tag lookups in the dialog helpers keep repeated starts from stacking
        // copies.
        boolean storeSupported = configurationManager.isStoreSupported();
        if (storeSupported) {
            showTestNoteOrInitialize();
        } else {
            showNotSuitableDialog();
        }
    }

    @Override
    protected void onStop() {
        // Unsubscribing here stops initialization callbacks from showing dialogs or launching the
        // kiosk while the activity is not visible. The next onStart subscribes again through
        // initialize.
        initializationManager.removeListener(this);
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    retry();
                } else {
                    // On denial, the stored exception decides whether to try again anyway or to
                    // close the splash.
                    if (pendingPermissionException.shouldRetry()) {
                        retry();
                    } else {
                        // permission denied
                        finish();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected List<Object> getModules() {
        // Adds SplashModule, whose adapter lists this activity and its dialog fragments as
        // injection targets.
        return MiscUtils.appendItem(super.getModules(), new SplashModule());
    }

    // implementation of OnDialogFragmentListener interface

    @Override
    public void onDialogResult(DialogFragment dialogFragment, int result) {
        // The dialog type picks the action. For the status error and access-denied dialogs, only
        // result 1 triggers a retry, and any other result leaves the screen as it is.
        if (dialogFragment instanceof TestAppNoteDialogFragment) {
            initialize();
        } else if (dialogFragment instanceof PermissionRequiredRationaleDialogFragment) {
            String permission = ((PermissionRequiredRationaleDialogFragment) dialogFragment).getRationale().getPermission();
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_CODE_PERMISSION);
        } else if ((dialogFragment instanceof AppStatusErrorDialogFragment
                || dialogFragment instanceof AppAccessPermissionDeniedDialogFragment)
                && result == 1) {
            // In RxJava 1, Completable.delay runs on the computation scheduler by default, so
            // observeOn brings the retry back to the main thread.
            Completable.complete().delay(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action0() {
                @Override
                public void call() {
                    retry();
                }
            });
        }
    }

    @Override
    public void onFinished() {
        // Reached both from the manager's callback and directly from initialize when the state is
        // already DONE.
        handleAppStatus();
    }

    @Override
    public void onError(Exception error) {
        if (error instanceof AppStatusChecker.AppGuardException) {
            AppStatusChecker.AppGuardException appGuardException = (AppStatusChecker.AppGuardException) error;
            // A guard failure carries its own response, which the status error dialog shows.
            showStatusErrorDialog(appGuardException.getResponse());
        } else if (error instanceof KioskException) {
            KioskException kioskException = (KioskException) error;
            // Stored before any request so onRequestPermissionsResult can consult it when the
            // answer arrives.
            pendingPermissionException = (KioskException) error;
            String permission = kioskException.getPermission();
            // When the platform says a rationale should be shown, the rationale dialog goes first,
            // and its result in onDialogResult issues the actual request. Otherwise the request is
            // made at once.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                PermissionRequiredRationaleDialogFragment permissionRequiredRationaleDialogFragment =
                        PermissionRequiredRationaleDialogFragment.newInstance(kioskException);
                permissionRequiredRationaleDialogFragment.setCancelable(false);
                permissionRequiredRationaleDialogFragment.show(getSupportFragmentManager(),
                        PermissionRequiredRationaleDialogFragment.TAG);
            } else {
                ActivityCompat.requestPermissions(this, new String[] { permission },
                        REQUEST_CODE_PERMISSION);
            }
        } else {
            // Any other exception type is shown as an unknown status built with -1.
            showStatusErrorDialog(AppGuardResponse.unknown(-1));
        }
    }

    private void showTestNoteOrInitialize() {
        boolean testMode = configurationManager.isTestMode();
        // Initialization starts directly unless test mode is on in a build whose debug_build
        // resource is false. In that case the note is shown first, and its result reaches
        // onDialogResult, which then initializes.
        if (!testMode || getResources().getBoolean(AppResources.BoolResourceIds.debug_build)) {
            initialize();
        } else {
            showTestAppNote();
        }
    }

    private void showNotSuitableDialog() {
        AppNotSuitableForPlatformDialogFragment appNotSuitableForPlatformDialogFragment =
                AppNotSuitableForPlatformDialogFragment.newInstance(configurationManager.getPlatform()
                        .toLowerCase(Locale.ENGLISH));
        // Not cancelable, so the back key and outside taps cannot dismiss it.
        appNotSuitableForPlatformDialogFragment.setCancelable(false);
        appNotSuitableForPlatformDialogFragment
                .show(getSupportFragmentManager(), AppNotSuitableForPlatformDialogFragment.TAG);
    }

    /**
     * Show the app test notification dialog.
     * <p/>
     * Shows up only in case the app is presented as a test edition.
     */
    private void showTestAppNote() {
        FragmentManager manager = getSupportFragmentManager();

        // Skips adding a second note when onStart runs again while the first is still attached.
        if (manager.findFragmentByTag(TestAppNoteDialogFragment.TAG) == null) {
            // running test mode dialog
            TestAppNoteDialogFragment testAppNoteDialogFragment = TestAppNoteDialogFragment.newInstance();
            testAppNoteDialogFragment.setCancelable(false);
            testAppNoteDialogFragment.show(manager, TestAppNoteDialogFragment.TAG);
        }
    }

    private void initialize() {
        // PENDING and INITIALIZING wait for a callback. DONE and ERROR replay the finished outcome
        // at once, so a late subscriber gets the same handling as an early one.
        AppInitializationManager.InitializationState state = initializationManager.getState();

        switch (state.getStatus()) {
            case PENDING:
            case INITIALIZING: {
                initializationManager.addListener(this);
                break;
            }
            case DONE: {
                onFinished();
                break;
            }
            case ERROR: {
                onError(state.getError());
                break;
            }
            // Any other status does nothing.
            default:
        }
    }

    private void handleAppStatus() {
        AppGuardResponse appGuardResponse = statusManager.getStatus();
        // Expects the status manager to hold a response once initialization has finished.
        if (appGuardResponse == null) {
            throw new AssertionError("AppGuardResponse should not be null at this point");
        }
        // OK is the only code that leaves the splash. FORBIDDEN and UPDATE_REQUIRED each get their
        // own dialog, shown once per tag. LOCALE_CHANGED, OFFLINE and UNKNOWN share the status
        // error dialog, whose result 1 retries.
        switch (appGuardResponse.getCode()) {
            case OK:
                startKiosk();
                break;
            case FORBIDDEN:
                if (getSupportFragmentManager().findFragmentByTag(AppAccessPermissionDeniedDialogFragment.TAG) == null) {
                    AppAccessPermissionDeniedDialogFragment appAccessPermissionDeniedDialogFragment =
                            AppAccessPermissionDeniedDialogFragment.newInstance();
                    appAccessPermissionDeniedDialogFragment.setCancelable(false);
                    appAccessPermissionDeniedDialogFragment
                            .show(getSupportFragmentManager(), AppAccessPermissionDeniedDialogFragment.TAG);
                }
                break;
            case UPDATE_REQUIRED:
                if (getSupportFragmentManager().findFragmentByTag(AppUpdateDialogFragment.TAG) == null) {
                    AppUpdateDialogFragment appUpdateDialogFragment =
                            AppUpdateDialogFragment.newInstance(appGuardResponse.getMessage());
                    appUpdateDialogFragment.setCancelable(false);
                    appUpdateDialogFragment.show(getSupportFragmentManager(), AppUpdateDialogFragment.TAG);
                }
                break;
            case LOCALE_CHANGED:
            case OFFLINE:
            case UNKNOWN:
                showStatusErrorDialog(appGuardResponse);
                break;
            default:
        }
    }

    private void showStatusErrorDialog(AppGuardResponse appStatus) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Only one status error dialog is shown at a time. While one is attached, a newer status
        // is not displayed.
        if (supportFragmentManager.findFragmentByTag(AppStatusErrorDialogFragment.TAG) == null) {
            AppStatusErrorDialogFragment appStatusErrorDialogFragment =
                    AppStatusErrorDialogFragment.newInstance(appStatus);
            appStatusErrorDialogFragment.setCancelable(false);
            appStatusErrorDialogFragment.show(supportFragmentManager, AppStatusErrorDialogFragment.TAG);
        }
    }

    /**
     * The listener is added first so that an outcome reported during retry still reaches this
     * activity.
     */
    final void retry() {
        initializationManager.addListener(this);
        initializationManager.retry();
    }

    /**
     * Starts KioskActivity with delay so that the splash screen
     * is displayed for a minimum period of time.
     */
    private void startKiosk() {
        logger.debug("startKiosk");
        postWithMinimumDisplayTime(new Runnable() {
            @Override
            public void run() {
                // The delayed runnable may fire after the activity has begun finishing, and then
                // it launches nothing.
                if (!isFinishing()) {
                    Intent nextIntent = PurpleKioskActivity.createIntent(SplashActivity.this);

                    Intent intent = getIntent();
                    if (intent != null) {
                        // Forwards the splash's launch data and extras so the kiosk activity
                        // receives whatever the app was opened with.
                        nextIntent.setData(intent.getData());
                        nextIntent.putExtras(intent);
                    }
                    ActivityHelper.startActivityWithFade(SplashActivity.this, nextIntent);
                    // Finishing removes the splash, so going back from the kiosk does not return
                    // here.
                    finish();
                }
            }
        });
    }

    private void postWithMinimumDisplayTime(Runnable runnable) {
        // For example, if the splash appeared 300 ms ago, the delay is 1000 - 300 = 700 ms. After
        // 1500 ms the delay is 0, and the runnable runs on the next pass of the main loop.
        long duration = System.currentTimeMillis() - splashStartTime;
        long delay = duration < 1000L ? 1000L
                - duration : 0L;
        handler.postDelayed(runnable, delay);
    }
}
