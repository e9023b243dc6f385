/*
 * Script engine that runs no scripts: loading a global script, executing a function and setting
 * the storytelling instance do nothing. init and destroy at once notify every registered listener
 * through onReady and onDestroy, passing this engine. Both notifications read the same
 * copy-on-write listener set.
 */
package com.raltalor.purple.scriptingengine.android;

import com.raltalor.purple.storytellingengine.android.StorytellingInstance;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class NopScriptEngineImpl implements ScriptEngine {

    /**
     * Adding a listener that is already registered has no effect, and listeners can be added or
     * removed from other threads or from inside a callback without disturbing an iteration in
     * progress.
     */
    private final Set<ScriptEngineListener> mScriptEngineListeners = new CopyOnWriteArraySet<>();

    @Override
    public void init() {
        notifyOnReady();
    }

    @Override
    public void destroy() {
        notifyOnDestroy();
    }

    @Override
    public void addListener(final ScriptEngineListener scriptEngineListener) {
        mScriptEngineListeners.add(scriptEngineListener);
    }

    @Override
    public void removeListener(final ScriptEngineListener scriptEngineListener) {
        mScriptEngineListeners.remove(scriptEngineListener);
    }

    @Override
    public void setCurrentStorytellingEngine(final StorytellingInstance storytellingInstance) {

    }

    @Override
    public void loadGlobalScript(final String path) {

    }

    @Override
    public void executeJsFunction(final String function, final Object[] args) {

    }

    @Override
    public void notifyOnReady() {
        // Notifies a copy of the set, so listeners added or removed during the callbacks are not
        // seen in this pass.
        final Set<ScriptEngineListener> listeners = Collections
                .synchronizedSet(new HashSet<>(mScriptEngineListeners));
        for (final ScriptEngineListener scriptEngineListener : listeners) {
            scriptEngineListener.onReady(this);
        }
    }

    @Override
    public void notifyOnDestroy() {
        final Set<ScriptEngineListener> listeners = Collections
                .synchronizedSet(new HashSet<>(mScriptEngineListeners));
        for (final ScriptEngineListener scriptEngineListener : listeners) {
            scriptEngineListener.onDestroy(this);
        }
    }
}
