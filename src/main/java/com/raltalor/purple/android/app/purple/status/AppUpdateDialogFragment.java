package com.raltalor.purple.android.app.purple.status;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

import javax.inject.Inject;

/**
 * Define an dialog fragment which will be shown if an app update is required
 */
public class AppUpdateDialogFragment extends PurpleBaseDialogFragment {

    public static final String TAG = AppUpdateDialogFragment.class.getSimpleName();

    /**
     * Package-private so the inject adapter in this package can assign it; it must be injected
     * before the button is clicked.
     */
    @Inject
    AppStatusManager appStatusManager;

    @Inject
    AppConfigurationManager appConfigurationManager;

    String updateUrl;

    /**
     * Creates an instance of this {@link AppUpdateDialogFragment} and is used to create a new
     * fragment which can be shown in case of an app update is required.
     *
     * @param updateUrl The URL where the update can be downloaded from
     * @return Returns a fully functioning update dialog
     */
    public static AppUpdateDialogFragment newInstance(final String updateUrl) {
        final AppUpdateDialogFragment dialog = new AppUpdateDialogFragment();
        final Bundle args = new Bundle();
        // The URL may be null or empty; the click handler then falls back to the store listing.
        args.putString("UPDATE_URL", updateUrl);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the arguments so the URL survives fragment re-creation.
        updateUrl = getArguments().getString("UPDATE_URL");
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(AppResources.StringIds.app_force_update_message_android))
                .setPositiveButton(AppResources.StringIds.app_force_update, AppUpdateClickListener.create(this));
        return builder.create();
    }

    void handleUpdateClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // Open the manager website, the store listing or the given update URL
        if (appConfigurationManager.isTestMode()) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(AppResources.StringIds.purple_manager_website))));
        } else if (TextUtils.isEmpty(updateUrl)) {
            startActivity(appStatusManager.getStoreIntent());
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
        }
        // The activity is finished even after starting the target, so the app cannot
        // be used without updating.
        getActivity().finish();
    }

}
