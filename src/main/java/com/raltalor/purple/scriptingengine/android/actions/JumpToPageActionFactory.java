package com.raltalor.purple.scriptingengine.android.actions;

import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;
import com.raltalor.purple.storytellingengine.android.widget.action.StringAction;

import org.json.JSONObject;

/**
 * A page jump is a StringAction whose text is the page id, as the stage XML's jumpToPage gives.
 */
public class JumpToPageActionFactory implements ActionFactory {

    private static final String PAGE_ID = "pageId";

    @Override
    public BaseAction createActionFromJson(final JSONObject config) {
        if (!config.has(PAGE_ID)) {
            throw new IllegalArgumentException("Value of page id is missing.");
        }

        final StringAction action = new StringAction();
        action.setText(config.optString(PAGE_ID));
        return action;
    }
}
