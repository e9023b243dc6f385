/*
 * Dialog fragment showing a fixed alert with a hint title, a dial-error message and a single OK
 * button. It carries no arguments or state, so newInstance only calls the no-argument constructor.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DialErrorDialogFragment extends PurpleBaseDialogFragment {

    private static final Logger logger = LoggerFactory.getLogger(DialErrorDialogFragment.class);

    public static final String TAG = DialErrorDialogFragment.class.getSimpleName();

    public static DialErrorDialogFragment newInstance() {
        return new DialErrorDialogFragment();
    }

    public DialErrorDialogFragment() {
        super(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has no listener; AlertDialog dismisses itself when one of its buttons is
        // pressed, so the click does nothing else.
        return new AlertDialog.Builder(getActivity())
                .setTitle(AppResources.StringIds.hint)
                .setMessage(AppResources.StringIds.dialog_dial_error_message)
                .setPositiveButton(AppResources.StringIds.ok, null)
                .create();
    }

}
