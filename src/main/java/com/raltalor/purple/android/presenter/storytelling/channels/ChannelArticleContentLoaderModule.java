package com.raltalor.purple.android.presenter.storytelling.channels;

import com.raltalor.purple.android.kiosk.purple.ArticleUpdateAvailableDialogFragment;
import com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterModule;

import dagger.Module;

/**
 * The module of a {@link ChannelArticleContentLoaderFragment}: it lets the fragment and its update
 * dialog be injected from the graph of the presenter.
 */
@Module(addsTo = MultiIssueContentPresenterModule.class,
        injects = {ChannelArticleContentLoaderFragment.class, ArticleUpdateAvailableDialogFragment.class},
        library = true)
public class ChannelArticleContentLoaderModule {
}
