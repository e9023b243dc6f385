package com.raltalor.purple.storytellingengine.android;

import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;

/**
 * Receives the storytelling actions that the engine hands on, for example to the app.
 */
public interface ActionListener {

    void onStorytellingAction(BaseAction action);
}
