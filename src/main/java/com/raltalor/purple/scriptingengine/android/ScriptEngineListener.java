package com.raltalor.purple.scriptingengine.android;

/**
 * Notified by a {@link ScriptEngine} once it is ready to load scripts and once it is destroyed.
 */
public interface ScriptEngineListener {

    void onReady(ScriptEngine scriptEngine);

    void onDestroy(ScriptEngine scriptEngine);
}
