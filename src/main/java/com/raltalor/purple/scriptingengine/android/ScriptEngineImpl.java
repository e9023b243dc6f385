/*
 * Runs a JavaScript engine on its own HandlerThread; the public methods only post commands to a
 * Handler, so loading, function calls and teardown happen one at a time, in posting order, on that
 * thread. init must be posted first: it creates the J2V8Engine, loads the bundled ste script,
 * registers ScriptAPI's public methods as script callbacks and then tells listeners the engine is
 * ready. Errors are reported through ScriptAPI. Script load errors that happen before a
 * StorytellingInstance is set are kept in a list, which setCurrentStorytellingEngine later reports
 * and clears. ScriptAPI gets a private SharedPreferences store per script file name.
 */
package com.raltalor.purple.scriptingengine.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.helpers.MessageFormatter;

import com.raltalor.purple.storytellingengine.android.StorytellingInstance;

public class ScriptEngineImpl implements Handler.Callback, ScriptEngine {

    private final static Logger LOG = LoggerFactory.getLogger(ScriptEngineImpl.class);
    private static final String SCRIPT_ENGINE_THREAD = "ScriptEngineThread";
    private static final String COULD_NOT_LOAD_SCRIPT = "Could not load the script: {}, {}";
    private static final String COULD_NOT_EXECUTE_FUNCTION = "Could not execute the function: {}, {}";
    /**
     * Copy-on-write, so listeners added or removed from another thread while the engine thread
     * notifies don't cause a ConcurrentModificationException.
     */
    private final Set<ScriptEngineListener> mScriptEngineListeners;
    private final Handler mHandler;
    private final HandlerThread mScriptEngineThread;
    private final ScriptAPI mScriptAPI;
    private final SharedPreferences mSharedPreference;
    private final Context mAndroidContext;
    /**
     * Null until INIT_ENGINE is handled on the engine thread, and every other command handler uses
     * it, so init must be posted before any of them.
     */
    private JsEngine mJsEngine;
    /**
     * Null until setCurrentStorytellingEngine is called; LOAD_SCRIPT checks it to choose between
     * reporting an error now and queueing it.
     */
    private StorytellingInstance mCurrentStorytellingEngine;
    /**
     * Load errors waiting for an instance; setCurrentStorytellingEngine reports them and removes
     * them.
     */
    private final Set<String> mErrorList;
    private static final String NOT_FIND_RESOURCE_FILE = "Not find resource file: {}, {}";

    public ScriptEngineImpl(final Context androidContext, final String fileName) {
        mAndroidContext = androidContext;
        // The preferences file is named after the script file with slashes turned into
        // underscores, for example "stories/intro" becomes "stories_intro", so each script file
        // gets its own store.
        mSharedPreference = mAndroidContext.getSharedPreferences(fileName.replace("/", "_"), Context.MODE_PRIVATE);
        mScriptAPI = new ScriptAPI(mAndroidContext, mSharedPreference);
        mScriptEngineListeners = new CopyOnWriteArraySet<>();
        mErrorList = new CopyOnWriteArraySet<>();
        mScriptEngineThread = new HandlerThread(SCRIPT_ENGINE_THREAD);
        // The thread must be started before getLooper is called, so the Handler can bind to its
        // looper; from then on every handleMessage call runs on this single thread.
        mScriptEngineThread.start();
        mHandler = new Handler(mScriptEngineThread.getLooper(), this);
    }

    @Override
    public void init() {
        // Commands travel as their enum ordinal in msg.what, and handleMessage decodes it with
        // values()[what].
        mHandler.sendMessage(mHandler.obtainMessage(EngineCommand.INIT_ENGINE.ordinal()));
    }


    /**
     * Add a {@link ScriptEngineListener} for callbacks from the script engine.
     *
     * @param scriptEngineListener the {@link ScriptEngineListener} listening to the script engine.
     */
    @Override
    public void addListener(final ScriptEngineListener scriptEngineListener) {
        mScriptEngineListeners.add(scriptEngineListener);
    }

    /**
     * Removes a {@link ScriptEngineListener} to stop the engine from calling back.
     *
     * @param scriptEngineListener the {@link ScriptEngineListener} not listening to the script engine any longer.
     */
    @Override
    public void removeListener(final ScriptEngineListener scriptEngineListener) {
        mScriptEngineListeners.remove(scriptEngineListener);
    }

