/*
 * Dialog shown when a content package's file cannot be found, offering to update the kiosk or
 * cancel. newInstance stores the ContentPackage as a parcelable in the fragment arguments, and
 * onCreate reads it back into content, so the package survives the fragment being recreated. The
 * positive button's listener leads to onRetryClicked, which drops the stored issue for that
 * package id and version from the kiosk manager and starts a refresh. The injected kioskManager
 * and the content read in onCreate must both be set before the retry button is pressed.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;
import com.raltalor.purple.android.content.ContentPackage;

import javax.inject.Inject;

public class PackageFileNotFoundErrorDialogFragment extends PurpleBaseDialogFragment {

    /**
     * Simple class name, used as the fragment tag when showing the dialog.
     */
    public static final String TAG = PackageFileNotFoundErrorDialogFragment.class.getSimpleName();

    private static final String ARG_CONTENT_BUNDLE = "ARG_CONTENT_BUNDLE";

    @Inject
    PurpleKioskManager kioskManager;

    ContentPackage content;

    /**
     * Use this instead of the constructor: onCreate reads content only from the argument bundle
     * set here, so without it getArguments() is null.
     */
    public static PackageFileNotFoundErrorDialogFragment newInstance(final ContentPackage content) {
        PackageFileNotFoundErrorDialogFragment fragment = new PackageFileNotFoundErrorDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CONTENT_BUNDLE, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        content = getArguments().getParcelable(ARG_CONTENT_BUNDLE);
    }

    /**
     * Button texts are string resource ids; retry goes through PackageNotFoundRetryListener bound
     * to this fragment, while cancel uses a shared listener instance that needs no fragment state.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // @formatter:off
        return new AlertDialog.Builder(getActivity())
               .setTitle(AppResources.StringIds.kiosk_issue_not_found_title)
               .setMessage(AppResources.StringIds.kiosk_issue_not_found_message)
               .setPositiveButton(AppResources.StringIds.update_kiosk, PackageNotFoundRetryListener.create(this))
               .setNegativeButton(AppResources.StringIds.cancel, PackageNotFoundDismissListener.instance())
               .create();
        // @formatter:on
    }

    /**
     * Dismisses first, then removes the issue keyed by the package id and version so the refresh
     * that follows can fetch it again instead of reusing the broken entry.
     */
    void onRetryClicked(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        kioskManager.removeIssue(content.getId(), content.getVersion());
        kioskManager.refresh();
    }

    /**
     * Static because cancelling only closes the dialog and touches no fragment field.
     */
    static void onDismissClicked(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }

}
