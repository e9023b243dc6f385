package com.raltalor.purple.scriptingengine.android.actions;

import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;

import org.json.JSONObject;

/**
 * Builds the storytelling action that a script's event object describes. A factory throws
 * IllegalArgumentException when a key it needs is missing.
 */
public interface ActionFactory {

    BaseAction createActionFromJson(JSONObject config);
}
