/*
 * Drives a StorytellingInstance from the fragment's callbacks. Once the activity exists, it
 * initialises the PDF library's Global on an IO thread; then, on the main thread, it restores any
 * saved page and creates the instance, adding its view to the fragment's root view. Start requests
 * and element jumps made before the instance is attached are held in startPending and pendingJump
 * and replayed from onEngineReady, onEngineAttached or a visibility change. A static counter
 * shared by all fragments keeps the library initialised while any fragment holds it and removes
 * its temporary files when the last one releases it. Subclasses supply the config, the file name,
 * extra saved state and the progress policy.
 */
package com.raltalor.purple.storytellingengine.android;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.radaee.pdf.Global;
import com.raltalor.purple.storytellingengine.android.util.ViewUtils;
import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;
import com.raltalor.purple.storytellingengine.android.widget.scene.Scene;
import com.raltalor.purple.storytellingengine.android.widget.stage.JumpToElementAlignment;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Completable;
import rx.subscriptions.CompositeSubscription;

/**
 * Base fragment hosting a {@link StorytellingInstance} created by {@link StorytellingEngine}.
 * This abstract implementation manages the {@link StorytellingInstance} across the fragment lifecycle,
 * forwards activity results, saves and restores its state and only runs the instance while the
 * fragment is visible to the user.
 */
