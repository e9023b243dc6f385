/*
 * Error dialog whose title and message come from fixed string resources. The URL given to
 * newInstance is only stored in the fragment arguments under the key "URL" and read back by
 * getUrl; it is never shown.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

/**
 * Displays an error message from the browser.
 */
public class BrowserErrorDialogFragment extends PurpleBaseDialogFragment {

    public static final String TAG = BrowserErrorDialogFragment.class.getSimpleName();

    public static BrowserErrorDialogFragment newInstance() {
        // Stores a null URL, so getUrl returns null for dialogs made this way.
        return newInstance(null);
    }

    public static BrowserErrorDialogFragment newInstance(String url) {
        BrowserErrorDialogFragment browserErrorDialogFragment = new BrowserErrorDialogFragment();

        Bundle args = new Bundle();
        // Kept in the arguments Bundle rather than a field, so the value survives the system
        // recreating the fragment.
        args.putString("URL", url);
        browserErrorDialogFragment.setArguments(args);

        return browserErrorDialogFragment;
    }

    public BrowserErrorDialogFragment() {
        super(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The only button closes the dialog through the shared DismissClickListener and triggers
        // nothing else.
        return new AlertDialog.Builder(getActivity())
                .setTitle(AppResources.StringIds.hint)
                .setMessage(AppResources.StringIds.inapp_browser_load_failed_error)
                .setPositiveButton(AppResources.StringIds.ok, DismissClickListener.getInstance())
                .create();
    }

    public String getUrl() {
        // Reads back the value stored by newInstance.
        return getArguments().getString("URL");
    }
}
