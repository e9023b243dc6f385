package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.content.DialogInterface;

/**
 * One shared instance; the OK button of KioskEntitlementLogoutDialogFragment, which dismisses the
 * dialog so that the parent gets the positive result and logs out.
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
        object.dismiss();
    }
}
