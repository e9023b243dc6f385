package com.raltalor.purple.android.app.purple;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.LongSparseArray;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.app.purple.config.ScreenOrientation;
import com.raltalor.purple.android.app.purple.splash.SplashActivity;
import com.raltalor.purple.android.app.purple.status.AppAccessPermissionDeniedDialogFragment;
import com.raltalor.purple.android.app.purple.status.AppGuardResponse;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;
import com.raltalor.purple.android.app.purple.status.AppUpdateDialogFragment;
import com.raltalor.purple.android.app.purple.status.PurpleAppResourcesManager;
import com.raltalor.purple.android.app.purple.tracking.events.AppBackgroundEvent;
import com.raltalor.purple.android.app.purple.tracking.events.app.AppPausedEvent;
import com.raltalor.purple.android.app.purple.tracking.events.app.AppResumedEvent;
import com.raltalor.purple.android.app.purple.tracking.events.lifecycle.AppForegroundEvent;
import com.raltalor.purple.android.app.purple.tracking.events.AppStartEvent;
import com.raltalor.purple.android.app.purple.tracking.events.AppStopEvent;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.commons.DefaultAndroidActivityModule;
import com.raltalor.purple.android.commons.mvp.Presenter;
import com.raltalor.purple.android.commons.mvp.PresenterStore;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;

import de.psdev.asyncotto.EventBus;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * A base activity for the app's screens. It uses injection based on Dagger, retains presenters across configuration
 * changes, implements lifecycle callbacks for tracking, checks the app status on restart and provides some utility
 * methods to ease the handling of fragments, titles and toolbars.
 */
public abstract class PurpleBaseActivity extends TrackingStabbedAppCompatActivity implements PresenterStore {

    /**
     * Package-private, so classes in this package can log through the same logger.
     */
    static final Logger logger = LoggerFactory.getLogger(PurpleBaseActivity.class);

    /**
     * Presenters and the id counter are kept in one object so that
     * onRetainCustomNonConfigurationInstance can hand both over in a single step.
     */
    private static class PresenterState {
        LongSparseArray<Presenter<?>> presenters = new LongSparseArray<>();
        /**
         * Atomic, so concurrent calls to nextPresenterIndex never get the same id.
         */
        AtomicLong nextPresenterId;

        PresenterState(long nextPresenterId) {
            this.nextPresenterId = new AtomicLong(nextPresenterId);
        }
    }

    private PresenterState presenterState;

    @Inject
    protected EventBus eventBus;

    @Inject
    protected AppStatusManager appStatusManager;

    @Inject
    public ActionUrlManager actionUrlManager;

    @Inject
    protected AppConfigurationManager appConfigurationManager;

    @Inject
    protected TrackingManager trackingManager;

    @Inject
    protected PurpleAppResourcesManager purpleAppResourcesManager;

    @Nullable
    protected Toolbar toolbar;

    /**
     * Whether applying the configured {@link ScreenOrientation} through {@link #applyScreenOrientation()} changes the
     * current orientation, so that the lifecycle should be skipped. It is stored in the saved instance state.
     */
    protected boolean skipLifecycle;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MiscUtils.enableStrictMode(this);

        // Restored before super.onCreate, so presenterState is already set when super.onCreate
        // restores fragments.
        presenterState = (PresenterState) getLastCustomNonConfigurationInstance();
        // Null on first start and after process death. In that case only the counter comes back
        // from the bundle and the presenter map starts empty; a saved value of 5 makes the next id
        // 5.
        if (presenterState == null) {
            long nextPresenterId = (savedInstanceState == null) ? 0 : savedInstanceState.getLong("next-presenter-id");
            presenterState = new PresenterState(nextPresenterId);
        }

        super.onCreate(savedInstanceState);

        com.android.debug.hv.ViewServer.get((Context) this).addWindow(this);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Looked up again whenever the content view is set. It stays null for layouts without a
        // toolbar, and the title helpers check for that.
        toolbar = (Toolbar) ViewUtils.findView(this, AppResources.IdIds.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // A fixed transition name lets shared-element transitions between activities match the
            // toolbars.
            ViewCompat.setTransitionName(toolbar, "android:toolbar");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Check the app status again when any activity but the SplashActivity is restarted
        if (!getClass().equals(SplashActivity.class)) {
            logger.debug("check app status");
            // Errors are only logged, and the current screen stays as it is.
            appStatusManager.fetchStatus()
                    .subscribeOn(Schedulers.io())
                    .flatMap(ActivityStatusFunc.create(this))
                    .subscribe(ActivityNextAction.getInstance(), ActivityErrorAction.getInstance());
        }
    }

