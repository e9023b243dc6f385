package com.raltalor.purple.storytellingengine.android;

import android.view.View;

import com.raltalor.purple.storytellingengine.android.graphics.BitmapLoadingService;
import com.raltalor.purple.storytellingengine.android.provider.StylesheetLoader;
import com.raltalor.purple.storytellingengine.android.provider.TypefaceProvider;
import com.raltalor.purple.storytellingengine.android.util.SafeAsyncTask2;
import com.raltalor.purple.storytellingengine.android.view.StorytellingView;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.WidgetManager;
import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.TransitionFactory;
import com.raltalor.purple.storytellingengine.android.widget.webview.JavascriptManager;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the default implementation of the {@link StorytellingInstance} interface.
 * Every instance of this class starts in the unloaded state.
 */
public final class StorytellingEngineImpl implements StorytellingInstance {

    private static final Logger LOG = LoggerFactory.getLogger(StorytellingEngineImpl.class);

    /**
     * setLoadState compares each new state with the previous one to choose callbacks, so the order
     * in which states are entered decides which callbacks fire.
     */
    @SuppressWarnings("unused")
    private enum LoadState {
        UNLOADED,
        LOADING,
        READY,
        RUNNING,
        PAUSED,
        DESTROYED,
    }

    /**
     * Engine instance
     */
    private final StorytellingEngine engineContext;

    /**
     * Configuration instance for the current Storytelling instance
     */
    private final StorytellingConfig config;

    /**
     * This is the view instance, which contains the Storytelling
     */
    private final StorytellingView view;

    /**
     * Log Manager
     */
    private final StorytellingLog log;

    /**
     * Widget manager of the current stage.
     */
    private WidgetManager widgetManager;

    /**
     * Hold all other services by name
     */
    private final Map<String, Object> services = new HashMap<>();

    /**
     * Holds all instances of {@link AbstractWidgetController}
     */
    private final Map<String, AbstractWidgetController<? extends Widget, ? extends View>> controllers;

    /**
     * Holds the current stage controller.
     */
    @Nullable
    private StageController currentStage;

    /**
     * Current status of page loading.
     */
    private LoadState state = LoadState.UNLOADED;

    /**
     * Transition Manager - Used to create building transition animations
     */
    private final TransitionFactory transitionManager;

    /**
     * Filename of the currently loaded page.
     */
    @Nullable
    private String storytellingFilename;

    /**
     * {@link StateBundle} passed to the last load call, used to restore the widget state.
     */
    @Nullable
    private StateBundle loadParams;

    /**
     * Reference to the currently running {@link PageLoadTask}.
     */
    @Nullable
    private PageLoadTask loadTask;

    StorytellingEngineImpl(StorytellingEngine engine, StorytellingConfig pageConfig) {
        engineContext = engine;
        config = pageConfig;
        transitionManager = new TransitionFactory();
        log = new StorytellingLog();
        // The view receives this instance before the controllers map is assigned on the next line,
        // so the view's constructor must not reach the controllers.
        view = new StorytellingView(engineContext.getContext(), StorytellingEngineImpl.this);
        controllers = new HashMap<>();
    }

    @Override
    public void unregisterWidget(String id) {
        // Passes id as the filename to load, with no state to restore, so this starts a fresh page
        // load.
        load(id, null);
    }

    /**
     * Read content configuration and parse, and show the stage.
     *
     * @param filename name of the Storytelling file that will be loaded
     * @param state    if not NULL the widgets restore their state from this object
     */
    @Override
    public void load(String filename, @Nullable StateBundle state) {
        // Set before the state change because the LOADING callback reports storytellingFilename,
        // and attachStage later reads loadParams.
        storytellingFilename = filename;
        loadParams = state;
        setLoadState(LoadState.LOADING);

        // Loads run on one named single-thread executor, so overlapping load calls run one after
        // another in call order.
        loadTask = new PageLoadTask(this, filename);
        loadTask.executeOnExecutor(getStateStore().getSingleThreadExecutor("LoadPageExecutorThread"));
    }

