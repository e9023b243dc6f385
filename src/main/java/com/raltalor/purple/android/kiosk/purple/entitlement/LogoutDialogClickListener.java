package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.content.DialogInterface;

/**
 * One shared instance; each click is passed unchanged to
 * KioskEntitlementLogoutDialogFragment.access$11000 with the dialog and button index.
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
        KioskEntitlementLogoutDialogFragment.access$11000(object, i);
    }
}
