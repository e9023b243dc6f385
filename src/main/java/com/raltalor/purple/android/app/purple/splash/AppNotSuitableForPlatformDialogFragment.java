/*
 * Alert dialog telling the user that the app does not suit a platform, whose name is passed in
 * through the fragment arguments.
 */
package com.raltalor.purple.android.app.purple.splash;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

import org.apache.commons.lang3.StringUtils;

public class AppNotSuitableForPlatformDialogFragment extends PurpleBaseDialogFragment {

    public static final String TAG = AppNotSuitableForPlatformDialogFragment.class.getSimpleName();

    private String platform;

    public static AppNotSuitableForPlatformDialogFragment newInstance(String platform) {
        AppNotSuitableForPlatformDialogFragment fragment = new AppNotSuitableForPlatformDialogFragment();
        Bundle args = new Bundle();
        // The name goes into the arguments bundle rather than a field, so it survives when the
        // fragment is recreated; onCreate reads it back.
        args.putString("PLATFORM", platform);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.platform = getArguments().getString("PLATFORM");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The platform name is capitalized to fill the message's format argument, so "android"
        // becomes "Android"; StringUtils.capitalize returns null for a null name.
        builder.setMessage(getString(AppResources.StringIds.app_unsuitable_android, StringUtils.capitalize(this.platform)));
        // confirming the dialog closes the hosting activity
        builder.setPositiveButton(android.R.string.ok, NotSuitableDismissListener.create(this));
        return builder.create();
    }
}
