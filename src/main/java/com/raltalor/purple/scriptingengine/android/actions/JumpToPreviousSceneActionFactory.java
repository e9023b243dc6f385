/*
 * Builds a JumpToPreviousSceneAction from a JSON config that must contain both "stageId" and
 * "loop"; if either key is missing it throws IllegalArgumentException before anything is built.
 */
package com.raltalor.purple.scriptingengine.android.actions;

import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.jump.JumpToPreviousSceneAction;

import org.json.JSONObject;

public class JumpToPreviousSceneActionFactory implements ActionFactory {

    public static final String STAGE_ID = "stageId";
    public static final String LOOP = "loop";

    @Override
    public BaseAction createActionFromJson(final JSONObject config) {
        final BaseAction result;
        if (!config.has(STAGE_ID) || !config.has(LOOP)) {
            throw new IllegalArgumentException("Value of stage id or loop are missing.");
        }

        // has() already confirmed both keys, so these read the stored values; optBoolean still
        // gives false if loop is neither a boolean nor the string "true" or "false".
        final String stageId = config.optString(STAGE_ID);
        final boolean loop = config.optBoolean(LOOP);

        final JumpToPreviousSceneAction jumpToPreviousSceneAction = new JumpToPreviousSceneAction();
        jumpToPreviousSceneAction.setStageId(stageId);
        jumpToPreviousSceneAction.setLoop(loop);

        result = jumpToPreviousSceneAction;
        return result;
    }
}
