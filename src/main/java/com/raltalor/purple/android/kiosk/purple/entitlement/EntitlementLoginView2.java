/*
 * Extends the entitlement view with submit, register-visibility and login-success calls for a
 * login screen.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

public interface EntitlementLoginView2 extends EntitlementView {

    void setSubmitEnabled(final boolean theEnabled);

    void setRegisterVisible(final boolean theVisible);

    void showLoginSuccess();

}
