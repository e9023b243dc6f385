package com.raltalor.purple.android.app.purple.connect.manager;

import android.content.DialogInterface;

/**
 * Holds its dialog fragment so a click on its button dismisses that fragment. Unlike the
 * stateless listeners, a new instance is needed per fragment.
 */
final class EmptyContentDialogClickListener implements DialogInterface.OnClickListener {

    public static DialogInterface.OnClickListener create(PurpleManagerEmptyContentDialogFragment fragment) {
        return new EmptyContentDialogClickListener(fragment);
    }

    private final PurpleManagerEmptyContentDialogFragment fragment;

    private EmptyContentDialogClickListener(PurpleManagerEmptyContentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismiss();
    }
}
