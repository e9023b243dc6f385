/*
 * Builds a JumpToNextSceneAction from a stage id and a loop flag, and throws before building
 * anything when either key is absent.
 */
package com.raltalor.purple.scriptingengine.android.actions;

import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.jump.JumpToNextSceneAction;

import org.json.JSONObject;

public class JumpToNextSceneActionFactory implements ActionFactory {

    public static final String STAGE_ID = "stageId";
    public static final String LOOP = "loop";

    @Override
    public BaseAction createActionFromJson(final JSONObject config) {
        if (!config.has(STAGE_ID) || !config.has(LOOP)) {
            throw new IllegalArgumentException("Value of stage id or loop are missing.");
        }

        final JumpToNextSceneAction jumpToNextSceneAction = new JumpToNextSceneAction();
        jumpToNextSceneAction.setStageId(config.optString(STAGE_ID));
        // optBoolean gives false for a value that is neither a boolean nor the text true or false,
        // so an odd loop value means no loop.
        jumpToNextSceneAction.setLoop(config.optBoolean(LOOP));
        return jumpToNextSceneAction;
    }
}
