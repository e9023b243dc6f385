/*
 * Presenter factory that delegates to the fragment's getPresenter. Each createPresenter call
 * returns whatever the fragment returns at that moment.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.commons.mvp.Presenter;
import com.raltalor.purple.android.commons.mvp.PresenterFactory;

final class StorytellingPresenterProviderBase implements PresenterFactory {

    private final StorytellingPresenterBaseFragment fragment;

    private StorytellingPresenterProviderBase(final StorytellingPresenterBaseFragment fragment) {
        this.fragment = fragment;
    }

    public static PresenterFactory create(final StorytellingPresenterBaseFragment fragment) {
        return new StorytellingPresenterProviderBase(fragment);
    }

    @Override
    public Presenter createPresenter() {
        return this.fragment.getPresenter();
    }
}
