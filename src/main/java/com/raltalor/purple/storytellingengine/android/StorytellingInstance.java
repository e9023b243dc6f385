package com.raltalor.purple.storytellingengine.android;

import android.view.View;

import com.raltalor.purple.storytellingengine.android.view.StorytellingView;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.WidgetManager;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.TransitionFactory;

import javax.annotation.Nullable;

/**
 * One loaded storytelling page: its config, its view, its stage and the services its widgets use.
 * {@link StorytellingEngine#getOrCreateSession(StorytellingConfig)} creates it.
 */
public interface StorytellingInstance {

    /**
     * Loads the named file afresh, with no state to restore.
     */
    void unregisterWidget(String id);

    /**
     * Reads and parses the named file and shows its stage. A non-null state is restored into the
     * widgets.
     */
    void load(String filename, @Nullable StateBundle state);

    /**
     * Starts the ready stage.
     */
    void initialize();

    /**
     * Resumes the paused stage.
     */
    void reset();

    /**
     * Pauses the running stage.
     */
    void close();

    /**
     * Stops the stage and goes back to the ready state.
     */
    void pause();

    /**
     * Destroys the stage and releases its resources.
     */
    void resume();

    StorytellingConfig getConfig();

    TransitionFactory getTransition();

    /**
     * Returns the engine's thread manager.
     */
    ThreadManager getStateStore();

    @Nullable
    StageController getStage();

    StorytellingLog getLog();

    WidgetManager getWidgetManager();

    void addWidgetController(AbstractWidgetController<? extends Widget, ? extends View> controller);

    AbstractWidgetController<? extends Widget, ? extends View> getWidgetController(String id);

    /**
     * Returns the saved state of the stage, or null without a stage.
     */
    StateBundle getCurrentPage();

    void restoreState(StateBundle bundle);

    /**
     * Returns the service registered under the name, or null.
     */
    <T> T getState(String name);

    StorytellingView getStorytellingView();

    StorytellingEngine getEngine();

    /**
     * True while the stage is ready.
     */
    boolean isAttached();

    /**
     * True while the stage is running.
     */
    boolean isLoading();

    /**
     * True while the stage is paused.
     */
    boolean isReady();

    boolean isDestroyed();
}
