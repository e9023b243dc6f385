package com.raltalor.purple.storytellingengine.android.widget;

import android.view.View;

import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.widget.text.TextFrame;

import javax.annotation.Nullable;

/**
 * Base of the controllers of text frames, whose views are plain {@link View}s.
 */
public abstract class WidgetController extends AbstractWidgetController<TextFrame, View> {

    protected WidgetController(StorytellingInstance storytellingContext, TextFrame widget, @Nullable AbstractWidgetController<? extends Widget, ? extends View> parentController) {
        super(storytellingContext, widget, parentController);
    }
}
