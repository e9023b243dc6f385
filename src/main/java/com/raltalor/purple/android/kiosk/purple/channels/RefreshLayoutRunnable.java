package com.raltalor.purple.android.kiosk.purple.channels;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Runnable that starts the refresh animation of the captured layout when run.
 */
final class RefreshLayoutRunnable implements Runnable
{

    private final SwipeRefreshLayout layout;

    private RefreshLayoutRunnable(SwipeRefreshLayout layout)
    {
        this.layout = layout;
    }

    public static Runnable create(SwipeRefreshLayout layout)
    {
        return new RefreshLayoutRunnable(layout);
    }

    @Override
    public void run()
    {
        layout.setRefreshing(true);
    }
}
