package com.raltalor.purple.storytellingengine.android.widget.animation;

import android.view.View;

/**
 * Plays the animations of one event of a widget on the widget's view.
 */
public interface AnimationController {

    /**
     * Builds the animations for the view.
     */
    void attach(View view);

    void play();

    /**
     * Stops the animations and rewinds them to the start.
     */
    void reset();

    void pause();

    void resume();

    void seekTo(long timestamp);

    void setProgress(float progress);

    /**
     * True if the event has any animation to play.
     */
    boolean hasActions();

    /**
     * Sets the scale of the stage, by which the animated offsets in stage units are multiplied.
     */
    void setScale(float scale);
}
