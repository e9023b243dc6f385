package com.raltalor.purple.android.app.purple.status;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.raltalor.purple.android.commons.OnDialogFragmentListener;

/**
 * Retry button of the app status error dialog: hands the retry result to the hosting activity, which
 * performs the retry.
 */
final class AppStatusErrorClickListener implements DialogInterface.OnClickListener {

    private final AppStatusErrorDialogFragment fragment;

    private AppStatusErrorClickListener(final AppStatusErrorDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(final AppStatusErrorDialogFragment fragment) {
        return new AppStatusErrorClickListener(fragment);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final FragmentActivity activity = fragment.getActivity();
        // The hosting activity is responsible for performing the retry
        if (activity instanceof OnDialogFragmentListener) {
            ((OnDialogFragmentListener) activity).onDialogResult(fragment, 1);
            // Dismissed after the listener call, so the listener still sees this fragment
            // while it is showing.
            dialog.dismiss();
        }
    }
}
