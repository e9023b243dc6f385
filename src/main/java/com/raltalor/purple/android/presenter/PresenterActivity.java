package com.raltalor.purple.android.presenter;

import android.support.v4.app.Fragment;

/**
 * An activity that hosts the fragment of a {@link ContentPresenter}.
 */
public interface PresenterActivity {

    /**
     * @return the context the presenter works in
     */
    PresenterContext getPresenterContext();

    /**
     * Shows a fragment on top of the presenter's content.
     *
     * @param fragment the fragment to show
     */
    void showFragment(Fragment fragment);
}
