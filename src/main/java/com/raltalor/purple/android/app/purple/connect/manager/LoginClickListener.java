package com.raltalor.purple.android.app.purple.connect.manager;

import android.view.View;

/**
 * Forwards clicks on the sign-up button to openSignUp of the captured fragment. It holds that
 * fragment strongly.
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
        this.fragment.openSignUp();
    }

}
