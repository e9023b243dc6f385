/*
 * Shows an alert with a title, a message and one OK button that the user cannot cancel, then tints
 * the title text and title divider purple once the dialog is on screen. newInstance puts the title
 * and message into the arguments bundle. onCreate reads them back, and onCreateDialog builds the
 * AlertDialog from them. In this document the versions fragment shows it when a kiosk issue has no
 * contents, and that fragment's onDialogResult dismisses it on RESULT_OK.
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

public class PurpleManagerEmptyContentDialogFragment extends PurpleBaseDialogFragment {

    public static final String TAG = PurpleManagerEmptyContentDialogFragment.class.getSimpleName();

    private String title;
    private String message;

    /**
     * The strings go into the arguments bundle rather than into fields, so they are still there
     * when the framework recreates the fragment; onCreate reads them under the same two keys.
     */
    public static PurpleManagerEmptyContentDialogFragment newInstance(String title, String message) {
        PurpleManagerEmptyContentDialogFragment instance = new PurpleManagerEmptyContentDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putString("dialog_title", title);
        arguments.putString("dialog_message", message);
        instance.setArguments(arguments);

        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        title = arguments.getString("dialog_title");
        message = arguments.getString("dialog_message");

        // Together with setCanceledOnTouchOutside in onCreateDialog, this makes the OK button the
        // only way out, because back presses do not cancel the dialog.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(AppResources.StringIds.ok, EmptyContentDialogClickListener.create(this))
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, so the framework's title and divider views exist only
        // after this call; lookups placed before it would find nothing.
        super.onStart();
        Resources resources = getResources();
        // getIdentifier looks up a view id of the android package by name. If the current theme
        // has no such view, the lookup finds nothing and the null check skips the tint.
        TextView titleView = (TextView) ViewUtils.findView(getDialog(), resources.getIdentifier("alertTitle", "id", "android"));
        if (titleView != null) {
            titleView.setTextColor(ContextCompat.getColor(getContext(), AppResources.ColorIds.purple));
        }
        View titleDivider = ViewUtils.findView(getDialog(), resources.getIdentifier("titleDivider", "id", "android"));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(ContextCompat.getColor(getContext(), AppResources.ColorIds.purple));
        }
    }
}