    /**
     * Start Stage from Initial State
     */
    @Override
    public void initialize() {
        // Acts only from READY. In any other state, including LOADING, the call is ignored.
        if (state == LoadState.READY) {
            if (currentStage != null) {
                currentStage.start();
            }
            setLoadState(LoadState.RUNNING);
        }
    }

    /**
     * Start Stage from Pause state
     */
    @Override
    public void reset() {
        // Acts only from PAUSED. Otherwise the call is ignored.
        if (state == LoadState.PAUSED) {
            if (currentStage != null) {
                currentStage.resume();
            }
            setLoadState(LoadState.RUNNING);
        }
    }

    /**
     * Pause the running Stage.
     */
    @Override
    public void close() {
        // Acts only from RUNNING. Otherwise the call is ignored.
        if (state == LoadState.RUNNING) {
            if (currentStage != null) {
                currentStage.pause();
            }
            setLoadState(LoadState.PAUSED);
        }
    }

    /**
     * Stop the Stage and return to the ready state.
     */
    @Override
    public void pause() {
        // Has no state guard and forces READY from any state. A previous RUNNING state fires
        // onStopped and LOADING fires onReady. PAUSED fires no callback.
        if (currentStage != null) {
            currentStage.markReady();
        }
        setLoadState(LoadState.READY);
    }

    /**
     * Completely destroy Stage and release its resources
     */
    @Override
    public void resume() {

        // Set first, so callbacks run before teardown and see isDestroyed() as true. From RUNNING
        // they receive onPaused and onStopped before onDestroyed.
        setLoadState(LoadState.DESTROYED);

        if (engineContext != null) {
            // Quits the handler thread named by this instance's config identifier. Nothing happens
            // if no such thread exists.
            engineContext.getNavigator().quitHandlerThread(getConfig().getIdentifier());
        }

        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

        if (currentStage != null) {
            // The stage is stopped, then unloaded, then destroyed, in that order.
            currentStage.markReady();
            currentStage.unload();
            currentStage.destroy();
        }

        if (view != null) {
            view.removeAllViews();
        }

        if (config != null) {
            String identifier = config.getIdentifier();
            if (engineContext != null) {
                engineContext.removeSession(identifier);
            }
        }

        // Emptying the map lets registerServices fill it again on the next load, because it only
        // fills an empty map.
        synchronized (services) {
            services.clear();
        }
    }

    /**
     * Returns configuration object
     */
    @Override
    public StorytellingConfig getConfig() {
        return config;
    }

    /**
     * @return TransitionFactory instance
     */
    @Override
    public TransitionFactory getTransition() {
        return transitionManager;
    }

    /**
     * Returns the thread manager of the engine.
     */
    @Override
    public ThreadManager getStateStore() {
        return engineContext.getNavigator();
    }

    /**
     * Returns current loaded stage instance. Maybe null
     */
    @Nullable
    @Override
    public StageController getStage() {
        return currentStage;
    }

    /**
     * Returns the log.
     */
    @Override
    public StorytellingLog getLog() {
        return log;
    }

    /**
     * {@link WidgetManager} getter
     */
    @Override
    public WidgetManager getWidgetManager() {
        return widgetManager;
    }

    /**
     * Registers a widget controller under the id of its widget.
     */
    @Override
    public void addWidgetController(AbstractWidgetController<? extends Widget, ? extends View> controller) {
        // Keyed by widget id, so a second widget with the same id replaces the earlier
        // controller.
        controllers.put(controller.getWidget().getId(), controller);
    }

    /**
     * Controller getter
     */
    @Override
    public AbstractWidgetController<? extends Widget, ? extends View> getWidgetController(String id) {
        // Returns null for an id that was never registered.
        return controllers.get(id);
    }

