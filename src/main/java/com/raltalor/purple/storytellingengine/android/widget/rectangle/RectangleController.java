/*
 * Backs a rectangle widget with a plain Android view that has no content to load or release, so
 * its loading finishes at once and unloading does nothing.
 */
package com.raltalor.purple.storytellingengine.android.widget.rectangle;

import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.storytellingengine.android.StateBundle;
import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;

import javax.annotation.Nullable;

/**
 * Controller of a {@link RectangleWidget}: a plain view whose background the widget's style
 * gives.
 */
public class RectangleController extends AbstractWidgetController<RectangleWidget, View> {

    public RectangleController(StorytellingInstance storytellingContext, RectangleWidget widget, @Nullable AbstractWidgetController<? extends Widget, ? extends View> parentController) {
        super(storytellingContext, widget, parentController);
    }

    @Override
    protected View createView(ViewGroup parent) {
        // The view is built from the engine's context. A plain View draws nothing of its own, so
        // only what is set on it, such as a background, shows.
        return new View(storytellingContext.getEngine().getContext());
    }

    @Override
    protected void loadContent(@Nullable StateBundle state, Callback2 callback) {
        // Runs the callback at once on the calling thread, so whoever waits on this load goes on
        // without delay. The state is not read, because a rectangle keeps none.
        callback.run();
    }

    @Override
    protected void unloadContent() {
        // nothing is loaded
    }
}
