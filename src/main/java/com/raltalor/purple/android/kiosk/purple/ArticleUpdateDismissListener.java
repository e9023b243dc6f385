package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

/**
 * Stateless shared listener. It only forwards clicks to
 * ArticleUpdateAvailableDialogFragment.dismissDialog.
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
        ArticleUpdateAvailableDialogFragment.dismissDialog(dialog, which);
    }

}
