package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * WebView expects every JsResult to be confirmed or cancelled. On any dismissal, this cancels the
 * result and clears the owner's open alert.
 */
final class LoginDialogDismissListener implements DialogInterface.OnDismissListener {

    private final KioskHtmlEntitlementLoginFragment owner;

    private final JsResult result;

    private LoginDialogDismissListener(KioskHtmlEntitlementLoginFragment owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    public static DialogInterface.OnDismissListener create(KioskHtmlEntitlementLoginFragment owner, JsResult result) {
        return new LoginDialogDismissListener(owner, result);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        result.cancel();
        owner.dialog = null;
    }
}
