/*
 * Fragment for the entitlement login screen whose cancel button, key handling, action bar and
 * description all depend on a LoginMode stored in its arguments. Its presenter comes from the
 * injected provider, and a module built from this fragment is added to the base modules. It
 * implements the EntitlementLoginView2 callbacks the login presenter calls: submit enabling,
 * register visibility and login success. It also reports success to a parent fragment that is an
 * EntitlementListener.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.mvp.Presenter;
import com.raltalor.purple.android.commons.ui.ActivityHelper;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.kiosk.entitlement.LoginMode;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class KioskEntitlementLoginFragment
    extends BaseEntitlementFragment
    implements View.OnKeyListener, EntitlementLoginView2 {

  @Inject
  Provider<KioskEntitlementLoginPresenter> presenterProvider;

  @Inject
  AppMenuManager appMenuManager;

  /**
   * Read in onCreate before super.onCreate, so it is set before the base class's onCreate work
   * runs.
   */
  private LoginMode loginMode;
  private Button cancelButton;

  @NonNull
  @Override
  public Presenter onCreatePresenter() {
    return createPresenter();
  }

  public static KioskEntitlementLoginFragment newInstance(LoginMode loginMode) {
    final KioskEntitlementLoginFragment fragment = new KioskEntitlementLoginFragment();

    final Bundle arguments = new Bundle();
    // Only the enum ordinal is stored, and getLoginMode turns it back into a mode by position.
    // Reordering LoginMode would change what saved arguments mean.
    arguments.putInt("loginMode", loginMode.ordinal());
    fragment.setArguments(arguments);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    this.loginMode = getLoginMode();
    super.onCreate(savedInstanceState);
  }

  @NonNull
  public KioskEntitlementLoginPresenter createPresenter() {
    return this.presenterProvider.get();
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The same layout is used for every login mode.
    return inflater.inflate(AppResources.LayoutIds.fragment_kiosk_entitlement_app_start,
        container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Lets onKey see key events on the root view. It is cleared again in onDestroyView.
    view.setOnKeyListener(this);

    // The layout may lack a cancel button, so every later use checks it for null.
    this.cancelButton = (Button) ViewUtils.findView(view, AppResources.IdIds.btn_entitlement_login_cancel);
    if (this.cancelButton != null) {
      this.cancelButton.setText(AppResources.StringIds.entitlement_cancel);
      this.cancelButton.setOnClickListener(this);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Selects the login entry in the app menu on every resume.
    this.appMenuManager.selectItem("purple://kiosk/entitlement/login/open");
  }

  @Override
  public void onDestroyView() {
    final View view = getView();
    if (view != null) {
      view.setOnKeyListener(null);
    }

    if (this.cancelButton != null) {
      this.cancelButton.setOnClickListener(null);
      this.cancelButton = null;
    }

    super.onDestroyView();
  }

  @Override
  public void onClick(View v) {
    // Clicks are ignored while the progress view is visible.
    if (progressView.getVisibility() != View.VISIBLE) {
      if (v.getId() == AppResources.IdIds.btn_entitlement_login_cancel) {
        ActivityHelper.hideKeyboard(getActivity());
        // Cancel depends on mode: manual login pops the back stack, app-start login notifies a
        // listening parent fragment, and relogin asks the presenter to refresh the entitlement UI.
        switch (this.loginMode) {
          case MANUAL_LOGIN:
            getFragmentManager().popBackStack();
            break;
          case APP_START_LOGIN:
            final Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof EntitlementListener) {
              ((EntitlementListener) parentFragment).onEntitlementChanged();
            }
            break;
          case RELOGIN:
            ((KioskEntitlementLoginPresenter) getPresenter()).refreshEntitlementUi();
            break;
        }
      } else {
        super.onClick(v);
      }
    }
  }

  @Nullable
  @Override
  public FragmentBackStackListener.ActionBarConfig getConfig() {
    // Manual login uses one action bar configuration and the other modes share another.
    return (this.loginMode == LoginMode.MANUAL_LOGIN) ?
        new FragmentBackStackListener.ActionBarConfig(true, false, false, null, true, true, true, false) :
        new FragmentBackStackListener.ActionBarConfig(false, false, true, null, false, false, false, false);
  }

  @Override
  protected List<Object> getModules() {
    return MiscUtils.appendItems(super.getModules(),
        new KioskEntitlementModule(this));
  }

  @Override
  protected void updateDescription() {
    // Relogin shows the auto-logout description instead of the base description.
    if (this.loginMode == LoginMode.RELOGIN) {
      descriptionView.setText(AppResources.StringIds.entitlement_auto_logout_description);
    } else {
      super.updateDescription();
    }
  }

  @Override
  public void setSubmitEnabled(boolean enabled) {
    // In this view, submit enabling and register visibility both act on the cancel button.
    if (this.cancelButton != null) {
      this.cancelButton.setEnabled(enabled);
    }
  }

  @Override
  public void setRegisterVisible(boolean visible) {
    if (this.cancelButton != null) {
      this.cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void showLoginSuccess() {
    // Success is passed to the parent only when the parent implements EntitlementListener.
    // Otherwise nothing happens.
    final Fragment parentFragment = getParentFragment();
    if (parentFragment instanceof EntitlementListener) {
      ((EntitlementListener) parentFragment).onEntitlementChanged();
    }
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    boolean isKeyConsumed = false;

    // Neither key code nor action is checked. In RELOGIN every key event reaching the view, down
    // or up, triggers a refresh and is consumed, while other modes let it through.
    switch (this.loginMode) {
      case MANUAL_LOGIN:
        // Do nothing
        break;

      case APP_START_LOGIN:
        // Do nothing
        break;

      case RELOGIN:
        ((KioskEntitlementLoginPresenter) getPresenter()).refreshEntitlementUi();
        isKeyConsumed = true;
        break;
    }

    return isKeyConsumed;
  }

  public LoginMode getLoginMode() {
    // A missing key falls back to MANUAL_LOGIN, but a fragment without arguments at all would fail
    // here.
    return LoginMode.values()[getArguments().getInt("loginMode", LoginMode.MANUAL_LOGIN.ordinal())];
  }
}
