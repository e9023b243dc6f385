package com.raltalor.purple.storytellingengine.android.widget.media;

/**
 * Loads the media of a kind of {@link MediaWidget} into its kind of {@link MediaPlayerView}.
 *
 * @param <W> the type of the media widget
 * @param <V> the type of the view that plays it
 */
public abstract class BundleLoader<W extends MediaWidget, V extends MediaPlayerView> {
}
