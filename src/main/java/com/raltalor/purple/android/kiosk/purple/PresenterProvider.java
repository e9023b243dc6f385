package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.commons.mvp.Presenter;
import com.raltalor.purple.android.commons.mvp.PresenterFactory;

/**
 * createPresenter() returns whatever the fragment's getPresenter yields. Repeated calls therefore
 * need not produce new presenter instances.
 */
final class PresenterProvider implements PresenterFactory {

    private final BasePresenterFragment fragment;

    private PresenterProvider(BasePresenterFragment fragment) {
        this.fragment = fragment;
    }

    public static PresenterFactory create(BasePresenterFragment fragment) {
        return new PresenterProvider(fragment);
    }

    @Override
    public Presenter createPresenter() {
        return fragment.getPresenter();
    }
}
