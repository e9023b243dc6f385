/*
 * Video widget model that adds start and stop behaviors, a window-mode toggle flag and a
 * visibility-playback flag to the MediaWidget settings, and reports the type "video".
 */
package com.raltalor.purple.storytellingengine.android.widget.media.video;

import com.raltalor.purple.storytellingengine.android.widget.media.MediaWidget;

/**
 * Model of a video widget.
 */
public class VideoWidget extends MediaWidget {

    /**
     * Null until setStartBehavior is called; the same holds for stopBehavior.
     */
    private StartBehavior startBehavior;

    private StopBehavior stopBehavior;

    private boolean allowWindowModeToggle;

    private boolean playbackMatchesVisibility;

    @Override
    public String getType() {
        return "video";
    }

    public void setStartBehavior(StartBehavior startBehavior) {
        this.startBehavior = startBehavior;
    }

    public void setStopBehavior(StopBehavior stopBehavior) {
        this.stopBehavior = stopBehavior;
    }

    public void setAllowWindowModeToggle(boolean allowWindowModeToggle) {
        this.allowWindowModeToggle = allowWindowModeToggle;
    }

    public void setPlaybackMatchesVisibility(boolean playbackMatchesVisibility) {
        this.playbackMatchesVisibility = playbackMatchesVisibility;
    }
}