    static Observable<?> handleStatus(final PurpleBaseActivity activity, final AppGuardResponse appStatus) {
        logger.debug("app status result: {}", appStatus);
        Observable<?> observable;
        switch (appStatus.getCode()) {
            case FORBIDDEN:
                logger.debug("app status result -> forbidden");
                // An empty observable completes at once, so the dialog is shown
                // exactly once, from doOnCompleted, after observeOn.
                observable = Observable.empty()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnCompleted(ActivityRunAction.create(activity));
                break;
            case UPDATE_REQUIRED:
                logger.debug("app status result -> update required");
                observable = Observable.empty()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnCompleted(ActivityStatusAction.create(activity, appStatus));
                break;
            default:
                // Every other state counts as allowed: the configuration is
                // applied first, then resources are refreshed.
                activity.appConfigurationManager.setConfiguration(appStatus.getConfig());
                observable = activity.purpleAppResourcesManager.update(false);
                break;
        }
        return observable;
    }

    static void showAccessDeniedDialog(final PurpleBaseActivity activity) {
        logger.debug("app status result -> forbidden -> show dialog");
        AppAccessPermissionDeniedDialogFragment fragment =
                new AppAccessPermissionDeniedDialogFragment();
        // Not cancelable, so back or an outside touch cannot
        // dismiss the dialog.
        fragment.setCancelable(false);
        fragment.show(activity.getSupportFragmentManager(),
                AppAccessPermissionDeniedDialogFragment.TAG);
    }

