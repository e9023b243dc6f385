package com.raltalor.purple.storytellingengine.android.widget.media.audio;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.storytellingengine.android.StateBundle;
import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;

import java.io.IOException;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller of an {@link AudioWidget}: the platform's media player plays the content's audio
 * file. An autoplay audio starts with its scene, after the widget's start delay; audio actions
 * with the widget's id play, stop, pause and rewind it; it stops when its scene is paused or left.
 */
public class AudioController extends AbstractWidgetController<AudioWidget, View> {

    private static final Logger logger = LoggerFactory.getLogger(AudioController.class);

    private final Runnable playRunnable = this::play;

    @Nullable
    private MediaPlayer player;

    private boolean prepared;

    /** Set while the audio should play, so a player that is still preparing starts once ready. */
    private boolean playRequested;

    public AudioController(StorytellingInstance storytellingContext, AudioWidget widget, @Nullable AbstractWidgetController<? extends Widget, ? extends View> parentController) {
        super(storytellingContext, widget, parentController);
    }

    /**
     * The widget has no picture of its own; its view only holds its frame and style.
     */
    @Override
    protected View createView(ViewGroup parent) {
        return new View(storytellingContext.getEngine().getContext());
    }

    /**
     * The player prepares in the background; loading does not wait for it.
     */
    @Override
    protected void loadContent(@Nullable StateBundle state, Callback2 callback) {
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setLooping(widget.isLoop());
        mediaPlayer.setOnPreparedListener(preparedPlayer -> {
            prepared = true;
            if (playRequested) {
                preparedPlayer.start();
            }
        });
        try {
            mediaPlayer.setDataSource(storytellingContext.getConfig().getContentProvider().getPath(widget.getContentUrl()));
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            logger.warn("Could not open audio {}: {}", widget.getContentUrl(), e.getMessage());
        }
        callback.run();
    }

    @Override
    protected void unloadContent() {
        if (widgetView != null) {
            widgetView.removeCallbacks(playRunnable);
        }
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        playRequested = false;
    }

    /**
     * The start delay is in seconds: 1.5 becomes 1500 ms.
     */
    @Override
    public void start() {
        super.start();
        if (widget.isAutoplay() && widgetView != null) {
            widgetView.postDelayed(playRunnable, (long) (widget.getStartDelay() * 1000));
        }
    }

    @Override
    public void pause() {
        super.pause();
        stop();
    }

    @Override
    public void markReady() {
        super.markReady();
        stop();
    }

    @Override
    public boolean handlesAction(BaseAction action) {
        if (action instanceof AudioAction && widget.getId().equals(((AudioAction) action).getAudioId())) {
            switch (((AudioAction) action).getActionType()) {
                case AudioAction.PLAY:
                    play();
                    break;
                case AudioAction.STOP:
                    stop();
                    rewind();
                    break;
                case AudioAction.PAUSE:
                    stop();
                    break;
                case AudioAction.REWIND:
                    rewind();
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    private void play() {
        playRequested = true;
        if (prepared && player != null) {
            player.start();
        }
    }

    private void stop() {
        if (widgetView != null) {
            widgetView.removeCallbacks(playRunnable);
        }
        playRequested = false;
        if (prepared && player != null) {
            player.pause();
        }
    }

    private void rewind() {
        if (prepared && player != null) {
            player.seekTo(0);
        }
    }
}
