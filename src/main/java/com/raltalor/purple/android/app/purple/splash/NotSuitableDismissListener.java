/*
 * Builds click listeners that end the whole screen rather than just the dialog. Each listener is
 * tied to the fragment passed to create.
 */
package com.raltalor.purple.android.app.purple.splash;

import android.content.DialogInterface;

/**
 * Bound to one fragment. Confirming the dialog closes the fragment's hosting activity.
 */
final class NotSuitableDismissListener implements DialogInterface.OnClickListener {
    /**
     * The activity is looked up through this fragment at click time, not stored at construction.
     */
    private final AppNotSuitableForPlatformDialogFragment fragment;

    private NotSuitableDismissListener(AppNotSuitableForPlatformDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(AppNotSuitableForPlatformDialogFragment fragment) {
        return new NotSuitableDismissListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so every button wired to this listener finishes the
        // activity.
        fragment.getActivity().finish();
    }
}
