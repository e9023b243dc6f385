/*
 * Audio widget model whose type string is "audio"; all media settings come from MediaWidget.
 */
package com.raltalor.purple.storytellingengine.android.widget.media.audio;

import com.raltalor.purple.storytellingengine.android.widget.media.MediaWidget;

/**
 * Model of an audio widget.
 */
public class AudioWidget extends MediaWidget {

    @Override
    public String getType() {
        return "audio";
    }
}
