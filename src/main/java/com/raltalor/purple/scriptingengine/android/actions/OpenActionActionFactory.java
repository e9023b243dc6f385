/*
 * Turns a JSON config with the required keys "url" and "openExternally" into a FlagAction; if
 * either key is absent it throws IllegalArgumentException.
 */
package com.raltalor.purple.scriptingengine.android.actions;

import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;
import com.raltalor.purple.storytellingengine.android.widget.action.FlagAction;

import org.json.JSONObject;

public class OpenActionActionFactory implements ActionFactory {

    private static final String URL = "url";
    private static final String OPEN_EXTERNALLY = "openExternally";

    @Override
    public BaseAction createActionFromJson(final JSONObject config) {
        final BaseAction result;
        if (!config.has(URL) || !config.has(OPEN_EXTERNALLY)) {
            throw new IllegalArgumentException("Value of url or open externally are missing.");
        }

        final String url = config.optString(URL);
        final boolean isOpenExternally = config.optBoolean(OPEN_EXTERNALLY);

        // The URL becomes the action's text and the open-externally flag becomes its primary flag;
        // for example, {"url":"a","openExternally":true} gives text "a" with primary true.
        final FlagAction action = new FlagAction();
        action.setText(url);
        action.setPrimary(isOpenExternally);

        result = action;
        return result;
    }


}
