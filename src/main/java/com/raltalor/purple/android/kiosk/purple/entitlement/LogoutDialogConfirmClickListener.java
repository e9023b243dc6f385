package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.content.DialogInterface;

/**
 * One shared instance; each click is passed unchanged to
 * KioskEntitlementLogoutDialogFragment.access$11100 with the dialog and button index.
 */
final class LogoutDialogConfirmClickListener implements DialogInterface.OnClickListener {
    private static final LogoutDialogConfirmClickListener INSTANCE = new LogoutDialogConfirmClickListener();

    private LogoutDialogConfirmClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface object, int i) {
        KioskEntitlementLogoutDialogFragment.access$11100(object, i);
    }
}
