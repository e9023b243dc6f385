/*
 * Base dialog fragment that can hand itself to a hosting parent fragment or activity during
 * onCreate, and reports the dialog's outcome to the parent fragment, or else the activity, when it
 * implements OnDialogFragmentListener. A cancel reports RESULT_CANCELED, and a plain dismiss while
 * the view is alive reports BUTTON_POSITIVE.
 */
package com.raltalor.purple.android.commons;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import de.psdev.stabbedandroid.b;

/**
 * Base class for DialogFragments.
 */
public abstract class PurpleBaseDialogFragment extends DialogFragment {

    /**
     * True from onCancel until the next onCreate, so the dismiss that follows a cancel does not
     * also report a positive result.
     */
    protected boolean cancelled;

    /**
     * True between onDestroyView and the next onStart, and a dismiss in that window is not
     * reported.
     */
    protected boolean viewDestroyed;

    private final boolean attachListener;

    protected PurpleBaseDialogFragment() {
        this(true);
    }

    protected PurpleBaseDialogFragment(final boolean attachListener) {
        this.attachListener = attachListener;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // add fragment to object graph here to allow injection in onCreate()
        if (attachListener) {
            // The parent fragment wins over the activity, and if neither is an instance of b
            // nothing is called.
            if (getParentFragment() instanceof b) {
                ((b) getParentFragment()).a(this);
            } else if (getActivity() instanceof b) {
                ((b) getActivity()).a(this);
            }
        }

        super.onCreate(savedInstanceState);
        cancelled = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        viewDestroyed = false;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // don't dismiss the dialog when called onDestroyView() if it has been retained.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        // Set before super.onDestroyView(), which may dismiss the dialog, so that dismiss is not
        // reported as a positive result.
        viewDestroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
        cancelled = true;
        if (getParentFragment() != null && getParentFragment() instanceof OnDialogFragmentListener) {
            ((OnDialogFragmentListener) getParentFragment()).onDialogResult(this, Activity.RESULT_CANCELED);
        } else if (getActivity() instanceof OnDialogFragmentListener) {
            ((OnDialogFragmentListener) getActivity()).onDialogResult(this, Activity.RESULT_CANCELED);
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!cancelled && dialog != null && !viewDestroyed) {
            if (getParentFragment() != null && getParentFragment() instanceof OnDialogFragmentListener) {
                ((OnDialogFragmentListener) getParentFragment()).onDialogResult(this, DialogInterface.BUTTON_POSITIVE);
            } else if (getActivity() instanceof OnDialogFragmentListener) {
                ((OnDialogFragmentListener) getActivity()).onDialogResult(this, DialogInterface.BUTTON_POSITIVE);
            }
        }
    }
}
