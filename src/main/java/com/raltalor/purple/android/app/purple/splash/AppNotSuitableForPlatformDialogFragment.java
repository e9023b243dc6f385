package com.raltalor.purple.android.app.purple.splash;

import android.app.Dialog;
import android.os.Bundle;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

import org.apache.commons.lang3.StringUtils;

public class AppNotSuitableForPlatformDialogFragment extends PurpleBaseDialogFragment {

    public static final String TAG = AppNotSuitableForPlatformDialogFragment.class.getSimpleName();

    private String platform;

    public static AppNotSuitableForPlatformDialogFragment newInstance(String platform) {
        AppNotSuitableForPlatformDialogFragment fragment = new AppNotSuitableForPlatformDialogFragment();
        Bundle args = new Bundle();
        args.putString("PLATFORM", platform);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the fragment arguments so the value survives fragment recreation.
        this.platform = getArguments().getString("PLATFORM");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.support.v7.app.c.a_2 builder = new android.support.v7.app.c.a_2(getActivity());
        // If PLATFORM is absent, capitalize passes null through unchanged into the message.
        builder.b(getString(AppResources.StringIds.app_unsuitable_android, StringUtils.capitalize(this.platform)));
        // confirming the dialog closes the hosting activity
        builder.a(android.R.string.ok, (dialog, which) -> getActivity().finish());
        return builder.b();
    }
}
