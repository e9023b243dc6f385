package com.raltalor.purple.android.presenter.storytelling.position;

import com.raltalor.purple.storytellingengine.android.widget.scene.Scene;

/**
 * Posted when a scene of a page starts.
 */
public class SceneStartedEvent {

    private final Scene scene;

    public SceneStartedEvent(final Scene scene) {
        this.scene = scene;
    }

    public Scene getScene() {
        return scene;
    }
}
