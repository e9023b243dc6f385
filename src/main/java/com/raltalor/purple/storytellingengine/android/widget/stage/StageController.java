package com.raltalor.purple.storytellingengine.android.widget.stage;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.storytellingengine.android.Callbacks;
import com.raltalor.purple.storytellingengine.android.StateBundle;
import com.raltalor.purple.storytellingengine.android.StorytellingEngineImpl;
import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.WidgetControllerFactory;
import com.raltalor.purple.storytellingengine.android.util.WidgetHelper;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.WidgetContainerView;
import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;
import com.raltalor.purple.storytellingengine.android.widget.action.DataAction;
import com.raltalor.purple.storytellingengine.android.widget.scene.Scene;
import com.raltalor.purple.storytellingengine.android.widget.scene.SceneController;
import com.raltalor.purple.storytellingengine.android.widget.scene.SceneView;
import com.raltalor.purple.storytellingengine.android.widget.stage.jump.JumpToNextSceneAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.jump.JumpToPreviousSceneAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.jump.JumpToSceneAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.AbstractTransition;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.SwitchTransition;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.SwitchTransitionModel;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.TransitionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller of a {@link Stage}. It shows one scene at a time, switches scenes through the
 * stage's transition, and carries out the actions of the widgets: jumps between scenes here,
 * popup and audio actions at the widgets that handle them, and every other action goes to the app
 * through the instance's action listener.
 */
public class StageController extends AbstractWidgetController<Stage, StageView> {

    private static final Logger logger = LoggerFactory.getLogger(StageController.class);

    private static final String KEY_CURRENT_SCENE = "currentScene";

    /** The scene controllers by scene id, in document order. */
    private final Map<String, SceneController> sceneControllers = new LinkedHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Nullable
    private SceneController currentScene;

    @Nullable
    private AbstractTransition<? extends TransitionModel> transition;

    public StageController(StorytellingInstance storytellingContext, Stage widget, @Nullable AbstractWidgetController<? extends Widget, ? extends View> parentController) {
        super(storytellingContext, widget, parentController);
        final WidgetControllerFactory factory = storytellingContext.getConfig().getWidgetControllerFactory();
        for (Scene scene : widget.getScenes()) {
            final AbstractWidgetController<Scene, ? extends View> controller = factory.createController(storytellingContext, scene, this);
            if (controller != null) {
                sceneControllers.put(scene.getId(), (SceneController) controller);
            }
        }
        // The first scene is shown until a jump or a restored state picks another.
        if (!sceneControllers.isEmpty()) {
            currentScene = sceneControllers.values().iterator().next();
        }
    }

    /**
     * Callback of {@link #showBlock(String, BlockCallback)}.
     */
    public interface BlockCallback {

        void onShown();

        void onError();
    }

    public Map<String, SceneController> getSceneControllers() {
        return Collections.unmodifiableMap(sceneControllers);
    }

    @Nullable
    public Scene getCurrentScene() {
        return currentScene != null ? currentScene.getWidget() : null;
    }

    @Override
    protected StageView createView(ViewGroup parent) {
        final StageView view = new StageView(storytellingContext.getEngine().getContext(), this);
        for (SceneController scene : sceneControllers.values()) {
            final SceneView sceneView = scene.attachTo(view);
            sceneView.setVisibility(scene == currentScene ? View.VISIBLE : View.INVISIBLE);
            view.addView(sceneView);
        }
        return view;
    }

    /**
     * The root stage fills the storytelling view; its view scales and places the stage itself.
     */
    @Override
    protected ViewGroup.LayoutParams createLayoutParams() {
        if (parentController == null) {
            return new WidgetContainerView.ContainerLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
        }
        return super.createLayoutParams();
    }

    /**
     * The state passed in is the parent's; the stage's own state is the entry under its widget
     * id. It restores the scene that was shown, and each scene reads its entry from it. The
     * callback runs once every scene has loaded.
     */
    @Override
    protected void loadContent(@Nullable StateBundle state, Callback2 callback) {
        final StateBundle ownState = state != null ? state.getState(widget.getId()) : null;
        if (ownState != null) {
            final SceneController savedScene = sceneControllers.get(ownState.getString(KEY_CURRENT_SCENE, null));
            if (savedScene != null) {
                currentScene = savedScene;
                showOnly(savedScene);
            }
        }
        if (sceneControllers.isEmpty()) {
            callback.run();
            return;
        }
        final AtomicInteger pending = new AtomicInteger(sceneControllers.size());
        for (SceneController scene : sceneControllers.values()) {
            scene.loadAsync(ownState, new LoadListener() {
                @Override
                protected void onLoaded() {
                    if (pending.decrementAndGet() == 0) {
                        callback.run();
                    }
                }
            });
        }
    }

