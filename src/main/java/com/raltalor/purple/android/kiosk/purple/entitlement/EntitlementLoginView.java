/*
 * Declares what a login screen offers its presenter: load a URL, show loading or an error, dismiss
 * in two ways, and register a nullable close listener.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import javax.annotation.Nullable;

public interface EntitlementLoginView {

    void loadUrl(String loginUrl);

    void setCloseListener(@Nullable EntitlementLoginView.CloseListener listener);

    void setLoading(boolean loading);

    void showError(String message);

    void dismiss();

    void dismissAndContinue();

    interface CloseListener {
        void onCloseRequested();
    }
}
