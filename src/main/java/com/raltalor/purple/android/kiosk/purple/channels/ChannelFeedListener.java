package com.raltalor.purple.android.kiosk.purple.channels;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.kiosk.purple.tutorial.TutorialOverlay.OverlayCallback;

/**
 * Marks the channel feed tutorial as finished and drops the fragment's overlay. It holds a strong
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
        // The flag is written only when the tutorial finishes, so dismissing the view
        // earlier shows it again next time.
        fragment.persistentDataService.putBoolean(AppResources.StringIds.pref_kiosk_channel_feed_tutorial_finished, true);
        fragment.showcaseHelper = null;
    }
}
