package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.OnDialogFragmentListener;
import com.raltalor.purple.android.commons.StabbedBaseFragment;
import com.raltalor.purple.android.commons.mvp.Presenter;
import com.raltalor.purple.android.commons.mvp.PresenterHolder;
import com.raltalor.purple.android.commons.mvp.PresenterStore;
import com.raltalor.purple.android.commons.ui.ActivityHelper;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager;

import javax.inject.Inject;

/**
 * The native entitlement login form: login name, password, a submit button that logs in or, while
 * logged in, asks to log out, the configured links and a progress view. The presenter made by
 * onCreatePresenter drives it through {@link EntitlementView}.
 */
public abstract class BaseEntitlementFragment extends StabbedBaseFragment
    implements View.OnClickListener, EntitlementView, OnDialogFragmentListener {

  @Inject
  KioskConfigurationManager configurationManager;

  private final PresenterHolder<EntitlementView, Presenter<EntitlementView>> presenterHolder =
      new PresenterHolder<>();

  private PresenterStore host;

  protected TextView descriptionView;
  protected View progressView;

  private View logoView;
  private TextView messageView;
  private EditText usernameField;
  private EditText passwordField;
  private Button submitButton;
  private TextView registerLink;
  private TextView recoveryLink;
  private TextView moreLink;

  /**
   * Creates the presenter of this screen. It is called once per presenter, which then survives
   * re-creation of the view.
   */
  @NonNull
  public abstract Presenter onCreatePresenter();

  public Presenter getPresenter() {
    return this.presenterHolder.getPresenter();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The hosting activity keeps the presenters, so the saved index finds the same one again.
    this.host = (PresenterStore) getActivity();
    this.presenterHolder.attach(this.host, savedInstanceState, this::onCreatePresenter);
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(AppResources.LayoutIds.fragment_kiosk_entitlement, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    this.logoView = ViewUtils.findView(view, AppResources.IdIds.img_entitlement_logo);
    this.descriptionView = (TextView) ViewUtils.findView(view, AppResources.IdIds.txt_entitlement_description);
    this.messageView = (TextView) ViewUtils.findView(view, AppResources.IdIds.txt_entitlement_message);
    this.usernameField = (EditText) ViewUtils.findView(view, AppResources.IdIds.edit_entitlement_username);
    this.passwordField = (EditText) ViewUtils.findView(view, AppResources.IdIds.edit_entitlement_password);
    this.submitButton = (Button) ViewUtils.findView(view, AppResources.IdIds.btn_entitlement_submit);
    this.registerLink = (TextView) ViewUtils.findView(view, AppResources.IdIds.txt_entitlement_link_register);
    this.recoveryLink = (TextView) ViewUtils.findView(view, AppResources.IdIds.txt_entitlement_link_recovery);
    this.moreLink = (TextView) ViewUtils.findView(view, AppResources.IdIds.txt_entitlement_link_more);
    this.progressView = ViewUtils.findView(view, AppResources.IdIds.progress_entitlement);

    this.usernameField.setOnEditorActionListener(LoginEditorActionListener.create(this));
    this.passwordField.setOnEditorActionListener(CredentialsEditorActionListener.create(this));
    this.submitButton.setOnClickListener(this);
    this.registerLink.setOnClickListener(this);
    this.recoveryLink.setOnClickListener(this);
    this.moreLink.setOnClickListener(this);

    // The presenter only sees a view whose widgets are all found.
    this.presenterHolder.bindView(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    this.presenterHolder.start();
  }

  @Override
  public void onResume() {
    super.onResume();
    this.presenterHolder.resume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    this.presenterHolder.saveState(outState);
  }

  @Override
  public void onPause() {
    super.onPause();
    this.presenterHolder.pause();
  }

  @Override
  public void onStop() {
    super.onStop();
    this.presenterHolder.stop();
  }

  @Override
  public void onDestroyView() {
    this.presenterHolder.destroyView();
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.presenterHolder.destroy(this.host);
  }

  @Override
  protected void onSaveState(Bundle data) {
  }

  @Override
  protected void onViewDestroy() {
    this.logoView = null;
    this.descriptionView = null;
    this.messageView = null;
    this.usernameField = null;
    this.passwordField = null;
    this.submitButton = null;
    this.registerLink = null;
    this.recoveryLink = null;
    this.moreLink = null;
    this.progressView = null;
  }

  /**
   * Submit logs in, or asks to log out while logged in. A link opens its configured page, and the
   * presenter tracks it.
   */
  @Override
  public void onClick(View v) {
    final EntitlementPresenter presenter = (EntitlementPresenter) getPresenter();
    final int id = v.getId();
    if (id == AppResources.IdIds.btn_entitlement_submit) {
      ActivityHelper.hideKeyboard(getActivity());
      presenter.onEntitlementClicked();
    } else if (id == AppResources.IdIds.txt_entitlement_link_register) {
      presenter.trackRegisterLinkOpened("login");
      openLink(this.configurationManager.getLoginLinkRegister());
    } else if (id == AppResources.IdIds.txt_entitlement_link_recovery) {
      presenter.trackRecoveryLinkOpened("login");
      openLink(this.configurationManager.getLoginLinkRecovery());
    } else if (id == AppResources.IdIds.txt_entitlement_link_more) {
      presenter.trackMoreLinkOpened("login");
      openLink(this.configurationManager.getLoginLinkMore());
    }
  }

  /**
   * OK in the logout dialog logs the user out.
   */
  @Override
  public void onDialogResult(DialogFragment dialog, @DialogResult int result) {
    if (dialog instanceof KioskEntitlementLogoutDialogFragment
        && result == DialogInterface.BUTTON_POSITIVE) {
      ((EntitlementPresenter) getPresenter()).logout();
    }
  }

  /**
   * The editor action of the login name field submits the form only when no password field is
   * shown; otherwise the keyboard moves on to the password.
   */
  static boolean handleLoginEditorAction(BaseEntitlementFragment fragment, TextView v, int actionId,
      KeyEvent event) {
    boolean handled = false;
    if (fragment.passwordField.getVisibility() != View.VISIBLE) {
      handled = handleCredentialsEditorAction(fragment, v, actionId, event);
    }
    return handled;
  }

  /**
   * The editor action of the last field submits the form.
   */
  static boolean handleCredentialsEditorAction(BaseEntitlementFragment fragment, TextView v,
      int actionId, KeyEvent event) {
    ActivityHelper.hideKeyboard(fragment.getActivity());
    ((EntitlementPresenter) fragment.getPresenter()).login();
    return true;
  }

  /**
   * Sets the description shown above the form.
   */
  protected void updateDescription() {
    this.descriptionView.setText(AppResources.StringIds.entitlement_login_description);
  }

  // EntitlementView

  /**
   * The maximum length of the login name.
   */
  @Override
  public void setMessageRes(int theMessageRes) {
    this.usernameField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(theMessageRes)});
  }

  /**
   * The type of the login name field.
   */
  @Override
  public void setMessageType(KioskEntitlementTextType theType) {
    applyTextType(this.usernameField, theType);
  }

  @Override
  public void showError(final LoginException theError) {
    // The request has ended, so the form is usable again.
    this.progressView.setVisibility(View.GONE);
    KioskEntitlementLoginErrorDialogFragment
        .newInstance(getString(AppResources.StringIds.hint), theError.getLocalizedErrorText(getActivity()))
        .show(getChildFragmentManager(), KioskEntitlementLoginErrorDialogFragment.TAG);
  }

  /**
   * Shows the login name of the logged-in user.
   */
  @Override
  public void setMessage(@Nullable final String theMessage) {
    this.messageView.setText(theMessage);
  }

  /**
   * Shows the password field.
   */
  @Override
  public void setProgressVisible(final boolean theVisible) {
    this.passwordField.setVisibility(theVisible ? View.VISIBLE : View.GONE);
  }

  /**
   * Enables the register, recovery and more links.
   */
  @Override
  public void setControlsState(final boolean theUsernameEnabled, final boolean thePasswordEnabled,
      final boolean theSubmitButtonEnabled) {
    this.registerLink.setEnabled(theUsernameEnabled);
    this.recoveryLink.setEnabled(thePasswordEnabled);
    this.moreLink.setEnabled(theSubmitButtonEnabled);
  }

  /**
   * The maximum length of the password.
   */
  @Override
  public void setButtonTextRes(int theTextRes) {
    this.passwordField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(theTextRes)});
  }

  /**
   * The type of the password field.
   */
  @Override
  public void setButtonTextType(KioskEntitlementTextType theTextType) {
    applyTextType(this.passwordField, theTextType);
  }

  @Override
  public boolean isValidInput(String theText) {
    return !TextUtils.isEmpty(theText);
  }

  /**
   * Clears the entered credentials and the shown login name.
   */
  @Override
  public void showProgress() {
    this.usernameField.setText(null);
    this.passwordField.setText(null);
    this.messageView.setText(null);
  }

  /**
   * Shows the progress view while a login or logout runs.
   */
  @Override
  public void showLoginForm() {
    this.progressView.setVisibility(View.VISIBLE);
  }

  @Override
  public void setFormEnabled(boolean theEnabled) {
    this.usernameField.setEnabled(theEnabled);
    this.passwordField.setEnabled(theEnabled);
    this.submitButton.setEnabled(theEnabled);
  }

  /**
   * Shows the logo.
   */
  @Override
  public void setRememberCredentials(boolean theRemember) {
    this.logoView.setVisibility(theRemember ? View.VISIBLE : View.GONE);
  }

  /**
   * Shows the description.
   */
  @Override
  public void setLoggedIn(boolean theLoggedIn) {
    this.descriptionView.setVisibility(theLoggedIn ? View.VISIBLE : View.GONE);
    updateDescription();
  }

  /**
   * Hides the progress view once a login or logout has ended.
   */
  @Override
  public void onCancel() {
    this.progressView.setVisibility(View.GONE);
  }

  @Override
  public void dismissView() {
    ActivityHelper.hideKeyboard(getActivity());
  }

  @Override
  public void showLogoutForm() {
    KioskEntitlementLogoutDialogFragment.newInstance()
        .show(getChildFragmentManager(), KioskEntitlementLogoutDialogFragment.TAG);
  }

  /**
   * A login that failed without an error from the server shows the generic error.
   */
  @Override
  public void submitForm() {
    showError(new LoginException());
  }

  @Override
  public String getUsername() {
    return this.usernameField.getText().toString();
  }

  @Override
  public String getPassword() {
    return this.passwordField.getText().toString();
  }

  private void openLink(String link) {
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
  }

  private static void applyTextType(EditText field, KioskEntitlementTextType type) {
    switch (type) {
      case TEXT:
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        field.setVisibility(View.VISIBLE);
        break;
      case PASSWORD:
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field.setVisibility(View.VISIBLE);
        break;
      case DISABLED:
        field.setVisibility(View.GONE);
        break;
    }
  }
}
