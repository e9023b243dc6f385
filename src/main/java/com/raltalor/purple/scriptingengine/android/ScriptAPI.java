/*
 * Gives scripts a set of calls that act on the current storytelling instance and on the app.
 * fireEvent turns a JSON action description into an action through the factory registered for its
 * actionType, then queues it on the stage from the main thread. setState and getState keep typed
 * values in SharedPreferences. alert and prompt show dialogs on the main looper and block the
 * caller on a latch until they close. The element queries look up widget controllers by id, name
 * or tag and return them as JSON text.
 */
package com.raltalor.purple.scriptingengine.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.raltalor.purple.scriptingengine.android.actions.ActionFactory;
import com.raltalor.purple.scriptingengine.android.actions.CloseAllPopupsActionFactory;
import com.raltalor.purple.scriptingengine.android.actions.JumpToNextSceneActionFactory;
import com.raltalor.purple.scriptingengine.android.actions.JumpToPageActionFactory;
import com.raltalor.purple.scriptingengine.android.actions.JumpToPreviousSceneActionFactory;
import com.raltalor.purple.scriptingengine.android.actions.JumpToSceneActionFactory;
import com.raltalor.purple.scriptingengine.android.actions.OpenActionActionFactory;
import com.raltalor.purple.scriptingengine.android.actions.PauseAudioActionFactory;
import com.raltalor.purple.scriptingengine.android.actions.PlayAudioActionFactory;
import com.raltalor.purple.scriptingengine.android.actions.RewindAudioActionFactory;
import com.raltalor.purple.scriptingengine.android.actions.StopAudioActionFactory;
import com.raltalor.purple.scriptingengine.android.actions.TogglePopupActionFactory;
import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.util.WidgetHelper;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;
import com.raltalor.purple.storytellingengine.android.widget.scene.SceneController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.helpers.MessageFormatter;

public class ScriptAPI {

    private static final Logger LOG = LoggerFactory.getLogger(ScriptAPI.class);

    private static final String ACTION_NOT_CREATED = "The action could not be created: {}, {}";

    private static final String ACTION_NOT_DESERIALIZED = "The action could not be deserialized: {}, {}";

    /**
     * Key in the incoming JSON whose value selects the factory in mActionMap.
     */
    private static final String ACTION_TYPE = "actionType";

    private static final String ACTION_TYPE_NOT_FOUND = "The action type could not be found.";

    private static final String COULD_NOT_CREATE_JSON_OBJECT = "Could not create the JSON object: {}";

    private static final String COULD_NOT_GET_STATE = "COULD NOT GET STATE: name = {}";

    private static final String COULD_NOT_SET_STATE = "COULD NOT SET STATE: name = {}, state = {}";

    private static final String FIRE_ACTION = "Fire the action: {}, {}";

    private static final String GET_STATE = "GET STATE: name = {}, state = {}";

    /**
     * Keys of the JSON objects built by createElementAsJsonString.
     */
    private static final String HEIGHT = "height";

    private static final String ID = "id";

    private static final String MESSAGE_IS_NULL = "Message is null";

    private static final String NO_CHILDREN_AVAILABLE = "The view has no children: id = {}";

    private static final String NO_PARENT_AVAILABLE = "The view has no parent: id = {}";

    private static final String NO_VIEW_BY_ID_AVAILABLE = "There is no view available: id = {}";

    private static final String NO_VIEW_BY_NAME_AVAILABLE = "There is no view available: rootId = {}, name = {}";

    private static final String NO_VIEW_BY_TAG_NAME_AVAILABLE = "There is no view available: rootId = {}, tagName = {}";

    private static final String PIVOT_X = "pivotX";

    private static final String PIVOT_Y = "pivotY";

    private static final String POSITION_X = "positionX";

    private static final String POSITION_Y = "positionY";

    private static final String ROTATION = "rotation";

    private static final String SET_STATE = "SET STATE: name = {}, state = {}";

    private static final String TAG = "tag";

    private static final String VISIBLE = "visible";

    private static final String WIDTH = "width";

    private final Context mAndroidContext;

    private final SharedPreferences mSharedPreference;

