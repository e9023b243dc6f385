package com.raltalor.purple.storytellingengine.android.scripting;

/**
 * Runs a named function of the page scripts. The engine calls it for script actions; the
 * scripting engine implements it.
 */
public interface Renderer {

    void executeJsFunction(String function, Object[] args);
}
