/*
 * Declares the calls made on an entitlement screen: message and button text set by resource id or
 * by text type, error and free-text messages, progress and form toggles, separate enabling of the
 * username, password and submit controls, input validation, and reading back the entered
 * credentials. Implementations decide how each call is shown.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import javax.annotation.Nullable;

public interface EntitlementView {

    void setMessageRes(int theMessageRes);

    void setMessageType(KioskEntitlementTextType theType);

    void showError(final LoginException theError);

    void setMessage(@Nullable final String theMessage);

    void setProgressVisible(final boolean theVisible);

    void setControlsState(final boolean theUsernameEnabled,
                          final boolean thePasswordEnabled,
                          final boolean theSubmitButtonEnabled);

    void setButtonTextRes(int theTextRes);

    void setButtonTextType(KioskEntitlementTextType theTextType);

    boolean isValidInput(String theText);

    void showProgress();

    void showLoginForm();

    void setFormEnabled(boolean theEnabled);

    void setRememberCredentials(boolean theRemember);

    void setLoggedIn(boolean theLoggedIn);

    void onCancel();

    void dismissView();

    void showLogoutForm();

    void submitForm();

    String getUsername();

    String getPassword();
}
