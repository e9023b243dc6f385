package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Binds one JsResult to a dialog, so a click confirms it and clears the held fragment's open
 * alert. Each JsResult needs its own instance.
 */
final class HtmlLoginJsDialogClickListener implements DialogInterface.OnClickListener {
    private final KioskHtmlEntitlementLoginFragment fragment;
    private final JsResult result;

    private HtmlLoginJsDialogClickListener(KioskHtmlEntitlementLoginFragment adapter, JsResult jsResult) {
        fragment = adapter;
        result = jsResult;
    }

    public static DialogInterface.OnClickListener create(KioskHtmlEntitlementLoginFragment adapterLoginfragment1, JsResult jsResult) {
        return new HtmlLoginJsDialogClickListener(adapterLoginfragment1, jsResult);
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        result.confirm();
        fragment.dialog = null;
    }
}
