/*
 * Forwards each editor action on the credentials field, with its view, action id and key event, to
 * the fragment's static handleCredentialsEditorAction.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.view.KeyEvent;
import android.widget.TextView;

final class CredentialsEditorActionListener implements TextView.OnEditorActionListener {

    private final BaseEntitlementFragment fragment;

    private CredentialsEditorActionListener(BaseEntitlementFragment fragment) {
        this.fragment = fragment;
    }

    public static TextView.OnEditorActionListener create(BaseEntitlementFragment fragment) {
        return new CredentialsEditorActionListener(fragment);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The fragment's boolean is returned unchanged; true tells the TextView the action was
        // consumed.
        return BaseEntitlementFragment.handleCredentialsEditorAction(fragment, v, actionId, event);
    }
}
