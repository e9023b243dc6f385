/*
 * Builds a play AudioAction for the audio that the config's audioId key names. A config without
 * that key throws instead.
 */
package com.raltalor.purple.scriptingengine.android.actions;

import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;
import com.raltalor.purple.storytellingengine.android.widget.media.audio.AudioAction;

import org.json.JSONObject;

/**
 * Builds an AudioAction of type 1 (play), the code the stage XML's playAudio gives.
 */
public class PlayAudioActionFactory implements ActionFactory {

    private static final String AUDIO_ID = "audioId";

    @Override
    public BaseAction createActionFromJson(final JSONObject config) {
        if (!config.has(AUDIO_ID)) {
            throw new IllegalArgumentException("Value of audio id is missing.");
        }

        final AudioAction action = new AudioAction();
        // The stop, pause and rewind factories use 2, 3 and 4, so the type code is the only thing
        // that sets this action apart from theirs.
        action.setActionType(1);
        action.setAudioId(config.optString(AUDIO_ID));
        return action;
    }
}