    @Override
    public void notifyOnReady() {
        // Iterates over a copy taken now, so a listener that adds or removes listeners inside
        // onReady doesn't change who is notified in this pass.
        Set<ScriptEngineListener> handlers = Collections.synchronizedSet(new HashSet<>(mScriptEngineListeners));
        for (ScriptEngineListener listener : handlers) {
            listener.onReady(this);
        }
    }

    @Override
    public void notifyOnDestroy() {
        // Uses a snapshot for the same reason as notifyOnReady.
        Set<ScriptEngineListener> handlers = Collections.synchronizedSet(new HashSet<>(mScriptEngineListeners));
        for (ScriptEngineListener listener : handlers) {
            listener.onDestroy(this);
        }
    }

    /**
     * Set the current StorytellingInstance and report the errors collected so far.
     *
     * @param storytellingEngine instance of the {@link StorytellingInstance}.
     */
    @Override
    public void setCurrentStorytellingEngine(final StorytellingInstance storytellingEngine) {
        mCurrentStorytellingEngine = storytellingEngine;
        mScriptAPI.setCurrentStorytellingEngine(mCurrentStorytellingEngine);

        // The copy-on-write iterator walks a snapshot, so removing each error as it is reported
        // doesn't disturb the loop; errors added after the snapshot was taken stay queued for the
        // next call.
        Iterator<String> iterator = mErrorList.iterator();
        while (iterator.hasNext()) {
            String error = iterator.next();
            mScriptAPI.error(error);
            mErrorList.remove(error);
        }
    }

    @Override
    public void loadGlobalScript(String scriptContent) {
        // Only queues the request; the script is loaded later on the engine thread, after every
        // command posted before it.
        mHandler.sendMessage(mHandler.obtainMessage(EngineCommand.LOAD_SCRIPT.ordinal(), new ScriptLoadRequest(scriptContent)));
    }

    @Override
    public void executeJsFunction(final String name, final Object[] objects) {
        // The arguments are copied into the request, with null becoming an empty array, so later
        // changes to the caller's array don't reach the engine.
        mHandler.sendMessage(mHandler.obtainMessage(EngineCommand.EXECUTE_JS_FUNCTION.ordinal(), new JsFunctionRequest(name, objects)));
    }

    /**
     * Destroy the script engine instance.
     */
    @Override
    public void destroy() {
        // Queued like every other command, so commands posted before it still run first.
        mHandler.sendMessage(mHandler.obtainMessage(EngineCommand.TERMINATE_ENGINE.ordinal()));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning true tells the Handler the message was handled; a message that matches no
        // command leaves this false.
        boolean result = false;
        String ste;
        // A what value outside the enum's range makes values()[...] throw
        // ArrayIndexOutOfBoundsException.
        switch (EngineCommand.values()[msg.what]) {
        case INIT_ENGINE:
            mJsEngine = new J2V8Engine(mAndroidContext);
            // The bundled ste script is loaded before anything else; if reading it fails,
            // getJsContent reports the error and an empty script is loaded.
            ste = getSteObject();
            mJsEngine.loadScript(ste);
            // Every callback method is registered here on this thread, before any later message
            // such as LOAD_SCRIPT is handled.
            registerCallbackClass(ScriptAPI.class);
            notifyOnReady();
            result = true;
            break;
        case REGISTER_CALLBACK:
            CallbackRegistration request = (CallbackRegistration) msg.obj;
            // Registers one method on the same ScriptAPI instance that INIT_ENGINE registers in
            // bulk.
            mJsEngine.registerCallbackMethod(mScriptAPI, request.getName(), request.getMethodName(), request.getParamTypes());
            result = true;
            break;
        case LOAD_SCRIPT:
            ScriptLoadRequest scriptLoadRequest = (ScriptLoadRequest) msg.obj;
            ste = scriptLoadRequest.getScript();
            try {
                mJsEngine.loadScript(ste);
            } catch (Exception exp) {
                LOG.warn(COULD_NOT_LOAD_SCRIPT, ste, exp);
                // Load failures go to the pending error list while no instance is set, because a
                // script may load before any instance is set.
                String loadError = MessageFormatter.format(COULD_NOT_LOAD_SCRIPT, ste, exp).getMessage();
                if (mCurrentStorytellingEngine != null) {
                    mScriptAPI.error(loadError);
                } else {
                    mErrorList.add(loadError);
                }
            }
            result = true;
            break;
        case EXECUTE_JS_FUNCTION:
            JsFunctionRequest functionRequest = (JsFunctionRequest) msg.obj;
            String name = functionRequest.getName();
            try {
                mJsEngine.executeJsFunction(name, functionRequest.getArgs());
            } catch (Exception exp) {
                LOG.warn(COULD_NOT_EXECUTE_FUNCTION, name, exp);
                // Function errors go straight to ScriptAPI even when no instance is set; unlike
                // load errors, they are not queued.
                mScriptAPI.error(MessageFormatter.format(COULD_NOT_EXECUTE_FUNCTION, name, exp).getMessage());
            }
            result = true;
            break;
        case TERMINATE_ENGINE:
            // The JS engine is destroyed first, then the looper is told to quit, so messages still
            // queued or posted later are not handled; listeners are told last.
            mJsEngine.destroy();
            mScriptEngineThread.quit();
            notifyOnDestroy();
            result = true;
            break;
        default:
            break;

        }
        return result;
    }

