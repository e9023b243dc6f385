/*
 * Builds a JumpToSceneAction whose scene id comes from the config's sceneId key.
 */
package com.raltalor.purple.scriptingengine.android.actions;

import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.jump.JumpToSceneAction;

import org.json.JSONObject;

public class JumpToSceneActionFactory implements ActionFactory {

    private static final String SCENE_ID = "sceneId";

    @Override
    public BaseAction createActionFromJson(final JSONObject config) {
        // Only presence is checked. A number is still turned into text by optString, so sceneId 7
        // gives the id "7".
        if (!config.has(SCENE_ID)) {
            throw new IllegalArgumentException("Value of scene id is missing.");
        }

        final JumpToSceneAction jumpToSceneAction = new JumpToSceneAction();
        jumpToSceneAction.setSceneId(config.optString(SCENE_ID));
        return jumpToSceneAction;
    }
}
