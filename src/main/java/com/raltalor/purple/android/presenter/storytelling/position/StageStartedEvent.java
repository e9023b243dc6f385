package com.raltalor.purple.android.presenter.storytelling.position;

import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;

/**
 * Posted when the stage of a page starts.
 */
public class StageStartedEvent {

    private final Stage stage;

    public StageStartedEvent(final Stage stage) {
        this.stage = stage;
    }

    public Stage getStage() {
        return stage;
    }
}
