package com.raltalor.purple.android.presenter.storytelling.channels;

import dagger.Module;

/**
 * The module of the {@link ChannelContentPresenter}.
 */
@Module(injects = ChannelContentPresenter.class)
public class ChannelContentPresenterModule {
}
