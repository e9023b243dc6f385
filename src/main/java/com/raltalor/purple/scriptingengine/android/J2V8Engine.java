package com.raltalor.purple.scriptingengine.android;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

/**
 * Hands on to Mozilla Rhino (org.mozilla:rhino), a JavaScript engine in pure Java that runs on Arm
 * and x86 alike. Rhino runs in interpreted mode, since Android cannot load the bytecode its
 * compiler writes. The Rhino context is bound to the thread that creates this engine, so every
 * call must come from that thread, as {@link ScriptEngineImpl} does.
 */
public class J2V8Engine implements JsEngine {

    private static final String SOURCE_NAME = "script";

    private final org.mozilla.javascript.Context mRhinoContext;

    private final ScriptableObject mScope;

    public J2V8Engine(final Context androidContext) {
        mRhinoContext = org.mozilla.javascript.Context.enter();
        mRhinoContext.setOptimizationLevel(-1);
        mRhinoContext.setLanguageVersion(org.mozilla.javascript.Context.VERSION_ES6);
        mScope = mRhinoContext.initStandardObjects();
    }

    @Override
    public void loadScript(final String script) {
        mRhinoContext.evaluateString(mScope, script, SOURCE_NAME, 1, null);
    }

    @Override
    public void executeJsFunction(final String name, final Object[] args) {
        final Object[] jsArgs = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            jsArgs[i] = org.mozilla.javascript.Context.javaToJS(args[i], mScope);
        }
        ScriptableObject.callMethod(mRhinoContext, mScope, name, jsArgs);
    }

    @Override
    public void registerCallbackMethod(final Object receiver, final String name, final String methodName, final Class<?>[] paramTypes) {
        final Method method;
        try {
            method = receiver.getClass().getMethod(methodName, paramTypes);
        } catch (final NoSuchMethodException e) {
            throw new IllegalArgumentException(e);
        }
        ScriptableObject.putProperty(mScope, name, new JavaMethodFunction(mScope, receiver, method));
    }

    @Override
    public void destroy() {
        org.mozilla.javascript.Context.exit();
    }

    /**
     * A global function that calls one Java method. Missing arguments and undefined become null,
     * other values are converted to the parameter types, and the result is handed back to the
     * script as a script value.
     */
    private static class JavaMethodFunction extends BaseFunction {

        private final Object receiver;

        private final Method method;

        JavaMethodFunction(final Scriptable scope, final Object receiver, final Method method) {
            super(scope, ScriptableObject.getFunctionPrototype(scope));
            this.receiver = receiver;
            this.method = method;
        }

        @Override
        public Object call(final org.mozilla.javascript.Context cx, final Scriptable scope, final Scriptable thisObj, final Object[] args) {
            final Class<?>[] paramTypes = method.getParameterTypes();
            final Object[] javaArgs = new Object[paramTypes.length];
            for (int i = 0; i < paramTypes.length; i++) {
                final Object arg = i < args.length ? args[i] : Undefined.instance;
                javaArgs[i] = Undefined.isUndefined(arg) ? null : org.mozilla.javascript.Context.jsToJava(arg, paramTypes[i]);
            }
            try {
                return org.mozilla.javascript.Context.javaToJS(method.invoke(receiver, javaArgs), scope);
            } catch (final IllegalAccessException | InvocationTargetException e) {
                throw org.mozilla.javascript.Context.throwAsScriptRuntimeEx(e);
            }
        }
    }
}
