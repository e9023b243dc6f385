/*
 * Runnable that updates a swipe refresh indicator. The spinner shows while the fragment's kiosk
 * manager reports a sync in progress, or when the flag captured at creation is true, so passing
 * false cannot hide it during a sync.
 */
package com.raltalor.purple.android.kiosk.purple.channels;

import android.support.v4.widget.SwipeRefreshLayout;

final class ChannelFeedRefreshRunnable implements Runnable
{

    private final KioskChannelFeedFragment fragment;
    private final SwipeRefreshLayout layout;
    private final boolean refreshing;

    private ChannelFeedRefreshRunnable(KioskChannelFeedFragment fragment, SwipeRefreshLayout layout, boolean refreshing)
    {
        this.fragment = fragment;
        this.layout = layout;
        this.refreshing = refreshing;
    }

    public static Runnable create(KioskChannelFeedFragment fragment, SwipeRefreshLayout layout, boolean refreshing)
    {
        return new ChannelFeedRefreshRunnable(fragment, layout, refreshing);
    }

    @Override
    public void run()
    {
        layout.setRefreshing(fragment.purpleKioskManager.isSyncing() || refreshing);
    }
}
