/*
 * Gives this screen's fragments typed access to their host activity, plus a short toast that is
 * silently skipped when the fragment is detached.
 */
package com.raltalor.purple.android.app.purple.connect.composer;

import android.widget.Toast;

import com.raltalor.purple.android.app.purple.PurpleAppBaseFragment;

/**
 * Base class for all Fragments in the ComposerConnect context.
 */
public abstract class ComposerConnectBaseFragment extends PurpleAppBaseFragment {

    /**
     * The cast throws ClassCastException if the host is another activity, and the method returns
     * null while the fragment is detached.
     */
    protected ComposerConnectActivity getConnectActivity() {
        return (ComposerConnectActivity) getActivity();
    }

    protected void showToast(final CharSequence message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
