/*
 * Reports an InsufficientSpaceException. newInstance stores the exception and a duringInstall flag
 * in the arguments, onCreate reads them back into fields, and onCreateDialog formats the needed
 * and available byte counts into the message. duringInstall picks the extraction title and
 * message, and otherwise the download ones are used. OK is wired to NotEnoughSpaceClickListener.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.content.InsufficientSpaceException;

import javax.annotation.Nonnull;

/**
 * error dialog to show if an exception of type {@link InsufficientSpaceException} is caught
 *
 */
public class NotEnoughSpaceErrorDialogFragment extends PurpleBaseDialogFragment {
    public static final String TAG = NotEnoughSpaceErrorDialogFragment.class.getSimpleName();

    private InsufficientSpaceException exception;
    private boolean duringInstall;

    /**
     * create a new instance of this dialog fragment
     *
     * @param duringInstall flag if error occurred during package install
     * @return new instance of {@link NotEnoughSpaceErrorDialogFragment}
     */
    public static NotEnoughSpaceErrorDialogFragment newInstance(@Nonnull final InsufficientSpaceException exception, final boolean duringInstall) {
        NotEnoughSpaceErrorDialogFragment fragment = new NotEnoughSpaceErrorDialogFragment();
        Bundle arguments = new Bundle();
        // Stored in the arguments rather than a field alone, so onCreate can read it again after
        // the fragment is recreated.
        arguments.putSerializable("ARG_EXCEPTION", exception);
        arguments.putBoolean("ARG_DURING_INSTALL", duringInstall);
        fragment.setArguments(arguments);
        return fragment;
    }

    public NotEnoughSpaceErrorDialogFragment() {
        super(false);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The fragment must be created through newInstance; without this argument the exception
        // stays null and onCreateDialog fails on it.
        exception = (InsufficientSpaceException) arguments.getSerializable("ARG_EXCEPTION");
        duringInstall = arguments.getBoolean("ARG_DURING_INSTALL");
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        InsufficientSpaceException insufficientSpaceException = exception;
        // formatByteCount turns the raw byte counts into display text before they go into the
        // message.
        final String neededText = MiscUtils.formatByteCount(insufficientSpaceException.getNeededSpace());
        final String availableText = MiscUtils.formatByteCount(insufficientSpaceException.getAvailableSpace());
        // Both message strings take the needed text first and the available text second as format
        // arguments.
        final String message = getString(duringInstall ?
                AppResources.StringIds.dialog_extraction_not_enough_space_message
                : AppResources.StringIds.dialog_download_not_enough_space_message_android, neededText, availableText);
        return new AlertDialog.Builder(getActivity())
                .setTitle(duringInstall ? AppResources.StringIds.dialog_extraction_not_enough_space_title
                        : AppResources.StringIds.dialog_download_not_enough_space_title)
                .setMessage(message)
                .setPositiveButton(AppResources.StringIds.ok, NotEnoughSpaceClickListener.instance())
                .create();
    }
}
