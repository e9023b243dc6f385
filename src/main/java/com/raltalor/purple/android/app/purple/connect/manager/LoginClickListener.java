package com.raltalor.purple.android.app.purple.connect.manager;

import android.view.View;

/**
 * Forwards clicks to the static onLoginClick with the captured fragment and clicked view. It holds
 * that fragment strongly.
 */
final class LoginClickListener implements View.OnClickListener {

    private final PurpleManagerLoginFragment fragment;

    private LoginClickListener(final PurpleManagerLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final PurpleManagerLoginFragment fragment) {
        return new LoginClickListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        PurpleManagerLoginFragment.onLoginClick(this.fragment, view);
    }

}
