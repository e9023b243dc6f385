package com.raltalor.purple.storytellingengine.android.widget.stage;

import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.StageHost;
import com.raltalor.purple.storytellingengine.android.widget.scene.Scene;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.TransitionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Model of a stage: its scenes in document order, the transitions between them, its scrolling and
 * zoom options and the metadata of its document. The root of a stage document is a stage, and a
 * stage can also sit inside a scene or a popup.
 */
public class Stage extends STWidget {

    private final List<Scene> scenes = new ArrayList<>();

    private final List<TransitionModel> transitions = new ArrayList<>();

    private final StageHost metadata = new StageHost();

    @Nullable
    private ScrollingOptions scrollingOptions;

    private boolean allowsMagnification;

    private float minZoomFactor;

    private float maxZoomFactor;

    private int contentsPositionX;

    private int contentsPositionY;

    private boolean loopScenes;

    @Override
    public String getType() {
        return "stage";
    }

    public List<Scene> getScenes() {
        return Collections.unmodifiableList(scenes);
    }

    public void addScene(Scene scene) {
        scenes.add(scene);
    }

    public List<TransitionModel> getTransitions() {
        return Collections.unmodifiableList(transitions);
    }

    /**
     * The parser hands over null for a transition element it does not know; that adds nothing.
     */
    public void addTransition(@Nullable TransitionModel transition) {
        if (transition != null) {
            transitions.add(transition);
        }
    }

    public StageHost getMetadata() {
        return metadata;
    }

    @Nullable
    public ScrollingOptions getScrollingOptions() {
        return scrollingOptions;
    }

    public void setScrollingOptions(@Nullable ScrollingOptions scrollingOptions) {
        this.scrollingOptions = scrollingOptions;
    }

    public void setAllowsMagnification(boolean allowsMagnification) {
        this.allowsMagnification = allowsMagnification;
    }

    public void setMinZoomFactor(float minZoomFactor) {
        this.minZoomFactor = minZoomFactor;
    }

    public void setMaxZoomFactor(float maxZoomFactor) {
        this.maxZoomFactor = maxZoomFactor;
    }

    public void setContentsPositionX(int contentsPositionX) {
        this.contentsPositionX = contentsPositionX;
    }

    public void setContentsPositionY(int contentsPositionY) {
        this.contentsPositionY = contentsPositionY;
    }

    /**
     * True when jumping past the last scene goes on with the first, and before the first with the
     * last.
     */
    public boolean isLoopScenes() {
        return loopScenes;
    }

    public void setLoopScenes(boolean loopScenes) {
        this.loopScenes = loopScenes;
    }
}
