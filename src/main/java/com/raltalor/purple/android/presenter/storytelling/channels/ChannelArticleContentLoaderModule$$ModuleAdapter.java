/*
 * Describes ChannelArticleContentLoaderModule to Dagger 1: the "members/" keys of the two fragment
 * types it can inject, an empty static-injection list, and a factory for the module instance.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

import dagger.internal.ModuleAdapter;

public final class ChannelArticleContentLoaderModule$$ModuleAdapter extends ModuleAdapter<ChannelArticleContentLoaderModule> {
    private static final String[] INCLUDES = new String[]{"members/com.raltalor.purple.android.presenter.storytelling.channels.ChannelArticleContentLoaderFragment", "members/com.raltalor.purple.android.kiosk.purple.ArticleUpdateAvailableDialogFragment"};
    private static final Class<?>[] STATIC_INJECTIONS = new Class[0];
    private static final Class<?>[] OVERRIDES = new Class[0];

    public ChannelArticleContentLoaderModule$$ModuleAdapter() {
        // Passes true for both trailing flags, unlike ChannelContentPresenterModule's adapter,
        // whose last flag is false.
        super(ChannelArticleContentLoaderModule.class, INCLUDES, STATIC_INJECTIONS, false, OVERRIDES, true, true);
    }

    @Override
    public ChannelArticleContentLoaderModule newModule() {
        return new ChannelArticleContentLoaderModule();
    }
}
