package com.raltalor.purple.android.kiosk.purple.channels;

import com.raltalor.purple.android.kiosk.purple.tutorial.OverlayCallback;

/**
 * Forwards the tutorial-finished callback to the fragment's static handler. It holds a strong
 * reference to the fragment.
 */
final class ChannelFeedListener implements OverlayCallback
{

    private final KioskChannelFeedFragment fragment;

    private ChannelFeedListener(KioskChannelFeedFragment fragment)
    {
        this.fragment = fragment;
    }

    public static OverlayCallback create(KioskChannelFeedFragment fragment)
    {
        return new ChannelFeedListener(fragment);
    }

    @Override
    public void onTutorialFinished()
    {
        KioskChannelFeedFragment.handleTutorialFinished(fragment);
    }
}