    /**
     * Maps actionType values to the factories that build the matching action; it is filled once in
     * the constructor and only read afterwards.
     */
    private final Map<String, ActionFactory> mActionMap;

    /**
     * Bound to the main looper, so everything posted through it (queued actions, dialogs,
     * animation calls) runs on the UI thread whatever thread the caller is on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Null until setCurrentStorytellingEngine is called. fireEvent's posted step and every element
     * query dereference it without a check, while log and error skip the storytelling log when it
     * is null. Runnables read it when they run, not when they are posted.
     */
    private StorytellingInstance mCurrentStorytellingEngine;

    public ScriptAPI(final Context androidContext, final SharedPreferences sharedPreferences) {
        mAndroidContext = androidContext;
        mSharedPreference = sharedPreferences;
        mActionMap = new HashMap<>();
        // Keys must match the actionType strings that scripts send exactly; an unregistered type
        // makes fireEvent report an error instead of throwing to the script.
        mActionMap.put("Open", new OpenActionActionFactory());
        mActionMap.put("JumpToScene", new JumpToSceneActionFactory());
        mActionMap.put("JumpToNextScene", new JumpToNextSceneActionFactory());
        mActionMap.put("JumpToPreviousScene", new JumpToPreviousSceneActionFactory());
        mActionMap.put("JumpToPage", new JumpToPageActionFactory());
        mActionMap.put("TogglePopup", new TogglePopupActionFactory());
        mActionMap.put("CloseAllPopups", new CloseAllPopupsActionFactory());
        mActionMap.put("PlayAudio", new PlayAudioActionFactory());
        mActionMap.put("StopAudio", new StopAudioActionFactory());
        mActionMap.put("PauseAudio", new PauseAudioActionFactory());
        mActionMap.put("RewindAudio", new RewindAudioActionFactory());
    }

    public void setCurrentStorytellingEngine(final StorytellingInstance part) {
        mCurrentStorytellingEngine = part;
    }

