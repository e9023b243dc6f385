package com.raltalor.purple.storytellingengine.android.widget.text.span;

import android.text.style.ClickableSpan;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.widget.action.TextAction;

/**
 * A link of a text widget. A click hands the link's address to the stage as an action URL.
 */
public class LinkClickSpan extends ClickableSpan {

    private final String href;

    private final StorytellingInstance storytellingInstance;

    public LinkClickSpan(String href, StorytellingInstance storytellingInstance) {
        this.href = href;
        this.storytellingInstance = storytellingInstance;
    }

    @Override
    public void onClick(View widget) {
        final TextAction action = new TextAction();
        action.setText(href);
        storytellingInstance.getStage().queueAction(action);
    }
}
