package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Binds one JsResult to a dialog, so a click hands both to
 * KioskHtmlEntitlementLoginFragment$1.access$11000 with the held fragment. Each JsResult needs its
 * own instance.
 */
final class HtmlLoginJsDialogClickListener implements DialogInterface.OnClickListener {
    private final KioskHtmlEntitlementLoginFragment$1 fragment;
    private final JsResult result;

    private HtmlLoginJsDialogClickListener(KioskHtmlEntitlementLoginFragment$1 adapter, JsResult jsResult) {
        fragment = adapter;
        result = jsResult;
    }

    public static DialogInterface.OnClickListener create(KioskHtmlEntitlementLoginFragment$1 adapterLoginfragment1, JsResult jsResult) {
        return new HtmlLoginJsDialogClickListener(adapterLoginfragment1, jsResult);
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        KioskHtmlEntitlementLoginFragment$1.access$11000(fragment, result, dialog, i);
    }
}