    /**
     * Returns object state.
     */
    @Override
    public StateBundle getCurrentPage() {
        // Returns null when no stage is attached. Otherwise returns a new bundle filled by the
        // stage.
        if (null != currentStage) {
            StateBundle bundle = new StateBundle();
            currentStage.saveState(bundle);
            return bundle;
        }
        return null;
    }

    @Override
    public void restoreState(StateBundle bundle) {
        // Does nothing without a stage. Otherwise goes to LOADING, then to READY when the async
        // load finishes, which fires onReady because the previous state was LOADING.
        if (currentStage != null) {
            currentStage.unload();
            setLoadState(LoadState.LOADING);
            currentStage.loadAsync(bundle, new AbstractWidgetController.LoadListener() {
                @Override
                protected void onLoaded() {
                    setLoadState(LoadState.READY);
                }
            });
        }
    }

    /**
     * Get a service instance by name.
     *
     * @param name of the service to return
     * @return instance or null if doesn't exists
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getState(String name) {
        // Unchecked cast: a wrong T fails at the caller's assignment, not here.
        synchronized (services) {
            if (!services.containsKey(name)) {
                return null;
            }
            return (T) services.get(name);
        }
    }

    @Override
    public StorytellingView getStorytellingView() {
        return view;
    }

    @Override
    public StorytellingEngine getEngine() {
        return engineContext;
    }

    /**
     * Shortcut for Bool condition if reading is done
     */
    @Override
    public boolean isAttached() {
        return LoadState.READY == state;
    }

    /**
     * Shortcut for Bool condition if the stage is running
     */
    @Override
    public boolean isLoading() {
        return LoadState.RUNNING == state;
    }

    /**
     * Shortcut for Bool condition if the stage is paused
     */
    @Override
    public boolean isReady() {
        return LoadState.PAUSED == state;
    }

    /**
     * Shortcut for Bool condition if page is in termination state
     */
    @Override
    public boolean isDestroyed() {
        return LoadState.DESTROYED == state;
    }

    /**
     * Returns string value for Storytelling instance
     */
    @Override
    public String toString() {
        return "StorytellingEngineImpl{"
                + "mStorytellingFilename='" + storytellingFilename + '\'' +
                '}';
    }

    /**
     * Dispatches the action to the app.
     *
     * @param action action to be executed.
     * @return <code>true</code> if app has registered an action listener and reacted to it.
     */
    @SuppressWarnings({"BooleanMethodIsAlwaysInverted"})
    public boolean dispatchAction(BaseAction action) {
        // Returns true whenever a listener is set, whatever the listener does with the action.
        ActionListener actionListener = config.getActionListener();
        if (actionListener != null) {
            actionListener.onStorytellingAction(action);
            return true;
        }
        return false;
    }

    /**
     * Called by the storytelling task if the
     * Storytelling is completely loaded and the initial stage was detected.
     */
    void attachStage(Stage stage) {
        // new widget manager instance
        widgetManager = new WidgetManager();

        // create initial stage controller to show the first Stage
        StageController stageController = (StageController) config.getWidgetControllerFactory().createController(StorytellingEngineImpl.this, stage, null);

        // createController returns null when no controller is registered or construction fails.
        // Then nothing is attached, and the state stays LOADING with no further callback.
        if (stageController != null) {
            config.getLayoutStrategy().layoutStage(stage);

            // create view and add first Stage to visible area
            View stageView = stageController.attachTo(view);
            view.addView(stageView);

            // Assigned before loading starts, so getStage returns the new stage while its widgets
            // load.
            currentStage = stageController;
            AbstractWidgetController.LoadListener listener = new AbstractWidgetController.LoadListener() {
                @Override
                protected void onLoaded() {
                    setLoadState(LoadState.READY);
                }
            };

            // With saved params the widgets restore from them. Either way READY is set only from
            // the listener.
            if (loadParams != null) {
                currentStage.loadAsync(loadParams, listener);
            } else {
                currentStage.load(listener);
            }
        }
        // Cleared whether or not a stage was attached.
        loadTask = null;
    }

