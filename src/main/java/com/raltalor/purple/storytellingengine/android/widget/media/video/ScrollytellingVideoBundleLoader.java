package com.raltalor.purple.storytellingengine.android.widget.media.video;

import com.raltalor.purple.storytellingengine.android.widget.media.BundleLoader;

/**
 * Loads the video of a {@link VideoWidget} into a {@link ScrollytellingVideoView}.
 */
public class ScrollytellingVideoBundleLoader extends BundleLoader<VideoWidget, ScrollytellingVideoView> {
}
