/*
 * Drives an entitlement (login/logout) view from the entitlement manager's login state, the kiosk
 * configuration and network connectivity. Listeners go on in onRestoreState and come off in
 * onDestroy. A login-state subscription lives from attachView to detachView, and each state is
 * mapped through LoginResultPairFunc before a presenter action receives it on the main thread.
 * Login and logout run on the IO scheduler and report back on the main thread. A successful login
 * is only finished once the purchases manager calls back the observer registered for it, which
 * makes that manager part of the login flow.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.NetworkListener;
import com.raltalor.purple.android.commons.NetworkType;
import com.raltalor.purple.android.commons.mvp.BasePresenter;
import com.raltalor.purple.android.commons.mvp.PresenterLifecycleListener;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskPage;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskManager;
import com.raltalor.purple.android.kiosk.purple.analytics.events.EntitlementLink1OpenedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.events.EntitlementLink2OpenedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.events.EntitlementLink3OpenedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.events.MenuLoginFailedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.events.MenuLoginSucceededEvent;

import de.psdev.asyncotto.EventBus;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Completable;
import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscription;

/**
 * The view type is generic so subclasses can bind a view with extra methods.
 * KioskEntitlementLoginPresenter does this and casts the view to EntitlementLoginView2.
 */
public class EntitlementPresenter<V extends EntitlementView> extends BasePresenter<V> implements
    NetworkListener {

  private static final Logger logger = LoggerFactory.getLogger(EntitlementPresenter.class);

  protected final PurpleKioskManager kioskManager;
  protected final KioskConfigurationManager configurationManager;
  protected final EntitlementManager entitlementManager;
  protected final KioskPurchasesManager purchasesManager;
  protected final EventBus eventBus;
  protected final IssueContentManager issueContentManager;
  protected final KioskContext kioskContext;
  protected final ConnectivityService connectivityService;
  protected final KioskTrackingService trackingService;
  protected final KioskFragmentFactory fragmentFactory;
  /**
   * One instance is created in the constructor so onDestroy can remove the same object that
   * onRestoreState added to the purchases manager.
   */
  protected final EntitlementPresenter<V>.LoginStateCallback loginStateCallback;

  /**
   * Set in attachView and unsubscribed in detachView without a null check, so detachView expects
   * attachView to have run first.
   */
  private Subscription loginSubscription;

  public EntitlementPresenter(EventBus eventBus, KioskConfigurationManager configurationManager,
      EntitlementManager entitlementManager, KioskPurchasesManager purchasesManager,
      PurpleKioskManager kioskManager, ConnectivityService connectivityService,
      IssueContentManager issueContentManager, KioskContext kioskContext,
      KioskFragmentFactory fragmentFactory, KioskTrackingService trackingService) {
    this.eventBus = eventBus;
    this.configurationManager = configurationManager;
    this.entitlementManager = entitlementManager;
    this.purchasesManager = purchasesManager;
    this.kioskManager = kioskManager;
    this.connectivityService = connectivityService;
    this.issueContentManager = issueContentManager;
    this.kioskContext = kioskContext;
    this.fragmentFactory = fragmentFactory;
    this.trackingService = trackingService;
    this.loginStateCallback = new LoginStateCallback();
  }

  @Override
  public void onRestoreState(@Nullable PresenterLifecycleListener state) {
    super.onRestoreState(state);
    // Paired with the removals in onDestroy. Without them the purchases manager and connectivity
    // service would keep calling a destroyed presenter.
    this.purchasesManager.addListener(this.loginStateCallback);
    this.connectivityService.addListener(this);
  }

  @Override
  public void attachView(V view) {
    super.attachView(view);

    // Resubscribed on every attach. Switching to the main thread before the action runs lets it
    // touch the view.
    this.loginSubscription = this.entitlementManager
        .getLoginState()
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .map(LoginResultPairFunc.getInstance())
        .subscribe(PresenterLoginStateAction.create(this));

    // Configuration values are pushed into the view after the subscription exists.
    updateView(view);
  }

  @Override
  public void detachView() {
    this.loginSubscription.unsubscribe();
    super.detachView();
  }

  @Override
  public void onDestroy() {
    this.connectivityService.removeListener(this);
    this.purchasesManager.removeListener(this.loginStateCallback);
    super.onDestroy();
  }

  @Override
  public void onNetworkChanged(NetworkType networkType) {
    // Any network change re-enables the form, whatever the login state.
    if (isAttached()) {
      this.view.setFormEnabled(true);
    }
  }

  @Override
  public void onNetworkLost() {
    if (isAttached()) {
      // With no network the form stays usable only for a logged-in user, so logout stays reachable
      // while a logged-out user cannot submit.
      this.view.setFormEnabled(this.entitlementManager.isLoggedIn());
    }
  }

  public void onEntitlementClicked() {
    // The same click toggles: a logged-in user gets the logout form, and anyone else starts a
    // login attempt.
    if (this.entitlementManager.isLoggedIn()) {
      this.view.showLogoutForm();
    } else {
      login();
    }
  }

  public void login() {
    // Without a view or connectivity, login only logs a warning. It calls no manager, tracks no
    // failure and shows nothing to the user.
    if (this.view == null) {
      logger.warn("Cannot login when no view is bound");
    } else if (!this.connectivityService.isConnected()) {
      logger.warn("Cannot login when no internet connection available");
    } else {
      // Read once before branching, so the request and every failure report use the same username.
      final String username = view.getUsername();
      Observable<LoginResponse> observable;
      // A DISABLED password field means a username-only login, and the password field is never
      // read.
      if (this.configurationManager.getEntitlementLoginPasswordFieldType() ==
          KioskEntitlementTextType.DISABLED) {
        observable = this.entitlementManager.login(username);
      } else {
        final String password = view.getPassword();
        observable = this.entitlementManager.loginWithCredentials(username, password);
      }
      // toSingle expects exactly one response: an empty or multi-item stream arrives in onError as
      // a failure.
      observable
          .subscribeOn(rx.schedulers.Schedulers.io())
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .toSingle()
          .subscribe(new SingleSubscriber<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
              // The response alone does not end the login. Whichever callback the purchases
              // manager fires decides: init completes it, pause completes it and also posts an
              // EntitlementPlaceholder event, and stop reports a failure with a null throwable.
              EntitlementPresenter.this.purchasesManager.addObserver(new LoginStateCallback() {
                @Override
                public void onKioskInit() {
                  EntitlementPresenter.this.onLoggedIn();
                }

                @Override
                public void onKioskPause() {
                  EntitlementPresenter.this.onLoggedIn();
                  EntitlementPresenter.this.eventBus.post(new EntitlementPlaceholder());
                }

                @Override
                public void onKioskStop() {
                  EntitlementPresenter.this.onLoginError(username, null);
                }
              });
            }

            @Override
            public void onError(Throwable throwable) {
              // Any error from the request or the scheduling chain counts as a failed login for
              // this username.
              EntitlementPresenter.this.onLoginError(username, throwable);
            }
          });
    }
  }

  public void logout() {
    // update state of view immediately
    if (isAttached()) {
      this.view.showLoginForm();
    }

    // The action built from this presenter runs on the IO scheduler. Its completion and error
    // actions then run on the main thread.
    Completable
        .fromAction(PresenterResumeAction.create(this))
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(
            PresenterStopAction.create(this),
            PresenterErrorAction2.create(this)
        );
  }

  public void trackRegisterLinkOpened(String origin) {
    // Tracking happens only when all three hold: a view is bound, the view accepts the configured
    // link, and a tracking service exists. Otherwise the call does nothing.
    if (this.view != null) {
      String link = this.configurationManager.getLoginLinkRegister();
      if (this.view.isValidInput(link)) {
        if (this.trackingService != null) {
          this.trackingService.trackNavigationEvent(new EntitlementLink1OpenedEvent(origin, link));
        }
      }
    }
  }

  /**
   * Same guards as trackRegisterLinkOpened, applied to the recovery link and tracked as the second link
   * event.
   */
  public void trackRecoveryLinkOpened(String origin) {
    if (this.view != null) {
      String link = this.configurationManager.getLoginLinkRecovery();
      if (this.view.isValidInput(link)) {
        if (this.trackingService != null) {
          this.trackingService.trackNavigationEvent(new EntitlementLink2OpenedEvent(origin, link));
        }
      }
    }
  }

  public void trackMoreLinkOpened(String origin) {
    if (this.view != null) {
      String link = this.configurationManager.getLoginLinkMore();
      if (this.view.isValidInput(link)) {
        if (this.trackingService != null) {
          this.trackingService.trackNavigationEvent(new EntitlementLink3OpenedEvent(origin, link));
        }
      }
    }
  }

  protected void onLoggedIn() {
    // Tracking and the view update are each skipped when their object is missing. The kiosk
    // last-updated touch still runs without a view.
    if (this.trackingService != null) {
      final String userId = this.entitlementManager.getLoginName();
      this.trackingService.trackNavigationEvent(new MenuLoginSucceededEvent(userId));
    }
    if (this.view != null) {
      clearCredentials(this.view);
      this.view.onCancel();
    }
    this.kioskManager.touchLastUpdated();
  }

  protected void updateView(@Nonnull final V view) {
    // Each setter below takes the configuration value fetched beside it; change these pairings
    // together when a setting should drive a different view property.
    view.setRememberCredentials(this.configurationManager.isEntitlementLoginLogoEnabled());

    KioskEntitlementTextType textType = this.configurationManager
        .getEntitlementLoginTextFieldType();
    Integer messageRes = this.configurationManager.getEntitlementLoginTextMaxLength();
    view.setMessageType(textType);
    view.setMessageRes(messageRes);

    KioskEntitlementTextType buttonTextType = this.configurationManager
        .getEntitlementLoginPasswordFieldType();
    Integer buttonTextRes = this.configurationManager.getEntitlementLoginPasswordMaxLength();
    view.setButtonTextType(buttonTextType);
    view.setButtonTextRes(buttonTextRes);

    // Goes through the overridable hint check, so subclasses can show the hint in more cases than
    // the configuration flag alone.
    view.setLoggedIn(shouldShowLogoutHint());
  }

  protected void updateUiForLoginState(EntitlementManager.LoginState loginState) {
    logger.debug("updateUiForLoginState[loginState={}]", loginState);
    if (this.view != null) {
      // During LOGGING_IN and LOGGING_OUT the view shows the login form and is dismissed, while
      // the controls still match the state being left. Settled states only cancel and apply their
      // own controls. With no view bound nothing happens.
      switch (loginState) {
        case LOGGED_OUT:
          this.view.onCancel();
          showLoggedOutUi(this.view);
          break;
        case LOGGING_IN:
          this.view.showLoginForm();
          showLoggedOutUi(this.view);
          this.view.dismissView();
          break;
        case LOGGING_OUT:
          this.view.showLoginForm();
          showLoggedInUi(this.view);
          this.view.dismissView();
          break;
        case LOGGED_IN:
          this.view.onCancel();
          showLoggedInUi(this.view);
          break;
      }
    }
  }

  protected boolean shouldShowLogoutHint() {
    return this.configurationManager.isEntitlementLoginDescriptionEnabled();
  }

  private void showLoggedInUi(@Nonnull V view) {
    // A logged-in user sees the login name with all three link controls off. The form stays
    // enabled offline so logout remains possible.
    view.setMessage(this.entitlementManager.getLoginName());
    view.setControlsState(false, false, false);
    view.setFormEnabled(this.connectivityService.isConnected() ||
        this.entitlementManager.isLoggedIn());
  }

  private void showLoggedOutUi(@Nonnull V view) {
    // The progress view is visible unless the password field is DISABLED, and each link control
    // follows its own configuration flag.
    view.setProgressVisible(this.configurationManager
        .getEntitlementLoginPasswordFieldType() != KioskEntitlementTextType.DISABLED);
    // set links enabled/disabled
    view.setControlsState(this.configurationManager.isLoginLinkRegisterEnabled(),
        this.configurationManager.isLoginLinkRecoveryEnabled(),
        this.configurationManager.isLoginLinkMoreEnabled());
    // A logged-out user can only use the form while connected.
    view.setFormEnabled(this.connectivityService.isConnected());
  }

  private void onLoginError(String username, @Nullable Throwable throwable) {
    // A failure is tracked whenever a tracking service exists, before the view is told about it.
    if (this.trackingService != null) {
      this.trackingService.trackNavigationEvent(new MenuLoginFailedEvent(username));
    }
    // A LoginException goes to the view as an error. Any other throwable, or null from the
    // kiosk-stop path, makes the view submit its form instead.
    if (throwable instanceof LoginException) {
      LoginException loginException = (LoginException) throwable;
      // The cause is passed twice: SLF4J uses it for the third placeholder and, as the trailing
      // Throwable, also logs its stack trace.
      logger.warn("onLoginError: code: {} message: {} cause: {}",
          loginException.getErrorCode(),
          loginException.getErrorMessage(),
          loginException.getCause(), loginException.getCause());
      if (this.view != null) {
        this.view.showError(loginException);
      }
    } else {
      logger.warn("onLoginError: cause: {}", throwable == null ? "null" : throwable.toString());
      if (this.view != null) {
        this.view.submitForm();
      }
    }
  }

  void onLoggedOut() {
    boolean isAppStartLoginEnabled = this.configurationManager.isEntitlementAppStartLoginEnabled();
    boolean isAppStartForcedLoginEnabled = this.configurationManager
        .isEntitlementAppStartForcedLoginEnabled();
    if (this.view != null) {
      // With both app-start login and forced login enabled, the entered credentials are kept.
      // Otherwise they are cleared before the view is cancelled.
      if (isAppStartLoginEnabled && isAppStartForcedLoginEnabled) {
        this.view.onCancel();
      } else {
        clearCredentials(this.view);
        this.view.onCancel();
      }
    }
  }

  private void clearCredentials(@Nonnull EntitlementView view) {
    // Clearing credentials consists only of asking the view to show progress.
    view.showProgress();
  }

  /**
   * Each kiosk callback reads one current login state via take(1) and passes it to a different
   * presenter consumer. Only init also touches the last-updated time. The anonymous subclass used
   * in login replaces all three.
   */
  private class LoginStateCallback extends KioskPage {
    @Override
    public void onKioskInit() {
      EntitlementPresenter.this.entitlementManager
          .getLoginState()
          .take(1)
          .map(LoginResultPairFunc.getInstance())
          .subscribe(PresenterLoginStateConsumer.create(EntitlementPresenter.this));
      EntitlementPresenter.this.kioskManager.touchLastUpdated();
    }

    @Override
    public void onKioskPause() {
      EntitlementPresenter.this.entitlementManager
          .getLoginState()
          .take(1)
          .map(LoginResultPairFunc.getInstance())
          .subscribe(PresenterLoginStateListener.create(EntitlementPresenter.this));
    }

    @Override
    public void onKioskStop() {
      EntitlementPresenter.this.entitlementManager
          .getLoginState()
          .take(1)
          .map(LoginResultPairFunc.getInstance())
          .subscribe(PresenterLoginStateSubscriber.create(EntitlementPresenter.this));
    }
  }
}
