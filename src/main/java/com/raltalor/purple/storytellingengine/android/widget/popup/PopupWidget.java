package com.raltalor.purple.storytellingengine.android.widget.popup;

import com.raltalor.purple.storytellingengine.android.widget.Container;

/**
 * Model of a popup: widgets shown above the scene when a toggle action opens it, faded in and out
 * over the given durations in seconds.
 */
public class PopupWidget extends Container {

    private float fadeInDuration;

    private float fadeOutDuration;

    private String backgroundColor;

    private boolean enableStageInteraction;

    private FullscreenMode fullscreenMode = FullscreenMode.OFF;

    @Override
    public String getType() {
        return "popup";
    }

    public float getFadeInDuration() {
        return fadeInDuration;
    }

    public void setFadeInDuration(float fadeInDuration) {
        this.fadeInDuration = fadeInDuration;
    }

    public float getFadeOutDuration() {
        return fadeOutDuration;
    }

    public void setFadeOutDuration(float fadeOutDuration) {
        this.fadeOutDuration = fadeOutDuration;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * True when the widgets below the open popup still take touches.
     */
    public boolean isEnableStageInteraction() {
        return enableStageInteraction;
    }

    public void setEnableStageInteraction(boolean enableStageInteraction) {
        this.enableStageInteraction = enableStageInteraction;
    }

    public FullscreenMode getFullscreenMode() {
        return fullscreenMode;
    }

    public void setFullscreenMode(FullscreenMode fullscreenMode) {
        this.fullscreenMode = fullscreenMode;
    }
}
