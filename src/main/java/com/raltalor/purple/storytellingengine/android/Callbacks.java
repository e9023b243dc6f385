package com.raltalor.purple.storytellingengine.android;

import com.raltalor.purple.storytellingengine.android.widget.scene.Scene;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;

/**
 * Notified of the load and run states of a {@link StorytellingInstance} and of the stages and
 * scenes it starts.
 */
public interface Callbacks {

    void onLoadingStarted(String resourceName, StorytellingInstance storytellingInstance);

    void onEngineReady(StorytellingInstance storytellingInstance);

    void onEngineError(String resourceName, Exception e);

    void onEngineAttached(StorytellingInstance storytellingInstance);

    void onStageEvent(Stage stage);

    void onSceneEvent(Scene scene);

    void onEngineStarted(StorytellingInstance storytellingInstance);

    void onEngineStopped(StorytellingInstance storytellingInstance);

    void onEngineDetached(StorytellingInstance storytellingInstance);
}