    /**
     * The field is updated before callbacks run and even when there are no callbacks. For example,
     * RUNNING to READY fires onStopped, LOADING to READY fires onReady, and UNLOADED fires
     * nothing.
     */
    void setLoadState(final LoadState state) {

        LoadState oldState = this.state;
        this.state = state;

        Callbacks callbacks = config.getCallbacks();
        if (callbacks == null) {
            return;
        }
        switch (state) {
            case LOADING:
                callbacks.onLoadingStarted(storytellingFilename, this);
                break;
            case READY:
                if (oldState == LoadState.LOADING) {
                    callbacks.onEngineReady(this);
                } else if (oldState == LoadState.RUNNING) {
                    callbacks.onEngineStopped(this);
                }
                break;
            case RUNNING:
                callbacks.onEngineAttached(this);
                break;
            case PAUSED:
                callbacks.onEngineStarted(this);
                break;
            case DESTROYED:
                if (oldState == LoadState.RUNNING) {
                    callbacks.onEngineStarted(this);
                    callbacks.onEngineStopped(this);
                }
                callbacks.onEngineDetached(this);
                break;
        }
    }

    void registerServices() {
        synchronized (services) {
            // Fills the map only when it is empty and the instance is not destroyed, so repeated
            // loads reuse the existing services.
            if (!services.isEmpty() || state == LoadState.DESTROYED) {
                return;
            }
            // These keys are the names passed to getState. computeInBackground reads "storytellingLoader".
            services.put("bitmapLoadingService", new BitmapLoadingService(engineContext.getResourceCache(), StorytellingEngineImpl.this));
            services.put("storytellingLoader", new StorytellingLoader(this));
            services.put("stylesheetRuleService", new StylesheetLoader(this));
            services.put("resourceProvider", new TypefaceProvider(this, engineContext.getTypefaceCache()));
            services.put("javascriptManager", new JavascriptManager(engineContext.getContext()));
        }
    }

    /**
     * The state goes back to UNLOADED, which fires no state callback. onLoadFailed then receives
     * the filename that failed.
     */
    void onLoadFailed(String filename, Exception error) {
        storytellingFilename = null;
        loadTask = null;
        setLoadState(LoadState.UNLOADED);
        Callbacks callbacks = config.getCallbacks();
        if (callbacks != null) {
            callbacks.onEngineError(filename, error);
        }
    }

    /**
     * Static class holding an explicit reference to the engine for as long as the task lives.
     */
    private static class PageLoadTask extends SafeAsyncTask2<Void, Void, Stage> {

        private final StorytellingEngineImpl engine;

        private final String filename;

        PageLoadTask(StorytellingEngineImpl engine, String filename) {
            this.engine = engine;
            this.filename = filename;
        }

        @Override
        @Nullable
        public Stage computeInBackground(Void... params) throws Exception {
            // Cancellation is checked only before the work starts. A cancel after this point is
            // not seen here.
            if (isCancelled()) {
                LOG.debug("Loading of {} cancelled", filename);
                return null;
            }
            engine.registerServices();
            StorytellingLoader loader = engine.getState("storytellingLoader");
            return loader != null ? loader.load(filename, engine.getConfig().getWidgetFactory()) : null;
        }

        @Override
        protected void onSuccess(@Nullable Stage result) {
            // A null result attaches nothing, so the state stays LOADING.
            if (result != null) {
                engine.attachStage(result);
            }
        }

        @Override
        protected void onError(Exception e) {
            LOG.error(e.getMessage(), e);
            engine.onLoadFailed(filename, e);
        }

        @Override
        protected void onInterrupted(Exception e) {
            // An interruption is only logged. The load state is left as it is.
            LOG.info("onInterrupted");
        }
    }
}
