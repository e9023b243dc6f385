/*
 * Controls one scene as a group of widgets whose views sit in a SceneView. The stage controller
 * asks the factory for one per scene, then attaches each view and switches between them.
 */
package com.raltalor.purple.storytellingengine.android.widget.scene;

import android.content.Context;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.AbstractGroupController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;

import javax.annotation.Nullable;

/**
 * Controller of a {@link Scene}. Its stage shows one scene at a time.
 */
public class SceneController extends AbstractGroupController<Scene, SceneView> {

    /**
     * StageController passes itself as the parent when it asks the factory for the controllers of
     * its scenes.
     */
    public SceneController(StorytellingInstance storytellingContext, Scene widget, @Nullable AbstractWidgetController<? extends Widget, ? extends View> parentController) {
        super(storytellingContext, widget, parentController);
    }

    @Override
    protected SceneView createContainerView(Context context) {
        // Sets no background or visibility here. The stage makes each scene view visible or
        // invisible as it adds and switches it.
        return new SceneView(context);
    }
}
