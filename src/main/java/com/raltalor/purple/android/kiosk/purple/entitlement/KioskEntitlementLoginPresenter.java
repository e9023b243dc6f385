/*
 * Adapts the base entitlement presenter to the login screen and its LoginMode. RELOGIN adds a
 * submit control that follows connectivity. Login-state updates are filtered by mode, using the
 * previous state kept between calls. Success goes to the view instead of closing it. Every
 * view-specific call casts the bound view to EntitlementLoginView2, so the view must implement
 * that interface.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.NetworkType;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskManager;
import com.raltalor.purple.android.kiosk.purple.analytics.events.MenuLoginSucceededEvent;

import de.psdev.asyncotto.EventBus;

import javax.annotation.Nonnull;

public class KioskEntitlementLoginPresenter extends EntitlementPresenter {

  private final LoginMode loginMode;
  /**
   * Starts null and is overwritten at the end of every state update, including updates that were
   * suppressed.
   */
  private EntitlementManager.LoginState lastLoginState;

  public KioskEntitlementLoginPresenter(
      LoginMode loginMode,
      EventBus eventBus,
      KioskConfigurationManager configurationManager,
      EntitlementManager entitlementManager,
      KioskPurchasesManager purchasesManager,
      PurpleKioskManager kioskManager,
      ConnectivityService connectivityService,
      IssueContentManager issueContentManager,
      KioskContext kioskContext,
      KioskFragmentFactory fragmentFactory,
      KioskTrackingService trackingService) {
    super(eventBus, configurationManager, entitlementManager, purchasesManager, kioskManager,
        connectivityService, issueContentManager, kioskContext, fragmentFactory, trackingService);
    this.loginMode = loginMode;
  }

  @Override
  protected void updateView(@Nonnull EntitlementView view) {
    // Fails with a ClassCastException if the bound view does not implement EntitlementLoginView2.
    updateLoginView((EntitlementLoginView2) view);
  }

  protected void updateLoginView(@Nonnull EntitlementLoginView2 view) {
    super.updateView(view);
    // Only relogin ties submit enabling to connectivity when the view is first set up.
    if (this.loginMode == LoginMode.RELOGIN) {
      view.setSubmitEnabled(this.connectivityService.isConnected());
    }
  }

  @Override
  public void onNetworkChanged(NetworkType networkType) {
    super.onNetworkChanged(networkType);
    // In relogin, submit follows the network: on when it changes, off when it is lost.
    if (this.view != null && this.loginMode == LoginMode.RELOGIN) {
      ((EntitlementLoginView2) this.view).setSubmitEnabled(true);
    }
  }

  @Override
  public void onNetworkLost() {
    super.onNetworkLost();
    if (this.view != null && this.loginMode == LoginMode.RELOGIN) {
      ((EntitlementLoginView2) this.view).setSubmitEnabled(false);
    }
  }

  @Override
  protected void updateUiForLoginState(EntitlementManager.LoginState loginState) {
    // Worked cases: in MANUAL_LOGIN, LOGGING_IN then LOGGED_IN skips the update, while LOGGED_OUT
    // then LOGGED_IN applies it. APP_START_LOGIN skips every LOGGED_IN. RELOGIN never skips.
    boolean isAllowedForApplicationStartLogin = true;
    // No UI update after a successful manual login.
    if ((this.loginMode == LoginMode.MANUAL_LOGIN) &&
        (this.lastLoginState == EntitlementManager.LoginState.LOGGING_IN) &&
        (loginState == EntitlementManager.LoginState.LOGGED_IN)) {
      isAllowedForApplicationStartLogin = false;
    }
    // No UI update once logged in during app start login.
    if ((this.loginMode == LoginMode.APP_START_LOGIN) &&
        (loginState == EntitlementManager.LoginState.LOGGED_IN)) {
      isAllowedForApplicationStartLogin = false;
    }

    if (isAllowedForApplicationStartLogin) {
      super.updateUiForLoginState(loginState);
      if (this.view != null) {
        boolean loginFormRequired = isLoginFormRequired();
        ((EntitlementLoginView2) this.view).setRegisterVisible(loginFormRequired);
      }
    }
    this.lastLoginState = loginState;
  }

  @Override
  protected boolean shouldShowLogoutHint() {
    // Relogin always shows the logout hint, whatever the configuration says.
    return super.shouldShowLogoutHint() || (this.loginMode == LoginMode.RELOGIN);
  }

  @Override
  protected void onLoggedIn() {
    if (this.trackingService != null) {
      final String userId = this.entitlementManager.getLoginName();
      this.trackingService.trackNavigationEvent(new MenuLoginSucceededEvent(userId));
    }
    if (this.view != null) {
      ((EntitlementLoginView2) this.view).showLoginSuccess();
    }
  }

  public void refreshEntitlementUi() {
    // The touch and the cache clear run on the calling thread. Only the removal of unavailable
    // issues runs on the IO scheduler, with its result or error delivered on the main thread.
    this.kioskManager.touchLastUpdated();
    this.purchasesManager.clearCache();
    this.kioskManager
        .removeUnavailableIssues()
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(
            LoginPresenterResumeAction.create(this),
            LoginPresenterErrorAction.create(this)
        );
  }

  private boolean isLoginFormRequired() {
    boolean isLoginFormRequired;
    final boolean isAppStartLoginEnabled =
        this.configurationManager.isEntitlementAppStartLoginEnabled();
    final boolean isAppStartForcedLoginEnabled =
        this.configurationManager.isEntitlementAppStartForcedLoginEnabled();
    // For app-start and relogin, the form is hidden only when both flags are true: both true gives
    // false, and either false gives true. A mode not listed also gives false.
    switch (this.loginMode) {
      case MANUAL_LOGIN:
        // Always required.
        isLoginFormRequired = true;
        break;

      case APP_START_LOGIN:
        // Required unless both app start login and forced login are enabled.
      case RELOGIN:
        isLoginFormRequired = !isAppStartLoginEnabled || !isAppStartForcedLoginEnabled;
        break;

      default:
        isLoginFormRequired = false;
    }

    return isLoginFormRequired;
  }
}
