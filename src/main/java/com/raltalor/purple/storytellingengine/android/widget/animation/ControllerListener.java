package com.raltalor.purple.storytellingengine.android.widget.animation;

import com.raltalor.purple.storytellingengine.android.widget.Widget;

/**
 * Told when the animations of a widget play, pause, resume and all finish.
 */
public interface ControllerListener {

    void onPlay(Widget widget);

    void onPause(Widget widget);

    void onResume(Widget widget);

    void onFinish(Widget widget);
}
