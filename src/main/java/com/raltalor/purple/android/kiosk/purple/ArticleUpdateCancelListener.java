/*
 * One shared instance serves every caller because the listener holds no fields. A click cancels
 * the dialog, and unlike dismiss this first notifies any cancel listener registered on it.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

/**
 * Stateless shared listener. A click cancels the dialog.
 */
final class ArticleUpdateCancelListener implements DialogInterface.OnClickListener {

    private static final ArticleUpdateCancelListener INSTANCE
            = new ArticleUpdateCancelListener();

    private ArticleUpdateCancelListener() {}

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(final DialogInterface dialog,
                        final int which) {
        dialog.cancel();
    }

}
