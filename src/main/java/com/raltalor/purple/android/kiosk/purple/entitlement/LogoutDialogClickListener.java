package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.content.DialogInterface;

/**
 * One shared instance; the cancel button of KioskEntitlementLogoutDialogFragment, which cancels
 * the dialog so that no logout follows.
 */
final class LogoutDialogClickListener implements DialogInterface.OnClickListener {
    private static final LogoutDialogClickListener INSTANCE = new LogoutDialogClickListener();

    private LogoutDialogClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface object, int i) {
        object.cancel();
    }
}
