package com.raltalor.purple.android.app.purple.connect.manager;

import android.view.View;

/**
 * Forwards clicks on the login button to login of the captured fragment. It keeps a strong
 * reference to it.
 */
final class LoginSubmitClickListener implements View.OnClickListener {

    private final PurpleManagerLoginFragment fragment;

    private LoginSubmitClickListener(final PurpleManagerLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final PurpleManagerLoginFragment fragment) {
        return new LoginSubmitClickListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        this.fragment.login();
    }

}
