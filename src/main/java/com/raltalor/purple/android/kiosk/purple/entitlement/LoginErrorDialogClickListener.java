package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.content.DialogInterface;

/**
 * One shared instance; each click is passed unchanged to
 * KioskEntitlementLoginErrorDialogFragment.access$11000 with the dialog and button index.
 */
final class LoginErrorDialogClickListener implements DialogInterface.OnClickListener {
    private static final LoginErrorDialogClickListener INSTANCE = new LoginErrorDialogClickListener();

    private LoginErrorDialogClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface object, int i) {
        KioskEntitlementLoginErrorDialogFragment.access$11000(object, i);
    }
}
