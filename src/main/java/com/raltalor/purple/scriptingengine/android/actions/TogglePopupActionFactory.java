/*
 * Builds a TogglePopupAction for the popup named by the config's popupId key. A config without
 * that key throws IllegalArgumentException and yields no action.
 */
package com.raltalor.purple.scriptingengine.android.actions;

import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;
import com.raltalor.purple.storytellingengine.android.widget.popup.TogglePopupAction;

import org.json.JSONObject;

public class TogglePopupActionFactory implements ActionFactory {

    private static final String POPUP_ID = "popupId";

    @Override
    public BaseAction createActionFromJson(final JSONObject config) {
        if (!config.has(POPUP_ID)) {
            throw new IllegalArgumentException("Value of popup id is missing.");
        }

        final TogglePopupAction action = new TogglePopupAction();
        // optString turns a non-text value into its text, so popupId 12 gives "12".
        action.setPopupId(config.optString(POPUP_ID));
        return action;
    }
}
