/*
 * Confirmation dialog for deleting an issue. newInstance copies the issue's id and display name
 * into the fragment arguments, which the framework keeps across recreation, and onCreateDialog
 * reads them back to build the message and to give the OK button a DeleteIssueClickListener for
 * that id. Cancel uses the shared DeleteIssueDismissListener.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeleteIssueDialogFragment extends PurpleBaseDialogFragment {

    static final Logger logger = LoggerFactory.getLogger(DeleteIssueDialogFragment.class);

    public static final String TAG = DeleteIssueDialogFragment.class.getSimpleName();

    /**
     * Package-private so the injection adapter can assign kioskManager and kioskContext directly.
     */
    @Inject
    PurpleKioskManager kioskManager;

    @Inject
    KioskContext kioskContext;

    /**
     * {@link String} constant to put the issueId in the arguments of the fragment.
     */
    private static final String ARG_ISSUE_ID = "ARG_ISSUE_ID";

    /**
     * {@link String} constant to put the issueDisplayName in the arguments of the fragment.
     */
    private static final String ARG_ISSUE_DISPLAY_NAME = "ARG_ISSUE_DISPLAY_NAME";

    /**
     * Create the fragment only through this method: onCreateDialog reads the arguments it sets,
     * and getArguments is null otherwise.
     */
    public static DeleteIssueDialogFragment newInstance(final Issue issue) {
        final DeleteIssueDialogFragment deleteIssueDialogFragment = new DeleteIssueDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putString(ARG_ISSUE_ID, issue.getIssueId());
        arguments.putString(ARG_ISSUE_DISPLAY_NAME, issue.getDisplayName());
        deleteIssueDialogFragment.setArguments(arguments);

        return deleteIssueDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final String issueId = getArguments().getString(ARG_ISSUE_ID);
        final String issueDisplayName = getArguments().getString(ARG_ISSUE_DISPLAY_NAME);

        // The message is formatted with the display name, while the OK listener receives this
        // fragment and the issue id.
        return new AlertDialog.Builder(getActivity()).setTitle(AppResources.StringIds.delete_issue_title)
                .setMessage(getString(AppResources.StringIds.delete_issue_message_android, issueDisplayName))
                .setPositiveButton(android.R.string.ok, DeleteIssueClickListener.create(this, issueId))
                .setNegativeButton(android.R.string.cancel, DeleteIssueDismissListener.getInstance())
                .create();
    }
}
