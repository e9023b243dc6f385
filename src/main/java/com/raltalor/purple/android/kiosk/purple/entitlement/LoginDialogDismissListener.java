package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * WebView expects every JsResult to be confirmed or cancelled. On any dismissal, this hands the
 * result and the dialog to LoginWebChromeClient.onJsDialogDismissed.
 */
final class LoginDialogDismissListener implements DialogInterface.OnDismissListener {

    private final KioskHtmlEntitlementLoginFragment.LoginWebChromeClient owner;

    private final JsResult result;

    private LoginDialogDismissListener(KioskHtmlEntitlementLoginFragment.LoginWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    public static DialogInterface.OnDismissListener create(KioskHtmlEntitlementLoginFragment.LoginWebChromeClient owner, JsResult result) {
        return new LoginDialogDismissListener(owner, result);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        KioskHtmlEntitlementLoginFragment.LoginWebChromeClient.onJsDialogDismissed(owner, result, dialog);
    }
}
