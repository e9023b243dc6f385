/*
 * Builds a CloseAllPopupsAction without reading the config, so even an empty event object gives a
 * valid action.
 */
package com.raltalor.purple.scriptingengine.android.actions;

import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;
import com.raltalor.purple.storytellingengine.android.widget.popup.CloseAllPopupsAction;

import org.json.JSONObject;

/**
 * Needs no keys besides the action type.
 */
public class CloseAllPopupsActionFactory implements ActionFactory {

    @Override
    public BaseAction createActionFromJson(final JSONObject config) {
        return new CloseAllPopupsAction();
    }
}