public abstract class BaseStorytellingFragment<A extends BaseStorytellingFragment.FragmentArguments> extends Fragment
        implements ActionListener, Callbacks {

    static final Logger LOG = LoggerFactory.getLogger(BaseStorytellingFragment.class);

    /**
     * Shared by every fragment: set while Global.Init has been run and not yet undone by
     * releaseRadaee; it is also the lock for that initialisation.
     */
    static final AtomicBoolean radaeeInitialized = new AtomicBoolean();

    /**
     * Number of fragments currently holding the library, each counted at most once through its
     * radaeeCounted flag.
     */
    static final AtomicInteger activeFragmentCount = new AtomicInteger();

    @Nullable
    protected ProgressBar progressBar;

    @Nullable
    protected StorytellingInstance engine;

    @Nullable
    protected A arguments;

    /**
     * Set when a start is asked for before the instance is attached; cleared when onEngineReady,
     * onUserVisibilityChanged or stopEngine consumes it.
     */
    private final AtomicBoolean startPending = new AtomicBoolean();

    /**
     * True while this fragment holds one increment of activeFragmentCount, so it decrements the
     * counter only once.
     */
    private final AtomicBoolean radaeeCounted = new AtomicBoolean();

    /**
     * Holds the pending load-then-create chain; clearing it in onDestroyView stops createEngine
     * from running after the view is gone.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private int orientation;

    /**
     * The latest jump asked for while no instance was attached or loading; only the last request
     * is kept, and it is replayed once in onEngineAttached.
     */
    @Nullable
    private Pair<String, JumpToElementAlignment> pendingJump;

    /**
     * Page state passed to engine.load; it comes from the saved instance state or from
     * setEngineState made while no instance existed.
     */
    StateBundle savedState;

    /**
     * Subclass state captured when the view is destroyed but the fragment stays;
     * onSaveInstanceState reuses it instead of calling saveState again, and onViewCreated clears
     * it.
     */
    private Bundle savedBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.arguments = createArguments(getArguments());
        this.orientation = getOrientation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_storytelling, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = (ProgressBar) ViewUtils.findView(view, R.id.progress_page_loading);
        savedBundle = null;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The subclass hook runs before the library load starts, and restoreStateAndCreateEngine
        // runs only after that load completes on the IO thread.
        onPrepareEngine();
        subscriptions.add(
                loadCompletable()
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(() -> restoreStateAndCreateEngine(this, savedInstanceState))
        );
    }

    static void restoreStateAndCreateEngine(BaseStorytellingFragment fragment, Bundle savedInstanceState) {
        // The "STATE_ENGINE" key matches the one written in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey("STATE_ENGINE")) {
            fragment.savedState = (StateBundle) savedInstanceState.getParcelable("STATE_ENGINE");
        }
        fragment.createEngine();
    }

    protected void onPrepareEngine() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment the user can see resets its instance on resume.
        if (engine != null && getUserVisibleHint()) {
            engine.reset();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (engine != null && engine.getStage() != null) {
            engine.getStage().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (engine != null) {
            engine.close();
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes first, so a load that finishes late can't create an instance for a
        // destroyed view.
        subscriptions.clear();
        // The compareAndSet makes sure each fragment releases its count once, even if
        // onDestroyView runs again.
        if (radaeeCounted.compareAndSet(true, false)) {
            releaseRadaee();
        }
        destroyEngine();
        // Subclass state is saved here only when the fragment survives without its view, that is,
        // when this is neither a configuration change nor a removal.
        if (!getActivity().isChangingConfigurations() && !isRemoving()) {
            Bundle savedState = new Bundle();
            saveState(savedState);
            savedBundle = savedState;
        }
        clearProgressBar();
        super.onDestroyView();
    }

    protected void clearProgressBar() {
        progressBar = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (engine != null) {
            // Stores the current page under "STATE_ENGINE"; restoreStateAndCreateEngine reads it
            // back.
            outState.putParcelable("STATE_ENGINE", engine.getCurrentPage());
        }
        if (savedBundle != null) {
            outState.putAll(savedBundle);
        } else {
            Bundle newBundle = new Bundle();
            saveState(newBundle);
            outState.putAll(newBundle);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        final boolean wasVisible = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // Reacts only to actual changes; for example, setting true while already visible does
        // nothing.
        if (wasVisible != isVisibleToUser) {
            onUserVisibilityChanged(isVisibleToUser);
        }
    }

    //region Engine Callbacks

    @Override
    public void onLoadingStarted(String resourceName, StorytellingInstance storytellingInstance) {
        showProgress();
    }

    @Override
    public void onEngineReady(StorytellingInstance storytellingInstance) {
        hideProgress();
        // The compareAndSet runs first, so a pending start is always cleared here; the engine
        // starts if one was pending or the fragment is visible.
        if (startPending.compareAndSet(true, false) || getUserVisibleHint()) {
            LOG.debug("starting engine due to previous request for file: {}", getFileName());
            startEngine();
        }
    }

    @Override
    public void onEngineError(String resourceName, Exception e) {
        onLoadFailed();
    }

    @Override
    public void onEngineAttached(StorytellingInstance storytellingInstance) {
        if (pendingJump != null) {
            jumpToElement(pendingJump.first, pendingJump.second);
            pendingJump = null;
        }
    }

    @Override
    public void onStageEvent(Stage stage) {
    }

    @Override
    public void onSceneEvent(Scene scene) {
    }

    @Override
    public void onEngineStarted(StorytellingInstance storytellingInstance) {
    }

    @Override
    public void onEngineStopped(StorytellingInstance storytellingInstance) {
    }

    @Override
    public void onEngineDetached(StorytellingInstance storytellingInstance) {
        // Dropping the reference sends later calls such as jumpToElement and startEngine down
        // their pending paths.
        engine = null;
    }

    @Override
    public void onStorytellingAction(BaseAction action) {
    }

    //endregion

    public void jumpToElement(String sceneId, JumpToElementAlignment alignment) {
        // Jumps right away when the instance is attached or loading; otherwise the request
        // replaces any earlier pending jump.
        if (engine != null && (engine.isAttached() || engine.isLoading())) {
            engine.getStage().jumpToElement(sceneId, alignment);
        } else {
            pendingJump = new Pair<>(sceneId, alignment);
        }
    }

    @Nullable
    public StateBundle getEngineState() {
        return engine != null ? engine.getCurrentPage() : null;
    }

    public void setEngineState(StateBundle bundle) {
        // With no instance, the state is kept and used by the next createEngine.
        if (engine != null) {
            engine.restoreState(bundle);
        } else {
            savedState = bundle;
        }
    }

    public void setStageBounds(Rect visibleRect) {
        if (engine != null) {
            StageController stageController = engine.getStage();
            if (stageController != null) {
                stageController.setStageBounds(visibleRect);
            }
        }
    }

    @Nullable
    public StorytellingInstance getEngine() {
        return engine;
    }

    protected A createArguments(Bundle args) {
        // The default returns a plain FragmentArguments cast to A; it is called from onCreate with
        // the fragment's argument bundle.
        return (A) new FragmentArguments(args);
    }

    /**
     * Subclasses write their own extra state here; onSaveInstanceState and onDestroyView both call
     * it.
     */
    protected abstract void saveState(Bundle outState);

    protected abstract StorytellingConfig getConfig();

    /**
     * May return null; onUserVisibilityChanged then falls back to startEngine and stopEngine.
     */
    @Nullable
    protected abstract String getFileName();

    protected int getOrientation() {
        return getActivity().getResources().getConfiguration().orientation;
    }

    /**
     * Create the {@link StorytellingInstance}.
     */
    protected void createEngine() {
        // Does nothing if an instance already exists, so repeated calls keep the current one.
        if (engine == null) {
            String fileName = getFileName();
            // The session id is the file name, an underscore and a random UUID, for example
            // "book_<uuid>", so each creation gets its own session; a null file name gives
            // "null_<uuid>".
            StorytellingConfig config = getConfig()
                    .toBuilder()
                    .id(String.format("%s_%s", fileName, UUID.randomUUID().toString()))
                    .callbacks((Callbacks) this)
                    .actionListener((ActionListener) this)
                    .build();
            StorytellingInstance engine = StorytellingEngine.getInstance(getActivity())
                    .getOrCreateSession(config);
            engine.load(fileName, savedState);
            // The instance's view fills the fragment's root view when that root is a ViewGroup.
            if (getView() instanceof ViewGroup) {
                ((ViewGroup) getView()).addView(engine.getStorytellingView(),
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            this.engine = engine;
        }
    }

    protected void destroyEngine() {
        // Drops the reference after calling resume on the instance, so the next createEngine
        // builds a new one.
        if (engine != null) {
            engine.resume();
            engine = null;
        }
    }

    protected void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    protected void showProgress() {
        // The bar shows only if the subclass allows it through shouldShowProgress.
        if (progressBar != null && shouldShowProgress()) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void onLoadFailed() {
        hideProgress();
    }

    protected void startEngine() {
        LOG.debug("start for file {}", getFileName());
        // With no attached instance, the start is remembered and onEngineReady or a visibility
        // change performs it later.
        if (engine != null && engine.isAttached()) {
            engine.initialize();
        } else {
            startPending.compareAndSet(false, true);
        }
    }

    protected void stopEngine() {
        LOG.debug("stop for file {}", getFileName());
        // If no instance is loading, a queued start is cancelled instead.
        if (engine != null && engine.isLoading()) {
            engine.pause();
        } else if (startPending.compareAndSet(true, false)) {
            LOG.debug("Cancelled queued start for file {}", getFileName());
        }
    }

    protected abstract boolean shouldShowProgress();

    private Completable loadCompletable() {
        // Runs initRadaee when subscribed; onActivityCreated subscribes to it on the IO scheduler.
        return Completable.fromAction(() -> initRadaee(this));
    }

    static void initRadaee(BaseStorytellingFragment fragment) {
        // The counter goes up once per fragment until that fragment releases it. Global.Init runs
        // only for the first caller after the flag was last cleared.
        if (fragment.radaeeCounted.compareAndSet(false, true)) {
            activeFragmentCount.incrementAndGet();
        }
        // Holding the lock makes a second caller wait until Global.Init has finished; if Init
        // throws UnsatisfiedLinkError the flag stays set, so no retry happens until releaseRadaee
        // clears it.
        synchronized (radaeeInitialized) {
            if (radaeeInitialized.compareAndSet(false, true)) {
                try {
                    StorytellingConfig config = fragment.getConfig();
                    String company = config.getRadaeeCompany();
                    String mail = config.getRadaeeMail();
                    String serial = config.getRadaeeSerial();
                    Global.Init(fragment.getActivity(), company, mail, serial);
                } catch (UnsatisfiedLinkError e) {
                    LOG.warn("Could not init radaee: {}", e.getMessage(), e);
                }
            }
        }
    }

    private static void releaseRadaee() {
        int active = activeFragmentCount.decrementAndGet();
        // Only the last releasing fragment clears the flag and removes the temporary files on the
        // IO thread; this subscription is not held in subscriptions, so it still runs after the
        // view is gone.
        if (active == 0 && radaeeInitialized.compareAndSet(true, false)) {
            Completable.fromAction(Global::RemoveTmp)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }

    private void onUserVisibilityChanged(boolean isVisibleToUser) {
        String fileName = getFileName();
        if (fileName != null) {
            LOG.debug("onUserVisibilityChanged[isVisibleToUser={}] for file {}", isVisibleToUser, fileName);
            if (engine != null) {
                if (isVisibleToUser) {
                    // On becoming visible, a ready instance is reset; otherwise it is initialised
                    // if it is attached or a start was pending, and the pending flag is cleared
                    // only when the instance is not attached.
                    if (engine.isReady()) {
                        engine.reset();
                    } else if (engine.isAttached() || startPending.compareAndSet(true, false)) {
                        engine.initialize();
                    }
                } else if (engine.isLoading()) {
                    engine.close();
                }
            }
        } else {
            LOG.warn("onUserVisibilityChanged[isVisibleToUser={}] for NULL file", isVisibleToUser);
            if (isVisibleToUser) {
                startEngine();
            } else {
                stopEngine();
            }
        }
    }

    /**
     * The base argument type reads nothing from the bundle and creates an empty one; subclasses
     * extend it with their own fields.
     */
    public static class FragmentArguments {

        public FragmentArguments() {
        }

        public FragmentArguments(Bundle arguments) {
        }

        public Bundle createBundle() {
            return new Bundle();
        }
    }
}
