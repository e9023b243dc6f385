/*
 * Forwards each editor action on the login field, with its view, action id and key event, to the
 * fragment's static handleLoginEditorAction.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.view.KeyEvent;
import android.widget.TextView;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {

    private final BaseEntitlementFragment fragment;

    private LoginEditorActionListener(BaseEntitlementFragment fragment) {
        this.fragment = fragment;
    }

    public static TextView.OnEditorActionListener create(BaseEntitlementFragment fragment) {
        return new LoginEditorActionListener(fragment);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The fragment's boolean is returned unchanged; true tells the TextView the action was
        // consumed.
        return BaseEntitlementFragment.handleLoginEditorAction(fragment, v, actionId, event);
    }
}
