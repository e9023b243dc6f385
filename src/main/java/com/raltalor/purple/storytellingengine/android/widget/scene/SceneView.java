package com.raltalor.purple.storytellingengine.android.widget.scene;

import android.annotation.SuppressLint;
import android.content.Context;

import com.raltalor.purple.storytellingengine.android.widget.WidgetContainerView;

/**
 * The view of a scene, holding the views of its widgets.
 */
@SuppressLint("ViewConstructor")
public class SceneView extends WidgetContainerView {

    public SceneView(Context context) {
        super(context);
    }
}
