/*
 * One shared instance without fields passes every click to
 * IssuePurchaseDialogFragment.dismissDialog, which only dismisses. The dialog closes without
 * triggering its cancel listener, and nothing else happens.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

final class ReadPermissionExpiredListener implements DialogInterface.OnClickListener {

    private static final ReadPermissionExpiredListener INSTANCE
            = new ReadPermissionExpiredListener();

    private ReadPermissionExpiredListener() {}

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(final DialogInterface dialog,
                        final int which) {
        IssuePurchaseDialogFragment.dismissDialog(dialog, which);
    }

}
