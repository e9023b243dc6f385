/*
 * A confirmation dialog for an issue that cannot be opened yet. It is built through newInstance,
 * which stores the issue id and a purchased flag in the fragment arguments, and onCreate reads
 * them back. The flag chooses between the download and purchase wording and positive button.
 * Button clicks only dismiss or cancel the dialog. The caller reads the chosen issue back through
 * getIssueId.
 */
package com.raltalor.purple.android.kiosk.purple.search;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

public class KioskIssueNotAvailableDialog extends PurpleBaseDialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = KioskIssueNotAvailableDialog.class.getSimpleName();

    private static final String ARG_ISSUE_ID = "ARG_ISSUE_ID";
    private static final String ARG_ISSUE_IS_PURCHASED = "ARG_ISSUE_IS_PURCHASED";

    private String issueId;
    private boolean purchased;

    /**
     * Only the issue id is stored, not the whole Issue, so the arguments bundle stays small and
     * survives the fragment being recreated by the system.
     */
    public static KioskIssueNotAvailableDialog newInstance(Issue target, boolean purchased) {

        KioskIssueNotAvailableDialog dialog = new KioskIssueNotAvailableDialog();

        Bundle bundle = new Bundle();
        bundle.putString(ARG_ISSUE_ID, target.getIssueId());
        bundle.putBoolean(ARG_ISSUE_IS_PURCHASED, purchased);

        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * The public no-argument constructor lets the framework recreate the fragment; any state it
     * needs comes back from the arguments.
     */
    public KioskIssueNotAvailableDialog() {
        super(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();

        // The arguments are assumed to be set, so creating this dialog without newInstance fails
        // here with a NullPointerException.
        issueId = arguments.getString(ARG_ISSUE_ID);
        purchased = arguments.getBoolean(ARG_ISSUE_IS_PURCHASED, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());

        builder.setTitle(AppResources.StringIds.kiosk_search_issue_not_available_title);

        // With the flag true, the user sees the download message and button; otherwise they see
        // the purchase message and button. The title is the same in both cases.
        if (purchased) {
            builder.setMessage(AppResources.StringIds.kiosk_search_issue_not_available_download);
            builder.setPositiveButton(AppResources.StringIds.download, this);
        } else {
            builder.setMessage(AppResources.StringIds.kiosk_search_issue_not_available_purchase);
            builder.setPositiveButton(AppResources.StringIds.purchase, this);
        }

        builder.setNegativeButton(AppResources.StringIds.cancel, this);

        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positive button dismisses and the negative button cancels, so the two outcomes can
        // be told apart. No neutral button is set, so the default branch is never reached.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();
                break;
            default:
                break;
        }
    }

    public String getIssueId() {
        return issueId;
    }

}
