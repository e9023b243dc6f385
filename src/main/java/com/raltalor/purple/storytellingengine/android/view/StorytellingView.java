package com.raltalor.purple.storytellingengine.android.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.raltalor.purple.storytellingengine.android.StorytellingInstance;

/**
 * The root view of a {@link StorytellingInstance}; it holds the view of the instance's stage.
 */
public class StorytellingView extends FrameLayout {

    public StorytellingView(Context context, StorytellingInstance storytellingInstance) {
        super(context);
    }
}
