package com.raltalor.purple.android.app.purple.status;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

/**
 * A dialog which is shown if the app status is either unknown, offline or
 * the locale has changed.
 */
public class AppStatusErrorDialogFragment extends PurpleBaseDialogFragment {

    public static final String TAG = AppStatusErrorDialogFragment.class.getSimpleName();
    private AppGuardResponse status;

    /**
     * Factory method for creating dialog fragment instances
     *
     * @param appGuardResponse The latest app guard response so that the user can decide to try
     *                         reloading if the network is not accessible or if the information
     *                         could not be retrieved from the server.
     * @return An instance of this dialog fragment containing the appGuardResponse
     * passed into this method
     */
    public static AppStatusErrorDialogFragment newInstance(final AppGuardResponse appGuardResponse) {
        final AppStatusErrorDialogFragment dialog = new AppStatusErrorDialogFragment();
        final Bundle args = new Bundle();
        // The response travels in the arguments bundle, so it is restored when the framework
        // re-creates the fragment; the key must match the one read in onCreate.
        args.putParcelable("ARG_RESPONSE", appGuardResponse);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so it is set before onCreateDialog. getArguments() is non-null only for
        // instances made through newInstance.
        status = getArguments().getParcelable("ARG_RESPONSE");
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // status must be non-null here: a switch on a null enum throws NullPointerException.
        switch (status.getCode()) {
            case OK:
            case UPDATE_REQUIRED:
            case FORBIDDEN:
                // Only codes that can be retried get a dialog; the other codes throw rather than
                // build a dialog with no message.
                throw new IllegalStateException();
            case LOCALE_CHANGED:
                builder.setMessage(AppResources.StringIds.app_status_locale_changed_android);
                addRetryButton(builder);
                break;
            case OFFLINE:
                builder.setMessage(AppResources.StringIds.app_status_offline_android);
                addRetryButton(builder);
                break;
            case UNKNOWN:
                builder.setMessage(AppResources.StringIds.app_status_request_failed_android);
                addRetryButton(builder);
                break;
        }
        return builder.create();
    }

    /**
     * Adds a retry button to this dialog which can be used to try a reload if
     * some error has occurred.
     *
     * @param builder The builder which is used to create the final dialog
     */
    private void addRetryButton(final AlertDialog.Builder builder) {
        // Retry works only if the host implements OnDialogFragmentListener; otherwise the click
        // does nothing and the dialog stays open.
        builder.setPositiveButton(AppResources.StringIds.retry, AppStatusErrorClickListener.create(this));
    }
}
