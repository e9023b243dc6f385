package com.raltalor.purple.android.app.purple.status;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

/**
 * Error dialog to be shown if the user is not allowed to access the app
 */
public class AppAccessPermissionDeniedDialogFragment extends PurpleBaseDialogFragment {

    public static final String TAG = AppAccessPermissionDeniedDialogFragment.class.getSimpleName();

    /**
     * Factory method for creating dialog fragment instances
     *
     * @return An instance of {@link AppAccessPermissionDeniedDialogFragment}
     */
    public static AppAccessPermissionDeniedDialogFragment newInstance() {
        return new AppAccessPermissionDeniedDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onCreateDialog runs only while the fragment is attached, so getActivity() gives the host
        // activity here; the OK handler finishes that same activity.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(AppResources.StringIds.app_access_denied_message)
                .setPositiveButton(android.R.string.ok, AppAccessDeniedClickListener.create(this));
        return builder.create();
    }
}
