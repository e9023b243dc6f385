/*
 * Contract for a script engine: the init and destroy lifecycle, listener registration, the
 * storytelling instance to act on, loading a global script by path, and the notifyOnReady and
 * notifyOnDestroy hooks that report the lifecycle to listeners.
 */
package com.raltalor.purple.scriptingengine.android;

import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.scripting.Renderer;

/**
 * The script engine provides methods to execute javascript code.
 */
public interface ScriptEngine extends Renderer {

    void init();

    void destroy();

    void addListener(final ScriptEngineListener scriptEngineListener);

    void removeListener(ScriptEngineListener scriptEngineListener);

    void setCurrentStorytellingEngine(final StorytellingInstance part);

    void loadGlobalScript(final String path);

    void notifyOnReady();

    void notifyOnDestroy();
}
