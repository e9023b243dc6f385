/*
 * One shared instance serves every caller because the listener holds no fields. A click dismisses
 * the dialog without cancelling it, so any cancel listener registered on it is not notified.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

/**
 * Stateless shared listener. A click only dismisses the dialog.
 */
final class ArticleUpdateDismissListener implements DialogInterface.OnClickListener {

    private static final ArticleUpdateDismissListener INSTANCE
            = new ArticleUpdateDismissListener();

    private ArticleUpdateDismissListener() {}

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(final DialogInterface dialog,
                        final int which) {
        dialog.dismiss();
    }

}
