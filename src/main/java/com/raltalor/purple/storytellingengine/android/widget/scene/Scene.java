/*
 * Model of one scene: a container of widgets that matches its parent's size, with a duration and a
 * list of signal inputs filled one call at a time.
 */
package com.raltalor.purple.storytellingengine.android.widget.scene;

import com.raltalor.purple.storytellingengine.android.widget.Container;
import com.raltalor.purple.storytellingengine.android.widget.LayoutMode;
import com.raltalor.purple.storytellingengine.android.widget.SignalInput;

import java.util.ArrayList;
import java.util.List;

/**
 * One scene of a stage: the widgets shown together. A scene fills its stage.
 */
public class Scene extends Container {

    /** In seconds. */
    private float duration;

    /**
     * Grows only through addSignalInput, in call order, and keeps duplicates.
     */
    private final List<SignalInput> signalInputs = new ArrayList<>();

    /**
     * Every scene matches its parent, so all scene views in a stage view cover the same area, and
     * visibility alone decides which one shows.
     */
    public Scene() {
        setLayoutMode(LayoutMode.MATCH_PARENT);
    }

    @Override
    public String getType() {
        return "scene";
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void addSignalInput(SignalInput signalInput) {
        signalInputs.add(signalInput);
    }
}
