/*
 * Presenter factory that delegates to the fragment's getPresenter. Each createPresenter call
 * returns whatever the fragment returns at that moment.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.commons.mvp.Presenter;
import com.raltalor.purple.android.commons.mvp.PresenterFactory;

final class StabbedPresenterProvider implements PresenterFactory {

    private final StabbedStorytellingContentPresenterFragment fragment;

    private StabbedPresenterProvider(final StabbedStorytellingContentPresenterFragment fragment) {
        this.fragment = fragment;
    }

    public static PresenterFactory create(final StabbedStorytellingContentPresenterFragment fragment) {
        return new StabbedPresenterProvider(fragment);
    }

    @Override
    public Presenter createPresenter() {
        return this.fragment.getPresenter();
    }
}
