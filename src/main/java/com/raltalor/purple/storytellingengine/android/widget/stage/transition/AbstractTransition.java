/*
 * Base for moving the stage from one scene view to another. A caller sets the stage, source scene,
 * target scene, direction and an optional listener through chaining setters, then calls perform,
 * which validates that setup, takes the three views from their controllers and passes them to the
 * subclass's doTransition. Subclasses report progress only through fireStartEvent, fireEndEvent
 * and fireCancelEvent, each of which just logs when no listener is set. The model of type T is
 * fixed at construction and supplies each subclass's timing and appearance settings.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import com.raltalor.purple.storytellingengine.android.widget.scene.SceneController;
import com.raltalor.purple.storytellingengine.android.widget.scene.SceneView;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageView;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractTransition<T extends TransitionModel> {

    @Nullable
    protected TransitionListener listener;

    protected StageController stage;
    protected SceneController fromScene;
    protected SceneController toScene;
    protected Direction direction;

    protected final T model;

    protected AbstractTransition(final T model) {
        this.model = model;
        // Defaults to forwards so subclasses that read the direction have a value even if
        // setDirection is never called.
        this.direction = Direction.FORWARDS;
    }

    /**
     * Each setter returns this so configuration can be chained before perform; nothing is
     * validated until perform runs.
     */
    public AbstractTransition<T> setListener(final TransitionListener listener) {
        this.listener = listener;
        return this;
    }

    public AbstractTransition<T> setStage(final StageController stage) {
        this.stage = stage;
        return this;
    }

    public AbstractTransition<T> setFromScene(final SceneController fromScene) {
        this.fromScene = fromScene;
        return this;
    }

    public SceneController getFromScene() {
        return fromScene;
    }

    public AbstractTransition<T> setToScene(final SceneController toScene) {
        this.toScene = toScene;
        return this;
    }

    public SceneController getToScene() {
        return toScene;
    }

    public AbstractTransition<T> setDirection(final Direction direction) {
        this.direction = direction;
        return this;
    }

    /**
     * Final so every subclass goes through the same validation and null-view fallback; checkState
     * throws IllegalStateException before any view is fetched.
     */
    public final AbstractTransition<T> perform() {
        checkState();

        final StageView stageView = this.stage.getView();
        final SceneView fromView = this.fromScene.getView();
        final SceneView toView = this.toScene.getView();

        // If any view is null the animation is skipped, but start and end still fire back to back
        // so a listener waiting for completion hears the transition finish.
        if (fromView != null && toView != null && stageView != null) {
            doTransition(stageView, fromView, toView);
        } else {
            logger.warn("Cannot perform transition with null views");
            fireStartEvent();
            fireEndEvent();
        }

        return this;
    }

    /**
     * Called only when all three views are non-null; the implementation owns firing start, then
     * end or cancel.
     */
    protected abstract void doTransition(StageView stageView, @Nonnull SceneView fromView, @Nonnull final SceneView toView);

    public abstract void cancel();

    protected void fireStartEvent() {
        this.logger.debug("fireTransitionStartEvent for transition {}", this);
        if (this.listener != null) {
            this.listener.onTransitionStart(this);
        }
    }

    protected void fireEndEvent() {
        this.logger.debug("fireTransitionEndEvent for transition {}", this);
        if (this.listener != null) {
            this.listener.onTransitionEnd(this);
        }
    }

    protected void fireCancelEvent() {
        this.logger.debug("fireTransitionCancelEvent for transition {}", this);
        if (this.listener != null) {
            this.listener.onTransitionCancel(this);
        }
    }

    private void checkState() {
        // The identity check runs first, so when both scenes are null the error reports them as
        // the same rather than as missing.
        if (this.toScene == this.fromScene) {
            throw new IllegalStateException(String.format("mFromScene and mToScene cannot be the same, mFromScene: %s, mToScene: %s",
                    this.fromScene, this.toScene));
        } else if (this.stage == null) {
            throw new IllegalStateException("mStage cannot be null");
        } else if (this.fromScene == null) {
            throw new IllegalStateException("mFromScene cannot be null");
        } else if (this.toScene == null) {
            throw new IllegalStateException("mToScene cannot be null");
        }
    }

    private static final Logger logger = LoggerFactory.getLogger(AbstractTransition.class);

    /**
     * Read by subclasses such as the slide transition to choose stacking order and direction of
     * motion.
     */
    public enum Direction {
        FORWARDS,
        BACKWARDS
    }

    /**
     * Each callback receives the transition itself, so one listener can tell several transitions
     * apart.
     */
    public interface TransitionListener {
        void onTransitionStart(AbstractTransition<? extends TransitionModel> transition);

        void onTransitionEnd(AbstractTransition<? extends TransitionModel> transition);

        void onTransitionCancel(AbstractTransition<? extends TransitionModel> transition);
    }
}
