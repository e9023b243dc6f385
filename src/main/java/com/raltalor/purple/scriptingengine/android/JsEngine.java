package com.raltalor.purple.scriptingengine.android;

/**
 * A JavaScript runtime as {@link ScriptEngineImpl} uses it. Every call comes from the one script
 * engine thread.
 */
public interface JsEngine {

    /**
     * Runs the script in the global scope.
     */
    void loadScript(String script);

    /**
     * Calls the global function of the given name with the given arguments.
     */
    void executeJsFunction(String name, Object[] args);

    /**
     * Makes the public method methodName of receiver callable from scripts as the global function
     * name.
     */
    void registerCallbackMethod(Object receiver, String name, String methodName, Class<?>[] paramTypes);

    /**
     * Releases the runtime. No call may follow.
     */
    void destroy();
}
