/*
 * DialogInterface.OnClickListener with a private constructor, reached only through getInstance.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.content.DialogInterface;

/**
 * One shared instance; the OK button of KioskEntitlementLoginErrorDialogFragment, which dismisses
 * the dialog.
 */
final class LoginErrorDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so one eagerly built instance is shared by every dialog it is attached to.
     */
    private static final LoginErrorDialogClickListener INSTANCE = new LoginErrorDialogClickListener();

    private LoginErrorDialogClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface object, int i) {
        // Uses dismiss rather than cancel, so any cancel listener on the dialog is not run.
        object.dismiss();
    }
}
