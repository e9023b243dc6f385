package com.raltalor.purple.storytellingengine.android.widget.media;

import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.SignalInput;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of a video or audio widget: the media file, whether it starts by itself and after which
 * delay in seconds, whether it loops and whether it shows playback controls.
 */
public abstract class MediaWidget extends STWidget {

    private String contentUrl;

    private boolean showControls;

    private boolean loop;

    private float startDelay;

    private boolean autoplay;

    private final List<SignalInput> signalInputs = new ArrayList<>();

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public boolean isShowControls() {
        return showControls;
    }

    public void setShowControls(boolean showControls) {
        this.showControls = showControls;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public float getStartDelay() {
        return startDelay;
    }

    public void setStartDelay(float startDelay) {
        this.startDelay = startDelay;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public void addSignalInput(SignalInput signalInput) {
        signalInputs.add(signalInput);
    }
}