    public void fireEvent(final String json) {
        try {
            // Malformed JSON throws JSONException here, which is caught below and reported through
            // error.
            final JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(ACTION_TYPE)) {
                // For {"actionType":"PlayAudio"} the lookup yields the PlayAudioActionFactory; a
                // type missing from the map throws IllegalArgumentException carrying the type,
                // caught below.
                final String actionType = jsonObject.optString(ACTION_TYPE);
                final ActionFactory actionFactory = mActionMap.get(actionType);
                if (actionFactory == null) {
                    throw new IllegalArgumentException(actionType);
                }
                // The action is built on the calling thread; only queueing it on the stage is
                // moved to the main thread.
                final BaseAction action = actionFactory.createActionFromJson(jsonObject);
                mHandler.post(() -> {
                    mCurrentStorytellingEngine.getStage().queueAction(action);
                    LOG.debug(FIRE_ACTION, action, json);
                });
            } else {
                // Reached when the JSON parses but has no actionType key, so nothing is created or
                // queued.
                LOG.warn(ACTION_TYPE_NOT_FOUND, json);
                error(MessageFormatter.format(ACTION_TYPE_NOT_FOUND, json).getMessage());
            }
        } catch (final JSONException e) {
            LOG.warn(ACTION_NOT_DESERIALIZED, json, e);
            error(MessageFormatter.format(ACTION_NOT_DESERIALIZED, json, e).getMessage());
        } catch (final IllegalArgumentException e) {
            LOG.warn(ACTION_NOT_CREATED, json, e);
            error(MessageFormatter.format(ACTION_NOT_CREATED, json, e).getMessage());
        }
    }

    public void setState(final String name, final Object state) {
        final SharedPreferences.Editor editor = mSharedPreference.edit();
        // Each supported type goes to the matching typed SharedPreferences setter; anything else,
        // including null, is only reported as an error.
        if (state instanceof String) {
            editor.putString(name, (String) state);
            LOG.debug(SET_STATE, name, state);
            log(MessageFormatter.format(SET_STATE, name, state).getMessage());
        } else if (state instanceof Integer) {
            editor.putInt(name, (Integer) state);
            LOG.debug(SET_STATE, name, state);
            log(MessageFormatter.format(SET_STATE, name, state).getMessage());
        } else if (state instanceof Boolean) {
            editor.putBoolean(name, (Boolean) state);
            LOG.debug(SET_STATE, name, state);
            log(MessageFormatter.format(SET_STATE, name, state).getMessage());
        } else if (state instanceof Double) {
            // SharedPreferences has no double setter, so a Double is narrowed to float: 0.1 is
            // saved as 0.1f, and getState later returns a Float, not the Double that was passed.
            editor.putFloat(name, ((Double) state).floatValue());
            LOG.debug(SET_STATE, name, state);
            log(MessageFormatter.format(SET_STATE, name, state).getMessage());
        } else if (state instanceof Float) {
            editor.putFloat(name, (Float) state);
            LOG.debug(SET_STATE, name, state);
            log(MessageFormatter.format(SET_STATE, name, state).getMessage());
        } else if (state instanceof Long) {
            editor.putLong(name, (Long) state);
            LOG.debug(SET_STATE, name, state);
            log(MessageFormatter.format(SET_STATE, name, state).getMessage());
        } else {
            LOG.warn(COULD_NOT_SET_STATE, name, state);
            error(MessageFormatter.format(COULD_NOT_SET_STATE, name, state).getMessage());
        }
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a following getState sees the value; on the unsupported branch the editor holds no
        // changes.
        editor.apply();
    }

    public Object getState(final String name) {
        Object state = null;
        // getAll is used instead of typed getters so the value comes back in whatever type it was
        // stored with; a missing name returns null and adds an error entry.
        final Map<String, ?> map = mSharedPreference.getAll();
        if (map.containsKey(name)) {
            state = map.get(name);
            LOG.debug(GET_STATE, name, state);
            log(MessageFormatter.format(GET_STATE, name, state).getMessage());
        } else {
            LOG.warn(COULD_NOT_GET_STATE, name);
            error(MessageFormatter.format(COULD_NOT_GET_STATE, name).getMessage());
        }
        return state;
    }

    /**
     * Blocks the calling thread until the dialog is dismissed. It must not run on the main thread: the dialog
     * is posted there, so awaiting the latch would stop it from ever being shown. An interrupt
     * ends the wait early.
     */
    public void alert(final String title, final Object message) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // A null message is replaced with a fixed text; any other object is shown through its
        // toString.
        final String msg = message == null ? MESSAGE_IS_NULL : message.toString();
        mHandler.post(() ->
                new AlertDialog.Builder(mAndroidContext)
                        .setTitle(title)
                        .setMessage(msg)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            // Both the OK button and the dismiss listener count down. The latch
                            // starts at 1, and countDown at zero has no effect, so whichever fires
                            // first releases the waiting thread.
                            countDownLatch.countDown();
                            dialog.dismiss();
                        })
                        .setOnDismissListener(dialog -> countDownLatch.countDown())
                        .create().show()
        );
        try {
            // Returns once the dialog closes or the waiting thread is interrupted.
            countDownLatch.await();
        } catch (final InterruptedException e) {
            // No need to handle it.
        }
    }

    /**
     * Like alert, blocks the calling thread until the dialog closes and so must not run on the
     * main thread; returns the entered text on OK, or null when the dialog is cancelled or
     * dismissed another way.
     */
    public String prompt(final String title, final String defaultText) {
        final EditText editText = new EditText(mAndroidContext);
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // The one-element array lets the click handler pass the text out of the lambda; the
        // latch's countDown and await pair makes that write visible here once await returns.
        final String[] text = new String[1];
        // defaultText is shown as the dialog message; the EditText itself starts empty.
        mHandler.post(() ->
                new AlertDialog.Builder(mAndroidContext)
                        .setTitle(title)
                        .setMessage(defaultText)
                        .setView(editText)
                        .setPositiveButton(android.R.string.ok, PromptClickListener.create(text, editText, countDownLatch))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                            countDownLatch.countDown();
                            dialog.cancel();
                        })
                        .setOnDismissListener(dialog -> countDownLatch.countDown())
                        .create().show()
        );
        try {
            countDownLatch.await();
        } catch (final InterruptedException e) {
            // No need to handle it.
        }
        // Still null if the latch was released by cancel, dismissal or an interrupt instead of the
        // OK handler.
        return text[0];
    }

    static void handlePromptClick(final String[] text, final EditText editText, final CountDownLatch countDownLatch,
                                  final DialogInterface dialog, final int which) {
        // The text is stored before countDown so the thread waiting in prompt reads it once
        // released.
        text[0] = editText.getText().toString();
        countDownLatch.countDown();
        dialog.dismiss();
    }

    public void log(final String message) {
        // The entry is tagged with this class's simple name at DEBUG level and reaches the
        // storytelling log only while an instance is set; SLF4J receives the message in either
        // case.
        final StorytellingLog.LogMessage logMessage = StorytellingLog.LogMessage.builder(getClass().getSimpleName())
                .level(StorytellingLog.LogMessage.LogLevel.DEBUG)
                .message(message)
                .build();
        if (mCurrentStorytellingEngine != null) {
            mCurrentStorytellingEngine.getLog().addMessage(logMessage);
        }
        LOG.debug(message);
    }

    public void error(final String message) {
        // Same routing as log, but at ERROR level for both the storytelling log and SLF4J.
        final StorytellingLog.LogMessage logMessage = StorytellingLog.LogMessage.builder(getClass().getSimpleName())
                .level(StorytellingLog.LogMessage.LogLevel.ERROR)
                .message(message)
                .build();
        if (mCurrentStorytellingEngine != null) {
            mCurrentStorytellingEngine.getLog().addMessage(logMessage);
        }
        LOG.error(message);
    }

    /**
     * Returns one element as a JSON object string, or null when no controller has that id.
     */
    public String getElementById(final String id) {
        String element = null;
        final AbstractWidgetController<? extends Widget, ? extends View> widgetController = getWidgetControllerById(id);
        if (widgetController == null) {
            LOG.debug(NO_VIEW_BY_ID_AVAILABLE, id);
            log(MessageFormatter.format(NO_VIEW_BY_ID_AVAILABLE, id).getMessage());
        } else {
            element = createElementAsJsonString(widgetController);
        }
        return element;
    }

    public String getElementByName(@Nullable final String rootId, final String name) {
        // With no rootId the search covers every scene controller on the stage and adds their
        // results in the order the stage's collection yields them; with a rootId it starts from
        // that controller only.
        List<AbstractWidgetController<? extends Widget, ? extends View>> controllers = new ArrayList<>();
        if (rootId == null) {
            final Collection<SceneController> sceneControllers = getSceneControllers();
            for (SceneController sceneController : sceneControllers) {
                controllers.addAll(WidgetHelper.collectControllersByName(sceneController, name, new ArrayList()));
            }
        } else {
            final AbstractWidgetController<? extends Widget, ? extends View> widgetController = getWidgetControllerById(rootId);
            if (widgetController == null) {
                LOG.debug(NO_VIEW_BY_NAME_AVAILABLE, rootId, name);
                log(MessageFormatter.format(NO_VIEW_BY_NAME_AVAILABLE, rootId, name).getMessage());
                // An unknown rootId and an empty search both yield the text of an empty JSON
                // array, unlike getElementById, which returns null.
                return "[]";
            } else {
                controllers = WidgetHelper.collectControllersByName(widgetController, name, new ArrayList());
            }
        }
        final String elements;
        if (controllers.isEmpty()) {
            LOG.debug(NO_VIEW_BY_NAME_AVAILABLE, rootId, name);
            log(MessageFormatter.format(NO_VIEW_BY_NAME_AVAILABLE, rootId, name).getMessage());
            elements = "[]";
        } else {
            elements = createElementArrayToJsonString(controllers);
        }
        return elements;
    }

    public String getElementByTagName(@Nullable final String rootId, final String tagName) {
        // Same flow as getElementByName, but matching goes through collectControllersByKey with
        // the tag name.
        List<AbstractWidgetController<? extends Widget, ? extends View>> controllers = new ArrayList<>();
        if (rootId == null) {
            final Collection<SceneController> sceneControllers = getSceneControllers();
            for (SceneController sceneController : sceneControllers) {
                controllers.addAll(WidgetHelper.collectControllersByKey(sceneController, tagName, new ArrayList<>()));
            }
        } else {
            final AbstractWidgetController<? extends Widget, ? extends View> widgetController = getWidgetControllerById(rootId);
            if (widgetController == null) {
                LOG.debug(NO_VIEW_BY_TAG_NAME_AVAILABLE, rootId, tagName);
                log(MessageFormatter.format(NO_VIEW_BY_TAG_NAME_AVAILABLE, rootId, tagName).getMessage());
                return "[]";
            } else {
                controllers = WidgetHelper.collectControllersByKey(widgetController, tagName, new ArrayList<>());
            }
        }
        final String elements;
        if (controllers.isEmpty()) {
            LOG.debug(NO_VIEW_BY_TAG_NAME_AVAILABLE, rootId, tagName);
            log(MessageFormatter.format(NO_VIEW_BY_TAG_NAME_AVAILABLE, rootId, tagName).getMessage());
            elements = "[]";
        } else {
            elements = createElementArrayToJsonString(controllers);
        }
        return elements;
    }

    /**
     * Returns null both for an unknown id and for a controller without a parent; either case is
     * only logged at debug level.
     */
    public String getParent(final String id) {
        String element = null;
        final AbstractWidgetController<? extends Widget, ? extends View> widgetController = getWidgetControllerById(id);
        if (widgetController == null) {
            LOG.debug(NO_VIEW_BY_ID_AVAILABLE, id);
            log(MessageFormatter.format(NO_VIEW_BY_ID_AVAILABLE, id).getMessage());
        } else {
            final AbstractWidgetController<? extends Widget, ? extends View> parent = widgetController.getParentController();
            if (parent == null) {
                LOG.debug(NO_PARENT_AVAILABLE, id);
                log(MessageFormatter.format(NO_PARENT_AVAILABLE, id).getMessage());
            } else {
                element = createElementAsJsonString(parent);
            }
        }
        return element;
    }

    /**
     * Returns "[]" both when the id is unknown and when the controller has no children, so callers
     * always get an array to parse.
     */
    public String getChildren(final String id) {
        final String elements;
        final AbstractWidgetController<? extends Widget, ? extends View> widgetController = getWidgetControllerById(id);
        if (widgetController == null) {
            LOG.debug(NO_VIEW_BY_ID_AVAILABLE, id);
            log(MessageFormatter.format(NO_VIEW_BY_ID_AVAILABLE, id).getMessage());
            return "[]";
        } else {

            final List<AbstractWidgetController<? extends Widget, ? extends View>> children = WidgetHelper.childControllers(widgetController);
            if (children.isEmpty()) {
                LOG.debug(NO_CHILDREN_AVAILABLE, id);
                log(MessageFormatter.format(NO_CHILDREN_AVAILABLE, id).getMessage());
                elements = "[]";
            } else {
                elements = createElementArrayToJsonString(children);
            }
        }
        return elements;
    }

    /**
     * The controller is looked up on the calling thread and its enter action is driven on the main
     * thread; the four animation calls differ only in using play, reset, pause or resume, so
     * stopping resets the enter action.
     */
    public void startAnimation(final String id) {
        final AbstractWidgetController<? extends Widget, ? extends View> widgetController = getWidgetControllerById(id);
        if (widgetController == null) {
            LOG.debug(NO_VIEW_BY_ID_AVAILABLE, id);
            log(MessageFormatter.format(NO_VIEW_BY_ID_AVAILABLE, id).getMessage());
            return;
        }
        mHandler.post(() -> widgetController.getEnterAction().play());
    }

    public void stopAnimation(final String id) {
        final AbstractWidgetController<? extends Widget, ? extends View> widgetController = getWidgetControllerById(id);
        if (widgetController == null) {
            LOG.debug(NO_VIEW_BY_ID_AVAILABLE, id);
            log(MessageFormatter.format(NO_VIEW_BY_ID_AVAILABLE, id).getMessage());
            return;
        }
        mHandler.post(() -> widgetController.getEnterAction().reset());
    }

    public void pauseAnimation(final String id) {
        final AbstractWidgetController<? extends Widget, ? extends View> widgetController = getWidgetControllerById(id);
        if (widgetController == null) {
            LOG.debug(NO_VIEW_BY_ID_AVAILABLE, id);
            log(MessageFormatter.format(NO_VIEW_BY_ID_AVAILABLE, id).getMessage());
            return;
        }
        mHandler.post(() -> widgetController.getEnterAction().pause());
    }

    public void resumeAnimation(final String id) {
        final AbstractWidgetController<? extends Widget, ? extends View> widgetController = getWidgetControllerById(id);
        if (widgetController == null) {
            LOG.debug(NO_VIEW_BY_ID_AVAILABLE, id);
            log(MessageFormatter.format(NO_VIEW_BY_ID_AVAILABLE, id).getMessage());
            return;
        }
        mHandler.post(() -> widgetController.getEnterAction().resume());
    }

    /**
     * Both lookups below dereference mCurrentStorytellingEngine directly, so
     * setCurrentStorytellingEngine must have been called first.
     */
    private Collection<SceneController> getSceneControllers() {
        return mCurrentStorytellingEngine.getStage().getSceneControllers().values();
    }

    private AbstractWidgetController<? extends Widget, ? extends View> getWidgetControllerById(final String id) {
        return mCurrentStorytellingEngine.getWidgetController(id);
    }

    /**
     * Joins the element strings with ", " in list order, so two controllers give "[{...}, {...}]";
     * an element that fails to serialize appears as the literal null, because StringBuilder
     * appends a null String that way.
     */
    private String createElementArrayToJsonString(final List<AbstractWidgetController<? extends Widget, ? extends View>> controllers) {
        final Iterator<AbstractWidgetController<? extends Widget, ? extends View>> iterator = controllers.iterator();
        if (!iterator.hasNext()) {
            return "[]";
        }
        final StringBuilder elementBuilder = new StringBuilder("[")
                .append(createElementAsJsonString(iterator.next()));
        while (iterator.hasNext()) {
            elementBuilder.append(", ").append(createElementAsJsonString(iterator.next()));
        }
        return elementBuilder.append(']').toString();
    }

    /**
     * Without a view, geometry comes from the widget model, pivots are JSON null and visible is
     * false. With a view, its laid-out size, position, rotation and pivot are used and visible is
     * true, so visible only tells whether a view exists.
     */
    private String createElementAsJsonString(final AbstractWidgetController widgetController) {
        final View view = widgetController.getView();
        final Widget widget = widgetController.getWidget();
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(ID, widget.getId());
            jsonObject.put(TAG, widget.getType());
            if (view == null) {
                jsonObject.put(HEIGHT, widget.getHeight());
                jsonObject.put(WIDTH, widget.getWidth());
                jsonObject.put(POSITION_X, widget.getX());
                jsonObject.put(POSITION_Y, widget.getY());
                jsonObject.put(ROTATION, widget.getRotation());
                jsonObject.put(PIVOT_X, JSONObject.NULL);
                jsonObject.put(PIVOT_Y, JSONObject.NULL);
                jsonObject.put(VISIBLE, false);
            } else {
                jsonObject.put(HEIGHT, view.getHeight());
                jsonObject.put(WIDTH, view.getWidth());
                jsonObject.put(POSITION_X, view.getX());
                jsonObject.put(POSITION_Y, view.getY());
                jsonObject.put(ROTATION, view.getRotation());
                jsonObject.put(PIVOT_X, view.getPivotX());
                jsonObject.put(PIVOT_Y, view.getPivotY());
                jsonObject.put(VISIBLE, true);
            }
            // toString(1) indents by one space, so the returned text spans several lines.
            return jsonObject.toString(1);
        } catch (final JSONException e) {
            LOG.warn(COULD_NOT_CREATE_JSON_OBJECT, e);
            error(MessageFormatter.format(COULD_NOT_CREATE_JSON_OBJECT, e).getMessage());
        }
        // Reached only after a JSONException; callers such as getElementById and getParent pass
        // the null on.
        return null;
    }
}
