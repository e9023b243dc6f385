/*
 * Shows a delete confirmation dialog with a caller-supplied message and cancel and ok buttons.
 * newInstance stores the message in the fragment arguments, and onCreateDialog reads it back and
 * builds the dialog. onStart then tints the platform title and divider. Button presses go to the
 * shared listener instances passed to the builder.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;
import com.raltalor.purple.android.commons.view.ViewUtils;

public class PurpleManagerDeleteDialogFragment extends PurpleBaseDialogFragment {

    public static final String TAG = PurpleManagerDeleteDialogFragment.class.getSimpleName();

    /**
     * Filled from the arguments in onCreateDialog; stays null if the fragment was created without
     * newInstance.
     */
    private String message;

    public PurpleManagerDeleteDialogFragment() {
        super();
    }

    public static PurpleManagerDeleteDialogFragment newInstance(String message) {
        PurpleManagerDeleteDialogFragment fragment = new PurpleManagerDeleteDialogFragment();

        Bundle bundle = new Bundle();
        // Kept in the arguments, so the message survives the fragment being recreated.
        bundle.putString("dialog_message", message);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            message = args.getString("dialog_message");
        }

        // Both buttons use shared listener instances from getInstance, not objects tied to this
        // fragment.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(AppResources.StringIds.delete)
                .setMessage(message)
                .setNegativeButton(AppResources.StringIds.cancel, DeleteDialogNegativeListener.getInstance())
                .setPositiveButton(AppResources.StringIds.ok, DeleteDialogPositiveListener.getInstance())
                .create();

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog alertDialog = getDialog();

        // tint the platform dialog title and its divider, if present
        Resources resources = getResources();
        // getIdentifier returns 0 when the platform lacks an id of that name; tinting is skipped
        // for any view that comes back null.
        TextView titleText = (TextView) ViewUtils.findView(alertDialog, resources.getIdentifier("alertTitle", "id", "android"));
        if (titleText != null) {
            titleText.setTextColor(ContextCompat.getColor(getContext(), AppResources.ColorIds.purple));
        }
        View decorationLine = ViewUtils.findView(alertDialog, resources.getIdentifier("titleDivider", "id", "android"));
        if (decorationLine != null) {
            decorationLine.setBackgroundColor(ContextCompat.getColor(getContext(), AppResources.ColorIds.purple));
        }
    }
}