    @Override
    protected void unloadContent() {
        cancelTransition();
        for (SceneController scene : sceneControllers.values()) {
            scene.unload();
        }
    }

    @Override
    public void onSaveState(StateBundle bundle) {
        if (currentScene != null) {
            bundle.putString(KEY_CURRENT_SCENE, currentScene.getWidget().getId());
        }
        for (SceneController scene : sceneControllers.values()) {
            scene.saveState(bundle);
        }
    }

    /**
     * Starts the shown scene and tells the callbacks which stage and scene started.
     */
    @Override
    public void start() {
        super.start();
        if (currentScene != null) {
            currentScene.start();
        }
        final Callbacks callbacks = storytellingContext.getConfig().getCallbacks();
        if (callbacks != null) {
            callbacks.onStageEvent(widget);
            if (currentScene != null) {
                callbacks.onSceneEvent(currentScene.getWidget());
            }
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (currentScene != null) {
            currentScene.pause();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (currentScene != null) {
            currentScene.resume();
        }
    }

    @Override
    public void markReady() {
        super.markReady();
        for (SceneController scene : sceneControllers.values()) {
            scene.markReady();
        }
    }

    @Override
    public void destroy() {
        cancelTransition();
        mainHandler.removeCallbacksAndMessages(null);
        for (SceneController scene : sceneControllers.values()) {
            scene.destroy();
        }
        super.destroy();
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        if (widgetView != null) {
            widgetView.setScale(scale);
        }
        for (SceneController scene : sceneControllers.values()) {
            scene.setScale(scale);
        }
    }

    /**
     * Tells the stage which part of it is visible.
     */
    public void setStageBounds(Rect visibleRect) {
        updateVisibleRect(visibleRect);
    }

    /**
     * Shows the scene with the given id. The alignment is for stages that scroll to the element;
     * a stage of scenes shows the whole scene.
     */
    public void jumpToElement(String elementId, JumpToElementAlignment alignment) {
        final SceneController scene = sceneControllers.get(elementId);
        if (scene != null) {
            switchTo(scene);
        }
    }

    /**
     * Shows the scene with the given id, a block of the page. The callback hears onShown, or
     * onError when the stage has no such scene.
     */
    public void showBlock(String blockId, BlockCallback callback) {
        final SceneController scene = sceneControllers.get(blockId);
        if (scene != null) {
            switchTo(scene);
            callback.onShown();
        } else {
            callback.onError();
        }
    }

    /**
     * Carries out the action later on the main thread, after the actions queued before it.
     */
    public void queueAction(BaseAction action) {
        mainHandler.post(() -> executeAction(action));
    }

    /**
     * Carries out an action that a widget of this stage handed to its stage.
     */
    public void handleChildAction(BaseAction action, AbstractWidgetController<? extends Widget, ? extends View> child) {
        executeAction(action);
    }

    /**
     * Carries out an action that this stage was registered for.
     */
    public void onActionTriggered(BaseAction action) {
        executeAction(action);
    }

    /**
     * Handles the jumps addressed to this stage: to a scene of its own, or to the next or previous
     * scene when the action names this stage or no stage. The root stage runs the script of a
     * script action.
     */
    @Override
    public boolean handlesAction(BaseAction action) {
        if (action instanceof JumpToSceneAction) {
            final SceneController scene = sceneControllers.get(((JumpToSceneAction) action).getSceneId());
            if (scene != null) {
                switchTo(scene);
                return true;
            }
        } else if (action instanceof JumpToNextSceneAction) {
            final JumpToNextSceneAction jump = (JumpToNextSceneAction) action;
            if (isAddressed(jump.getStageId())) {
                switchBy(1, jump.isLoop());
                return true;
            }
        } else if (action instanceof JumpToPreviousSceneAction) {
            final JumpToPreviousSceneAction jump = (JumpToPreviousSceneAction) action;
            if (isAddressed(jump.getStageId())) {
                switchBy(-1, jump.isLoop());
                return true;
            }
        } else if (action instanceof DataAction && parentController == null) {
            onStorytellingAction(action);
            return true;
        }
        return false;
    }

    /**
     * This stage and then the widgets below it get the action; what none of them handles goes to
     * the root stage, and from the root stage to the app.
     */
    private void executeAction(BaseAction action) {
        logger.debug("executeAction[action={}]", action);
        if (handlesAction(action) || offerToChildren(this, action)) {
            return;
        }
        final StageController rootStage = storytellingContext.getStage();
        if (rootStage != null && rootStage != this) {
            rootStage.executeAction(action);
        } else {
            ((StorytellingEngineImpl) storytellingContext).dispatchAction(action);
        }
    }

    /**
     * Every controller below the given one gets the action, so an action for all popups reaches
     * all of them.
     */
    private static boolean offerToChildren(AbstractWidgetController<? extends Widget, ? extends View> controller, BaseAction action) {
        boolean handled = false;
        for (AbstractWidgetController<? extends Widget, ? extends View> child : WidgetHelper.childControllers(controller)) {
            handled |= child.handlesAction(action);
            handled |= offerToChildren(child, action);
        }
        return handled;
    }

    private boolean isAddressed(@Nullable String stageId) {
        return TextUtils.isEmpty(stageId) || stageId.equals(widget.getId());
    }

    /**
     * Moves by the given number of scenes. Beyond either end it wraps around when the action or
     * the stage loops, and otherwise stays.
     */
    private void switchBy(int delta, boolean loop) {
        final List<SceneController> scenes = new ArrayList<>(sceneControllers.values());
        if (currentScene == null) {
            return;
        }
        int index = scenes.indexOf(currentScene) + delta;
        if (index < 0 || index >= scenes.size()) {
            if (!loop && !widget.isLoopScenes()) {
                return;
            }
            index = (index + scenes.size()) % scenes.size();
        }
        switchTo(scenes.get(index));
    }

    /**
     * Shows the target scene through the stage's first transition, or a plain switch when the
     * stage has none. The direction is forwards when the target comes later in the document. A
     * transition still running is cancelled first. While the stage runs, the target starts at
     * once and the scene left goes back to ready when the transition ends.
     */
    private void switchTo(final SceneController target) {
        if (target == currentScene) {
            return;
        }
        cancelTransition();
        final SceneController from = currentScene;
        currentScene = target;
        if (from == null) {
            showOnly(target);
            return;
        }
        final List<SceneController> scenes = new ArrayList<>(sceneControllers.values());
        final AbstractTransition.Direction direction = scenes.indexOf(target) > scenes.indexOf(from)
                ? AbstractTransition.Direction.FORWARDS : AbstractTransition.Direction.BACKWARDS;
        if (getState() == WidgetState.RUNNING) {
            target.start();
        }
        final AbstractTransition<? extends TransitionModel> newTransition = createTransition();
        transition = newTransition;
        newTransition.setStage(this)
                .setFromScene(from)
                .setToScene(target)
                .setDirection(direction)
                .setListener(new AbstractTransition.TransitionListener() {
                    @Override
                    public void onTransitionStart(AbstractTransition<? extends TransitionModel> started) {
                    }

                    @Override
                    public void onTransitionEnd(AbstractTransition<? extends TransitionModel> ended) {
                        transition = null;
                        from.markReady();
                    }

                    @Override
                    public void onTransitionCancel(AbstractTransition<? extends TransitionModel> cancelled) {
                        transition = null;
                    }
                });
        newTransition.perform();
        final Callbacks callbacks = storytellingContext.getConfig().getCallbacks();
        if (callbacks != null) {
            callbacks.onSceneEvent(target.getWidget());
        }
    }

    private AbstractTransition<? extends TransitionModel> createTransition() {
        final List<TransitionModel> transitions = widget.getTransitions();
        final TransitionModel model = transitions.isEmpty() ? new SwitchTransitionModel() : transitions.get(0);
        final AbstractTransition<? extends TransitionModel> created = storytellingContext.getTransition().createTransition(model);
        return created != null ? created : new SwitchTransition(new SwitchTransitionModel());
    }

    /**
     * A cancelled transition leaves its views as they were, so only the shown scene is made
     * visible again, and the scene it was leaving goes back to ready.
     */
    private void cancelTransition() {
        if (transition != null) {
            final AbstractTransition<? extends TransitionModel> cancelled = transition;
            transition = null;
            cancelled.cancel();
            if (cancelled.getFromScene() != currentScene) {
                cancelled.getFromScene().markReady();
            }
            if (currentScene != null) {
                showOnly(currentScene);
            }
        }
    }

    private void showOnly(SceneController shown) {
        for (SceneController scene : sceneControllers.values()) {
            final SceneView sceneView = scene.getView();
            if (sceneView != null) {
                sceneView.setAlpha(1f);
                sceneView.setTranslationY(0f);
                sceneView.setVisibility(scene == shown ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
