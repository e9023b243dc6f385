package com.raltalor.purple.android.kiosk.purple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.Pair;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalor.purple.android.app.ActionBarCallbacks;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.app.IntentHandler;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.commons.NetworkType;
import com.raltalor.purple.android.commons.OnDialogFragmentListener;
import com.raltalor.purple.android.commons.ui.FragmentUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.purple.categories.KioskCategoryChooserDialogFragment;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementListener;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementPlaceholder;
import com.raltalor.purple.android.kiosk.purple.entitlement.KioskEntitlementLoginFragment;
import com.raltalor.purple.android.kiosk.purple.entitlement.KioskHtmlEntitlementLoginFragment;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.kiosk.purple.analytics.tracking.view.KioskEvent;
import com.squareup.otto.Subscribe;

import de.psdev.asyncotto.EventBus;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PurpleKioskFragment extends PurpleBaseKioskFragment implements IntentHandler, OnDialogFragmentListener, KioskManager.Listener, EntitlementListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(PurpleKioskFragment.class);

    private static final String STATE_INTENT = "STATE_INTENT";

    @Inject
    EventBus eventBus;

    @Inject
    KioskFragmentManager kioskFragmentManager;

    @Inject
    KioskContext kioskContext;

    @Inject
    KioskFragmentFactory kioskFragmentFactory;

    @Inject
    EntitlementManager entitlementManager2;

    private final EventSubscriber eventSubscriber = new EventSubscriber(this);

    private Intent intentState;

    @Nullable
    private Intent pendingIntent;

    private Subscription loginSubscription;

    private boolean categoryChooserPending;

    /**
     * Indicator that the base layout is currently without connection.
     *
     * @see #updateConnectionOverlay()
     */
    @Nullable
    protected Snackbar snackbar;

    /*
     * Composite Subscription for Rx, to collect all subscriptions and unsubscribe at once.
     */
    private CompositeSubscription subscriptions;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kiosk_purple, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = getActivity().getIntent();

        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_INTENT)) {
            // if recreated restore the intent we were holding
            intentState = savedInstanceState.getParcelable(STATE_INTENT);
        } else {
            // copy the intent in case we are new
            copyIntent(intent);
        }
        showInitialFragment();
        kioskManager.addListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        eventBus.register(eventSubscriber);
        KioskTrackingService trackingService = kioskContext.getTrackingService();
        if (trackingService != null) {
            KioskEvent kioskEvent = new KioskEvent();
            trackingService.trackDownloadEvent(kioskEvent);
        }

        // initialize our subscriptions
        loginSubscription = entitlementManager2.getLoginState()
                // make sure the action happens on the ui thread
                .observeOn(AndroidSchedulers.mainThread())
                // and react to every login state that gets emitted
                .subscribe(ShowFragmentPairAction.create(this));
    }

    void showFragmentPair(final Pair<EntitlementManager.LoginState, EntitlementManager.LoginStateChangeReason> pair) {
        EntitlementManager.LoginState loginState = pair.first;
        EntitlementManager.LoginStateChangeReason changeReason = pair.second;
        boolean loggedOut = loginState == EntitlementManager.LoginState.LOGGED_OUT;
        boolean kioskWithPurchaseFlow = kioskConfigurationManager.isEntitlementAppStartLoginEnabled();
        boolean loginRequired = kioskConfigurationManager.isEntitlementAppStartForcedLoginEnabled();
        boolean appStartLoginNeeded = kioskWithPurchaseFlow && loginRequired;
        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.container_fragment);
        boolean htmlReloginShown = currentFragment instanceof KioskHtmlEntitlementLoginFragment
                && ((KioskHtmlEntitlementLoginFragment) currentFragment).getLoginMode() == LoginMode.RELOGIN;
        boolean entitlementReloginShown = currentFragment instanceof KioskEntitlementLoginFragment
                && ((KioskEntitlementLoginFragment) currentFragment).getLoginMode() == LoginMode.RELOGIN;
        boolean htmlAppStartLoginShown = currentFragment instanceof KioskHtmlEntitlementLoginFragment
                && ((KioskHtmlEntitlementLoginFragment) currentFragment).getLoginMode() == LoginMode.APP_START_LOGIN;
        boolean entitlementAppStartLoginShown = currentFragment instanceof KioskEntitlementLoginFragment
                && ((KioskEntitlementLoginFragment) currentFragment).getLoginMode() == LoginMode.APP_START_LOGIN;
        boolean noReloginShown = !entitlementReloginShown && !htmlReloginShown;
        boolean noAppStartLoginShown = !entitlementAppStartLoginShown && !htmlAppStartLoginShown;
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (loggedOut && appStartLoginNeeded && noReloginShown && noAppStartLoginShown) {
            // replace everything with the app start login
            FragmentUtils.popAllBackStack(childFragmentManager);
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.replace(R.id.container_fragment, kioskFragmentFactory.createLoginFragment(LoginMode.APP_START_LOGIN));
            transaction.commit();
        } else if (loggedOut && changeReason == EntitlementManager.LoginStateChangeReason.AUTOMATIC) {
            // logged out automatically, ask for a relogin
            attachChild(kioskFragmentFactory.createLoginFragment(LoginMode.RELOGIN));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateConnectionOverlay();
        View view = getView();
        // handle the pending intent, if we have one, with a short delay
        if (pendingIntent != null && view != null) {
            final Intent intent = pendingIntent;
            view.postDelayed(LaunchIntentRunnable.create(this, intent), 500L);
            pendingIntent = null;
        }
    }

    @Override
    public void onStop() {
        // stop our subscription which processes any subsequent (re-)logins
        loginSubscription.unsubscribe();
        eventBus.unregister(eventSubscriber);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // unsubscribe all subscriptions
        subscriptions.unsubscribe();

        kioskManager.removeListener(this);
        super.onDestroyView();
    }

    @SuppressWarnings("NoopMethodInAbstractClass")
    @Override
    protected void onFirstActivityCreated(final Bundle savedInstanceState) {
    }

    @SuppressWarnings("NoopMethodInAbstractClass")
    @Override
    protected void onViewDetached() {
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (intentState != null) {
            outState.putParcelable(STATE_INTENT, intentState);
        }
    }

    @Override
    public void onDestroy() {
        kioskManager.removeListener(this);
        ContentValuesToIssueFunction.getInstance();
        super.onDestroy();
    }

    @Nullable
    @Override
    public FragmentBackStackListener.ActionBarConfig getConfig() {
        return null;
    }

    @Override
    public void onSyncStarted() {
        // do nothing
    }

    @Override
    public void onSyncFinished() {
        // do nothing
    }

    @Override
    public void onError(KioskManager.ErrorType errorType, Exception error, Shelf kioskShelf) {
        if (getActivity() instanceof ActionBarCallbacks) {
            ((ActionBarCallbacks) getActivity()).onUnlockMenu();
        }
        if (isResumed()) {
            LOGGER.error("onKioskError[errorType={}, error={}]", errorType, error, error);
            switch (errorType) {
                case NO_CONNECTION:
                case RESPONSE_FAILED:
                case OTHER:
                default:
                    // in case of an error during refresh we don't want to prevent the user from using the app but may want to display a message
                    if (kioskShelf != null) {
                        Toast.makeText(getContext(), R.string.kiosk_load_failed, Toast.LENGTH_LONG).show();
                    } else {
                        // this means we have no content
                        // so offer to retry the download
                        showXmlDownloadRetry();
                    }
                    break;
            }
        }
    }

    @Override
    public void onKioskUnavailable() {
    }

    @Override
    public void onKioskChanged(@Nonnull Shelf shelf) {
        if (isResumed()) {
            processIntent(intentState);
        } else {
            // process once we resume
            pendingIntent = intentState;
        }
    }

    @Override
    public void onCategorySelectionNeeded() {
        boolean kioskUnlocked = kioskConfigurationManager.isEntitlementEnabled();
        boolean kioskWithPurchaseFlow = kioskConfigurationManager.isEntitlementAppStartLoginEnabled();
        boolean userLoggedIn = entitlementManager2.isLoggedIn();
        if (kioskUnlocked && kioskWithPurchaseFlow && !userLoggedIn) {
            categoryChooserPending = true;
        } else {
            showCategoryChooser();
        }
    }

    @Override
    public void handleIntent(final Intent intent) {
        super.handleIntent(intent);
        copyIntent(intent);
        pendingIntent = intentState;
    }

    @Override
    public void onDialogResult(final DialogFragment dialog, @DialogResult final int resultCode) {
        if (dialog instanceof KioskCategoryChooserDialogFragment) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    break;

                default:
                    // close the app if a category selection is still needed
                    CategorySelectionStatus selectionStatus = kioskManager.getCategorySelectionStatus();
                    if (selectionStatus == CategorySelectionStatus.NEEDED) {
                        getActivity().finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void onNetworkChanged(final NetworkType networkType) {
        dismissSnackbar();
    }

    @Override
    public void onNetworkLost() {
        showOfflineSnackbar();
    }

    @Override
    public void onEntitlementChanged() {
        openHome();

        if (categoryChooserPending) {
            categoryChooserPending = false;
            showCategoryChooser();
        }
    }

    protected void showNewContentSnackbar(final KioskNewContentEvent kioskNewContentEvent) {
        View view = getView();
        if (view != null) {
            Snackbar.make(view, R.string.notification_new_content_available_android, Snackbar.LENGTH_INDEFINITE).show();
        }
    }

    /*
     * Method that is called when the EntitlementPlaceholder gets posted on the event bus
     */
    protected void handleEntitlementFailure(final EntitlementPlaceholder entitlementPlaceholder) {
        Observable<ResponseBody> observable = entitlementManager2.logout();

        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toSingle()
                .subscribe(new SingleSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(final ResponseBody responseBody) {
                        // need to re-login the old fashioned way
                        showRelogin();
                    }

                    @Override
                    public void onError(final Throwable error) {
                        // need to re-login the old fashioned way
                        showRelogin();
                    }
                }));
    }

    @Override
    public void attachChild(final Fragment fragment) {
        final FragmentManager childFragmentManager = getChildFragmentManager();
        // display dialog fragments as dialogs
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(childFragmentManager, fragment.getClass().getSimpleName());
        } else {
            // check if we are asked to launch an entitlement login - we have two login modes: launch as cleanup or add
            boolean handleLoginAsCleanup = false;
            if ((fragment instanceof KioskEntitlementLoginFragment)
                    || (fragment instanceof KioskHtmlEntitlementLoginFragment)) {
                Bundle arguments = fragment.getArguments();
                LoginMode loginMode;
                if (fragment instanceof KioskEntitlementLoginFragment) {
                    loginMode = LoginMode.values()[arguments.getInt("loginMode")];
                } else {
                    loginMode = LoginMode.values()[arguments.getInt("loginMode")];
                }
                handleLoginAsCleanup = loginMode == LoginMode.APP_START_LOGIN;
            }
            if (handleLoginAsCleanup) {
                // simply place the cleanup fragment by replacing our container
                childFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(R.id.container_fragment, fragment);
                transaction.commit();
            } else {
                Fragment currentFragment = getCurrentFragment();
                // if we currently have a login on our stack and the retry wants to put a fragment we first have to pop our stack
                boolean emptyStack = childFragmentManager.getBackStackEntryCount() == 0;
                boolean currentFragmentIsALoginWithoutBackStack = currentFragment instanceof KioskEntitlementLoginFragment
                        || currentFragment instanceof KioskHtmlEntitlementLoginFragment;
                if (currentFragmentIsALoginWithoutBackStack && emptyStack) {
                    // if needed, remove the current fragment to avoid a white screen
                    childFragmentManager.beginTransaction().remove(currentFragment).commitNow();
                }
                // if we currently have a fragment in the container we simply add the new one on top of it
                final boolean addFragment = childFragmentManager.
                        findFragmentById(R.id.container_fragment) != null;

                kioskFragmentManager.replaceFragmentIfChanged(fragment, addFragment);
            }
        }
    }

    private Fragment getCurrentFragment() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        return childFragmentManager.findFragmentById(R.id.container_fragment);
    }

    private void showCategoryChooser() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager.findFragmentByTag(KioskCategoryChooserDialogFragment.TAG) == null) {
            DialogFragment dialogFragment = KioskCategoryChooserDialogFragment.newInstance();
            dialogFragment.show(childFragmentManager, KioskCategoryChooserDialogFragment.TAG);
        }
    }

    private void showXmlDownloadRetry() {
        KioskXmlDownloadRetryDialogFragment kioskXmlDownloadRetryDialogFragment = new KioskXmlDownloadRetryDialogFragment();
        kioskXmlDownloadRetryDialogFragment.setCancelable(false);
        kioskXmlDownloadRetryDialogFragment.show(getChildFragmentManager(), KioskXmlDownloadRetryDialogFragment.TAG);
    }

    /**
     * Opens the initial fragment: the app start login if it is needed, otherwise the home screen.
     */
    private void showInitialFragment() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        // open login if necessary
        Fragment currentFragment = childFragmentManager.findFragmentById(R.id.container_fragment);
        if (currentFragment == null) {
            boolean kioskUnlocked = kioskConfigurationManager.isEntitlementEnabled();
            boolean kioskWithPurchaseFlow = kioskConfigurationManager.isEntitlementAppStartLoginEnabled();
            boolean userLoggedIn = entitlementManager2.isLoggedIn();
            if (kioskUnlocked && kioskWithPurchaseFlow && !userLoggedIn) {
                // show login
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                Fragment loginFragment = kioskFragmentFactory.createLoginFragment(LoginMode.APP_START_LOGIN);
                transaction.replace(R.id.container_fragment, loginFragment);
                transaction.commit();
            } else {
                // there is no login - if we have no fragment (usually the login) we move on to home
                openHome();
            }
        }
    }

    private void openHome() {
        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.container_fragment);
        boolean htmlLogin = currentFragment instanceof KioskEntitlementLoginFragment
                || currentFragment instanceof KioskHtmlEntitlementLoginFragment;
        if (currentFragment == null || htmlLogin) {
            // if there is no fragment or only a login fragment we navigate home
            actionUrlManager.handleActionUrl("purple://app/home/open");
        }
    }

    private void copyIntent(Intent intent) {
        // keep our own copy of the intent
        intentState = new Intent(intent);
    }

    /**
     * Handles the given intent: refreshes the kiosk, opens a target fragment and forwards an action URL if requested.
     *
     * @param intent the intent to handle
     */
    final void processIntent(Intent intent) {
        // 1. check if the intent contained the refresh flag and run a refresh if required
        if (intent.getBooleanExtra("EXTRA_REFRESH_KIOSK", false)) {
            // remove the flag from the intent
            intent.removeExtra("EXTRA_REFRESH_KIOSK");
            // simply run refresh on the kiosk
            refreshKiosk();
        }

        KioskContext kioskContext = this.kioskContext;
        // get the classname and arguments of the target fragment, if any
        boolean createTargetFragment = false;
        String targetFragmentClassName = null;
        Bundle targetFragmentArguments = null;
        if (intent.hasExtra("EXTRA_TARGET_FRAGMENT_CLASSNAME")) {
            targetFragmentClassName = intent.getStringExtra("EXTRA_TARGET_FRAGMENT_CLASSNAME");
            targetFragmentArguments = intent.getBundleExtra("EXTRA_TARGET_FRAGMENT_ARGS");
            intent.removeExtra("EXTRA_TARGET_FRAGMENT_CLASSNAME");
            intent.removeExtra("EXTRA_TARGET_FRAGMENT_ARGS");
            createTargetFragment = true;
        }

        // 2. if the intent contains a specific fragment instantiate it and use that for our id and arguments
        if (createTargetFragment) {
            final Fragment instantiatedFragment = instantiate(getActivity(), targetFragmentClassName, targetFragmentArguments);
            // check if a fragment of that class is already there
            Fragment currentFragment = getCurrentFragment();
            if ((currentFragment instanceof PurpleKioskBaseFragment) && (instantiatedFragment instanceof PurpleKioskBaseFragment) && currentFragment.getClass().equals(instantiatedFragment.getClass())) {
                // we simply need to update the arguments
                final Bundle currentArguments = currentFragment.getArguments();
                currentArguments.clear();
                currentArguments.putAll(targetFragmentArguments);
                PurpleKioskBaseFragment castedFragment = (PurpleKioskBaseFragment) currentFragment;
                // we need to call #onReady on the current fragment so that it reloads its content with the new arguments
                castedFragment.onReady();
            } else {
                // simply add the content
                attachChild(instantiatedFragment);
            }
        }

        // 3. if the intent contains an actionUrl forward it to the actionUrlManager
        final Uri actionUrl = intent.getData();
        if (actionUrl != null && kioskContext instanceof PurpleKioskContext) {
            ActionUrlManager actionUrlManager = kioskContext.getActionUrlManager();
            if (actionUrlManager != null) {
                String actionUrlString = actionUrl.toString();
                boolean actionHandled = actionUrlManager.handleActionUrl(actionUrlString);
                if (!actionHandled) {
                    LOGGER.warn("ActionUrl not handled: {}", actionUrlString);
                }
            }
            // and finally and very importantly, kill the data
            intent.setData(null);
        }
    }

    private void refreshKiosk() {
        if (getActivity() instanceof ActionBarCallbacks) {
            ((ActionBarCallbacks) getActivity()).closeMenu();
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentUtils.popAllBackStack(childFragmentManager);
        childFragmentManager.beginTransaction().remove(childFragmentManager.findFragmentById(R.id.container_fragment)).commitNow();
        showInitialFragment();
        kioskManager.refresh();
    }

    /**
     * Displays a "offline snackbar" in case there is no connection or removes this
     * snackbar if it is currently visible.
     *
     * @see #showOfflineSnackbar()
     * @see #dismissSnackbar()
     */
    private void updateConnectionOverlay() {
        if (connectivityService.isConnected()) {
            dismissSnackbar();

        } else {
            showOfflineSnackbar();
        }
    }

    /**
     * Dismiss the offline {@link #snackbar} if it is displayed currently. Does
     * nothing if there is no shown banner..
     */
    private void dismissSnackbar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    /**
     * Displays an offline {@link #snackbar} with fixed content stating that the app is currently
     * offline.
     */
    private void showOfflineSnackbar() {
        View view = getView();

        // only show the snackbar while this fragment is resumed and the kiosk context is in load state 1
        if (view != null && kioskContext.getLoadState() == 1
                && isResumed()) {
            // construct content
            snackbar = Snackbar.make(view, R.string.dialog_offline_title, Snackbar.LENGTH_INDEFINITE);
            View snackbarview = snackbar.getView();
            Context context = getContext();

            snackbarview.setBackgroundColor(ContextCompat.getColor(context, R.color.kiosk_no_connection_overlay_background_color));

            TextView textView = (TextView) ViewUtils.findView(snackbarview, R.id.snackbar_text);
            textView.setTextColor(ContextCompat.getColor(context, R.color.kiosk_no_connection_overlay_text_color));
            snackbar.show();
        }
    }

    void showRelogin() {
        // re-login
        FragmentManager childFragmentManager = getChildFragmentManager();
        childFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        Fragment loginFragment = kioskFragmentFactory.createLoginFragment(LoginMode.RELOGIN);
        transaction.replace(R.id.container_fragment, loginFragment);
        if (!kioskConfigurationManager.isEntitlementAppStartForcedLoginEnabled()) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    private static final class EventSubscriber {

        private final PurpleKioskFragment fragment;

        /**
         * @param fragment the fragment to delegate the called method to
         */
        EventSubscriber(PurpleKioskFragment fragment) {
            this.fragment = fragment;
        }

        @Subscribe
        public void onNewKioskEvent(KioskNewContentEvent kioskNewContentEvent) {
            fragment.showNewContentSnackbar(kioskNewContentEvent);
        }

        @Subscribe
        public void onEntitlementFailedEvent(EntitlementPlaceholder entitlementPlaceholder) {
            fragment.handleEntitlementFailure(entitlementPlaceholder);
        }

    }


}