    private static class ScriptLoadRequest {
        private final String script;

        ScriptLoadRequest(final String script) {
            this.script = script;
        }

        public String getScript() {
            return script;
        }
    }

    private static class JsFunctionRequest {
        /**
         * Shared empty array that stands in when null arguments are passed.
         */
        private static final Object[] EMPTY_ARGS = new Object[0];
        private final String name;
        private final Object[] args;


        JsFunctionRequest(final String name, Object... args) {
            this.name = name;
            this.args = (args == null) ? EMPTY_ARGS : args.clone();
        }

        public String getName() {
            return name;
        }


        public Object[] getArgs() {
            // Returns a copy, so a caller can't change the stored arguments.
            return args.clone();
        }
    }

    private static class CallbackRegistration {
        private static final Class<?>[] EMPTY_CLASSES = new Class<?>[0];
        private final String name;
        private final String methodName;
        private final Class<?>[] paramTypes;

        CallbackRegistration(final String name, final String methodName, Class<?>... paramTypes) {
            this.name = name;
            this.methodName = methodName;
            this.paramTypes = (paramTypes == null) ? EMPTY_CLASSES : paramTypes.clone();
        }

        public String getName() {
            return name;
        }


        public String getMethodName() {
            return methodName;
        }

        public Class<?>[] getParamTypes() {
            return paramTypes.clone();
        }
    }

    private void registerCallbackClass(Class<?> clazz) {
        // getDeclaredMethods gives only the methods declared on the class itself, not inherited
        // ones.
        Method[] declaredMethods = clazz.getDeclaredMethods();
        for (Method method : declaredMethods) {
            boolean isNotPublic = !Modifier.isPublic(method.getModifiers());
            boolean isBridge = method.isBridge();
            boolean isSynthetic = method.isSynthetic();
            // Skips non-public methods and compiler-generated bridge or synthetic ones, so only
            // the class's own public methods become script callbacks.
            if (isBridge || isSynthetic || isNotPublic) continue;
            // setCurrentStorytellingEngine is public but is left out, so it can't be called from
            // scripts.
            if ("setCurrentStorytellingEngine".equals(method.getName())) {
                continue;
            }
            // Each callback is exposed to JavaScript under the same name as its Java method.
            registerCallbackMethod(method.getName(), method.getName(), method.getParameterTypes());
        }
    }

    private void registerCallbackMethod(final String name, final String methodName, Class<?>... paramTypes) {
        mJsEngine.registerCallbackMethod(mScriptAPI, name, methodName, paramTypes);
    }

    private String getSteObject() {
        return getJsContent(R.raw.ste);
    }

    private String getJsContent(int id) {
        InputStream stream = null;
        String scriptContent = "";
        try {
            stream = getSourceFileInput(id);
            // Reads the whole raw resource as one UTF-8 string.
            scriptContent = IOUtils.toString(stream, Charset.forName("UTF-8"));
        } catch (IOException exp) {
            LOG.warn(NOT_FIND_RESOURCE_FILE, id, exp);
            mScriptAPI.error(MessageFormatter.format(NOT_FIND_RESOURCE_FILE, id, exp).getMessage());
        } finally {
            // closeQuietly also accepts null, for when opening the resource failed before the
            // stream was assigned.
            IOUtils.closeQuietly(stream);
        }
        return scriptContent;
    }

    private InputStream getSourceFileInput(int id) {
        return mAndroidContext.getResources().openRawResource(id);
    }

    /**
     * The ordinal of each constant is the Message.what code, and both the senders and
     * handleMessage use this enum to encode and decode it.
     */
    private enum EngineCommand {
        INIT_ENGINE,
        REGISTER_CALLBACK,
        LOAD_SCRIPT,
        EXECUTE_JS_FUNCTION,
        TERMINATE_ENGINE
    }
}
