/*
 * Describes ChannelContentPresenterModule to Dagger 1: ChannelContentPresenter is the only type
 * whose members it injects, it declares no static injections, and newModule creates a fresh
 * instance.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

import dagger.internal.ModuleAdapter;

public final class ChannelContentPresenterModule$$ModuleAdapter extends ModuleAdapter<ChannelContentPresenterModule> {
    private static final String[] INCLUDES = new String[]{"members/com.raltalor.purple.android.presenter.storytelling.channels.ChannelContentPresenter"};
    private static final Class<?>[] STATIC_INJECTIONS = new Class[0];
    private static final Class<?>[] OVERRIDES = new Class[0];

    public ChannelContentPresenterModule$$ModuleAdapter() {
        // Same layout as the fragment module's adapter, except that the last flag is false.
        super(ChannelContentPresenterModule.class, INCLUDES, STATIC_INJECTIONS, false, OVERRIDES, true, false);
    }

    @Override
    public ChannelContentPresenterModule newModule() {
        return new ChannelContentPresenterModule();
    }
}