    static void showUpdateDialog(final PurpleBaseActivity activity, final AppGuardResponse appStatus) {
        logger.debug("app status result -> update required -> show dialog");
        AppUpdateDialogFragment fragment =
                AppUpdateDialogFragment.newInstance(appStatus.getMessage());
        fragment.setCancelable(false);
        fragment.show(activity.getSupportFragmentManager(), AppUpdateDialogFragment.TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.android.debug.hv.ViewServer.get((Context) this).setFocusedWindow(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean retValue;

        // Home/up behaves like back, so nested fragment back stacks are popped before the activity
        // is left.
        if (item.getItemId() == android.R.id.home) { // handle home behaviour
            onBackPressed();
            retValue = true;
        } else {
            retValue = super.onOptionsItemSelected(item);
        }

        return retValue;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @Nonnull String[] permissions, @Nonnull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to every top-level fragment, so each fragment must check requestCode itself.
        // The list or its entries may be null.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Default handling runs only when no back stack at any nesting level was popped.
        if (!handleBackPress(getSupportFragmentManager())) {
            super.onBackPressed();
        }
    }

    /**
     * {@inheritDoc}
     * <p/>
     * The presenters and the next presenter id are retained across configuration changes. After the activity was
     * recreated from a saved instance state, only the next presenter id is restored from the {@code Bundle}.
     *
     * @return {@inheritDoc}
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Preserve presenterState across configuration changes
        return presenterState;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Store the next presenter id, so it can be restored when the activity is recreated
        outState.putLong("next-presenter-id", presenterState.nextPresenterId.get());
        // Store whether the lifecycle should be skipped, used for the screen-orientation handling
        outState.putBoolean("SKIP_LIFECYCLE", skipLifecycle);
    }

    @Override
    protected void onDestroy() {
        com.android.debug.hv.ViewServer.get((Context) this).removeWindow(this);

        super.onDestroy();
    }

    /**
     * Modules for this activity's object graph, passed in this order.
     */
    @Override
    protected List<Object> getModules() {
        return Arrays.asList(new DefaultAndroidActivityModule(this), new ActivityModule(this));
    }

    @Override
    public void onFirstCreated() {
        super.onFirstCreated();
        // Fires when the first activity of this hierarchy is created.
        trackingManager.trackAppEvent(new AppStartEvent());
    }

    @Override
    public void onForegrounded() {
        super.onForegrounded();
        // post some events
        eventBus.post(new AppResumedEvent());
        trackingManager.trackAppEvent(new AppForegroundEvent());
    }

    @Override
    public void onBackgrounded() {
        super.onBackgrounded();
        eventBus.post(new AppPausedEvent());
        trackingManager.trackAppEvent(new AppBackgroundEvent());
    }

    @Override
    public void onFinalDestroyed() {
        super.onFinalDestroyed();
        // The same event type is both posted and tracked, unlike the other callbacks, which use
        // separate bus and tracking events.
        eventBus.post(new AppStopEvent());
        trackingManager.trackAppEvent(new AppStopEvent());
    }

    @Override
    public long nextPresenterIndex() {
        // getAndIncrement returns the old value, so ids start at 0 or at the restored value and
        // never repeat within one presenterState.
        return presenterState.nextPresenterId.getAndIncrement();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T extends Presenter> T getPresenter(long id) {
        try {
            return (T) presenterState.presenters.get(id);
        } catch (ClassCastException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void putPresenter(long id, Presenter presenter) {
        // Replaces any presenter already stored under the same id.
        presenterState.presenters.put(id, presenter);
    }

    /**
     * Utility method to show a given fragment.
     *
     * @param fragment the {@code Fragment} instance to show
     */
    public void replaceFragment(Fragment fragment) {
        // No back-stack entry is added, so back does not return to the previous fragment.
        replaceFragment(fragment, false);
    }

    /**
     * Utility method to replace a fragment, optionally adding it to the back-stack by calling
     * {@link FragmentTransaction#addToBackStack(String)}. The following actions are performed:
     * <p/>
     * <ul>
     * <li>Use fade animations</li>
     * <li>Replace the fragment</li>
     * <li>Optionally add it to the back-stack by calling {@link FragmentTransaction#addToBackStack(String)} using a
     * {@code null} as the {@link String} tag</li>
     * <li>Call {@link FragmentTransaction#commit()}</li>
     * </ul>
     *
     * @param fragment       the {@code Fragment} instance to show
     * @param addToBackStack whether to add the {@code Fragment} to the back-stack
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Enter, exit, pop-enter and pop-exit all fade, so pops look the same as pushes.
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in,
                android.R.anim.fade_out);

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // Replaces whatever is in the container view. The old fragment is removed, or kept on the
        // back stack when addToBackStack is true.
        transaction.replace(AppResources.IdIds.container, fragment);

        if (addToBackStack) {
            transaction.addToBackStack(null);
        }

        // commit runs asynchronously and throws if it is called after onSaveInstanceState.
        transaction.commit();

        // The options menu is rebuilt so it reflects the new fragment.
        supportInvalidateOptionsMenu();

    }

    /**
     * Sets both the activity title and the title view inside the toolbar, if the layout has one.
     */
    public void setToolbarTitle(String title) {

        setTitle(title);

        if (toolbar != null) {

            TextView txtToolbarTitle = (TextView) toolbar.findViewById(AppResources.IdIds.txt_actionbar_title);

            if (txtToolbarTitle != null) {

                txtToolbarTitle.setText(title);

                // hide the title view if title is empty
                txtToolbarTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

            }
        }

    }

    public void setToolbarTitleRes(@StringRes int res) {
        setToolbarTitle(getString(res));
    }

    /**
     * Acts only when no orientation has been requested yet. skipLifecycle ends up as the negation
     * of the result: configured LANDSCAPE while already landscape gives true, so skipLifecycle is
     * false.
     */
    protected void applyScreenOrientation() {
        if (isOrientationUnspecified()) {
            skipLifecycle = setOrientationFromConfig();
            skipLifecycle = !skipLifecycle;
        }
    }

    /**
     * Returns true when the current orientation already matches the configured one, or when the
     * configuration is neither LANDSCAPE nor PORTRAIT. The requested orientation is set in every
     * case; the sensor variants allow both directions of landscape or portrait.
     */
    protected boolean setOrientationFromConfig() {
        boolean skipLifecycle;
        ScreenOrientation orienation = appConfigurationManager.getScreenOrientation();
        int currentOrientation = getResources().getConfiguration().orientation;
        int requestedOrientation;
        switch (orienation) {
            case LANDSCAPE:
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                skipLifecycle = (currentOrientation == Configuration.ORIENTATION_LANDSCAPE);
                break;
            case PORTRAIT:
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                skipLifecycle = (currentOrientation == Configuration.ORIENTATION_PORTRAIT);
                break;
            default:
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;
                skipLifecycle = true;
        }
        if (skipLifecycle) {
            setRequestedOrientation(requestedOrientation);
        } else {
            setRequestedOrientation(requestedOrientation);
            skipLifecycle = false;
        }
        return skipLifecycle;
    }

    /**
     * UNSPECIFIED means neither the manifest nor earlier code has fixed an orientation.
     */
    protected boolean isOrientationUnspecified() {
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    /**
     * True on first creation, when there is no bundle, or when the saved flag was set. A missing
     * key reads as false.
     */
    protected boolean isFirstCreation(Bundle savedInstanceState) {
        return savedInstanceState == null || savedInstanceState.getBoolean("SKIP_LIFECYCLE", false);
    }

    /**
     * Handles back-presses internally. It first pops the back-stack of the given {@code FragmentManager}. If that
     * back-stack is empty, it recursively checks the child-fragment-managers of the visible fragments, this way we
     * can handle nested back-stacks.
     *
     * @param fragmentManager the {@code FragmentManager} to check
     * @return boolean, indicating whether the {@code FragmentManager}s BackStack was changed
     */
    private boolean handleBackPress(FragmentManager fragmentManager) {

        boolean backStackChanged = false;

        // Child fragment managers can be null during recursion.
        if (fragmentManager != null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                // popBackStack is asynchronous; the pop happens later, but true is reported now.
                fragmentManager.popBackStack();
                backStackChanged = true;
            } else {
                // no own back-stack, so let the child-fragment-managers of the visible fragments handle it
                List<Fragment> fragmentList = fragmentManager.getFragments();
                // Only visible fragments are searched, and the first one that pops ends the
                // search, so at most one back stack changes per press.
                if (fragmentList != null && !fragmentList.isEmpty()) {
                    for (Fragment fragment : fragmentList) {
                        if (fragment != null && fragment.isVisible() && handleBackPress(fragment
                                .getChildFragmentManager())) {
                            backStackChanged = true;
                            break;
                        }
                    }
                }
            }

        }

        // Runs at every level of recursion, once for each manager visited.
        supportInvalidateOptionsMenu();

        return backStackChanged;
    }
}
