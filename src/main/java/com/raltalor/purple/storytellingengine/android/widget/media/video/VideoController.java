/*
 * Shows a video widget's file in a platform VideoView, adding playback controls when the widget
 * asks for them. loadContent only sets the video path and runs the callback without waiting for
 * the player. For autoplay widgets, start posts playRunnable after the start delay. pause and
 * markReady cancel that post and pause playback, and unloadContent cancels it and stops playback.
 */
package com.raltalor.purple.storytellingengine.android.widget.media.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.raltalor.purple.storytellingengine.android.StateBundle;
import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;

import java.io.FileNotFoundException;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller of a {@link VideoWidget}: the platform's video player shows the content's video
 * file. An autoplay video starts with its scene, after the widget's start delay, and stops when
 * the scene is paused or left.
 */
public class VideoController extends AbstractWidgetController<VideoWidget, VideoView> {

    private static final Logger logger = LoggerFactory.getLogger(VideoController.class);

    /**
     * Kept as one instance so removeCallbacks can find and cancel the exact runnable that
     * postDelayed queued.
     */
    private final Runnable playRunnable = () -> {
        if (widgetView != null) {
            widgetView.start();
        }
    };

    public VideoController(StorytellingInstance storytellingContext, VideoWidget widget, @Nullable AbstractWidgetController<? extends Widget, ? extends View> parentController) {
        super(storytellingContext, widget, parentController);
    }

    @Override
    protected VideoView createView(ViewGroup parent) {
        final Context context = storytellingContext.getEngine().getContext();
        final VideoView videoView = new VideoView(context);
        if (widget.isShowControls()) {
            videoView.setMediaController(new MediaController(context));
        }
        // Looping is set on the player each time the video is prepared.
        videoView.setOnPreparedListener(player -> player.setLooping(widget.isLoop()));
        return videoView;
    }

    @Override
    protected void loadContent(@Nullable StateBundle state, Callback2 callback) {
        if (widgetView != null) {
            try {
                // A missing file is logged and the video stays empty; the callback still runs.
                widgetView.setVideoPath(storytellingContext.getConfig().getContentProvider().getPath(widget.getContentUrl()));
            } catch (FileNotFoundException e) {
                logger.warn("Video not found: {}", widget.getContentUrl());
            }
        }
        callback.run();
    }

    @Override
    protected void unloadContent() {
        if (widgetView != null) {
            // The pending start is removed first so it cannot start a video whose playback was
            // just stopped.
            widgetView.removeCallbacks(playRunnable);
            widgetView.stopPlayback();
        }
    }

    /**
     * The start delay is in seconds: 1.5 becomes 1500 ms.
     */
    @Override
    public void start() {
        super.start();
        if (widget.isAutoplay() && widgetView != null) {
            // Posting to the view runs the start on the main thread.
            widgetView.postDelayed(playRunnable, (long) (widget.getStartDelay() * 1000));
        }
    }

    @Override
    public void pause() {
        super.pause();
        stopPlaying();
    }

    @Override
    public void markReady() {
        super.markReady();
        stopPlaying();
    }

    private void stopPlaying() {
        if (widgetView != null) {
            widgetView.removeCallbacks(playRunnable);
            // pause keeps the position, so a later start goes on from there.
            widgetView.pause();
        }
    }
}
