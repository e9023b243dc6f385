/*
 * Builds the alert shown before initialization when a non-debug build runs in test mode: one
 * message and a single OK button.
 */
package com.raltalor.purple.android.app.purple.splash;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

/**
 * Dialog fragment informing the user that the app is a test version.
 */
public class TestAppNoteDialogFragment extends PurpleBaseDialogFragment {
    /**
     * SplashActivity looks this tag up so that it never adds a second note while one is attached.
     */
    public static final String TAG = TestAppNoteDialogFragment.class.getSimpleName();

    public static TestAppNoteDialogFragment newInstance() {
        return new TestAppNoteDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The OK button only dismisses the dialog; this listener starts no initialization itself.
        builder.setMessage(AppResources.StringIds.test_app_message_android)
                .setPositiveButton(android.R.string.ok, DismissOnClickListener.getInstance());

        return builder.create();
    }
}
