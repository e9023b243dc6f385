/*
 * Base for video players among the media widgets: it passes the context and bundle loader up to
 * MediaPlayerView and adds a visibility hook that subclasses may override.
 */
package com.raltalor.purple.storytellingengine.android.widget.media.video;

import android.content.Context;

import com.raltalor.purple.storytellingengine.android.widget.media.BundleLoader;
import com.raltalor.purple.storytellingengine.android.widget.media.MediaPlayerView;
import com.raltalor.purple.storytellingengine.android.widget.media.MediaWidget;

public abstract class BaseVideoView extends MediaPlayerView {

    protected BaseVideoView(
            final Context context,
            final BundleLoader<? extends MediaWidget, ? extends MediaPlayerView> bundleLoader) {
        super(context, bundleLoader);
    }

    /**
     * Does nothing by default, so a subclass that ignores visibility need not override it.
     */
    public void setVisible(final boolean visible) {
        // empty
    }
}
