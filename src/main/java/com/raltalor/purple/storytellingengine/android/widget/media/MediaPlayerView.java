package com.raltalor.purple.storytellingengine.android.widget.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

/**
 * Base of the views that play the media of a {@link MediaWidget}: it holds the path of the media
 * file and the loader it came with, and its subclasses implement the playback hooks.
 */
@SuppressLint("ViewConstructor")
public abstract class MediaPlayerView extends FrameLayout {

    protected final BundleLoader<? extends MediaWidget, ? extends MediaPlayerView> bundleLoader;

    @Nullable
    protected String mediaFilePath;

    protected MediaPlayerView(final Context context, final BundleLoader<? extends MediaWidget, ? extends MediaPlayerView> bundleLoader) {
        super(context);
        this.bundleLoader = bundleLoader;
    }

    public void setMediaFilePath(@Nullable final String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    /**
     * Hands the media file to the player, preparing it at once when asked to.
     */
    protected abstract void initMedia(boolean shouldPrepareEagerly);

    protected abstract void onPlay();

    protected abstract void onPause();

    protected abstract void onResume();

    protected abstract void onStop();

    protected abstract void onBuffering();

    protected abstract void onCompletion();

    protected abstract void onReset();

    /**
     * Moves the playback to the position in milliseconds.
     */
    public abstract void seekToPosition(long position);

    /**
     * Returns the length of the media in milliseconds.
     */
    public abstract long getDuration();

    /**
     * Returns the playback position in milliseconds.
     */
    protected abstract long getCurrentProgress();
}
