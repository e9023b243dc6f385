/*
 * Base controller that turns a Widget model into an Android View and drives it through a
 * lifecycle. The constructor builds one AnimationController per action-trigger type. attachTo then
 * creates the view, applies layout, background, rotation, alpha and swipe handling, and moves the
 * state from DESTROYED to UNLOADED. After that, loadAsync, start, pause, resume, unload and
 * destroy walk the WidgetState machine, and validateTransition rejects illegal steps. Touch
 * gestures resolve to swipe ActionTriggers whose actions go through performAction to the stage.
 * Other actions travel up the parentController chain until some ancestor reports it handles them.
 */
package com.raltalor.purple.storytellingengine.android.widget;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.raltalor.purple.storytellingengine.android.ActionListener;
import com.raltalor.purple.storytellingengine.android.StorytellingEngineImpl;
import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.StateBundle;
import com.raltalor.purple.storytellingengine.android.graphics.ColorBorderDrawable;
import com.raltalor.purple.storytellingengine.android.util.ViewUtils;
import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;
import com.raltalor.purple.storytellingengine.android.widget.action.DataAction;
import com.raltalor.purple.storytellingengine.android.widget.animation.AnimationAction;
import com.raltalor.purple.storytellingengine.android.widget.animation.AnimationController;
import com.raltalor.purple.storytellingengine.android.widget.animation.WidgetAnimator;
import com.raltalor.purple.storytellingengine.android.widget.state.ElementState;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;
import com.raltalor.purple.storytellingengine.android.widget.stage.jump.JumpToSceneAction;

/**
 * A {@link AbstractWidgetController} is responsible for creating the {@link View} and applying the animations for a {@link Widget} model.
 *
 * @param <W>  the type of the {@link Widget} model, associated with this {@link AbstractWidgetController}
 * @param <V>  the type of the {@link View}, which is created in {@link #createView(ViewGroup)}
 */
public abstract class AbstractWidgetController<W extends Widget, V extends View> implements ActionListener {

    private static final Logger logger = LoggerFactory.getLogger(AbstractWidgetController.class);

    /**
     * Null until attachTo runs and null again after destroy; attachTo uses this null check so that
     * the view is created only once.
     */
    @Nullable
    public V widgetView;

    @Nullable
    protected ViewGroup parentGroup;

    public final StorytellingInstance storytellingContext;

    public final W widget;

    /**
     * Null only for the root controller; canEnter, propagateAction, dispatchToStage and getIndent
     * all walk this chain upward until they reach null.
     */
    @Nullable
    protected final AbstractWidgetController<? extends Widget, ? extends View> parentController;

    /**
     * Keyed by trigger type and filled once in the constructor by initActions, which guarantees an
     * "enter" entry, so getEnterAction never returns null.
     */
    final Map<String, AnimationController> widgetActions = new HashMap<>();

    /**
     * Holds only the four swipe trigger types, filled by setupSwipe; the same map instance is
     * handed to SwipeTouchListener, which reads it when a gesture ends.
     */
    protected final Map<String, ActionTrigger> swipeActions = new HashMap<>();

    /**
     * Read from ViewConfiguration in attachTo before applyLayout, so the SwipeTouchListener
     * created during applyLayout receives the device value rather than 0.
     */
    private int touchSlop;

    /**
     * Touch-down coordinates recorded by onInterceptTouchEvent on ACTION_DOWN and compared with
     * later ACTION_MOVE positions.
     */
    private float touchDownX;

    private float touchDownY;

    private boolean swipeEnabled;

    /**
     * Stays 0 until setScale is first called, so until then measure reports 0 for every dimension
     * that is not MATCH_PARENT.
     */
    protected float scale;

    protected float previousScale;

    /** an array to hold the measured size from last measurement of this widget; default is [0, 0] */
    protected int[] measuredSize;

    /**
     * Read and written only through the synchronized getState and setState, so every change passes
     * validateTransition.
     */
    protected WidgetState widgetState;

    /**
     * initActions runs after storytellingContext and widget are assigned, because it needs both to
     * build the animation controllers.
     */
    protected AbstractWidgetController(StorytellingInstance storytellingContext, W widget, @Nullable AbstractWidgetController<? extends Widget, ? extends View> parentController) {
        this.storytellingContext = storytellingContext;
        this.widget = widget;
        this.parentController = parentController;

        initActions();

        measuredSize = new int[2];
        // Starts as DESTROYED; the only transition validateTransition accepts from here is
        // UNLOADED, which attachTo performs, so attachTo must come before loadAsync.
        widgetState = WidgetState.DESTROYED;
    }

    /**
     * Creates the widget {@link View} and attaches it to a {@link ViewGroup},
     * if it isn't already attached to a {@link ViewGroup}.
     *
     * @param parent  the parent {@link ViewGroup} the widget {@link View} will be attached to
     * @return  the created widget {@link View}
     */
    public final V attachTo(ViewGroup parent) {
        // Only the first call builds the view; later calls return the existing view unchanged,
        // even when a different parent is passed.
        if (widgetView == null) {
            parentGroup = parent;
            widgetView = createView(parent);
            touchSlop = ViewConfiguration.get(widgetView.getContext()).getScaledTouchSlop();
            // The view is tagged with the widget id, so it can be matched back to its model.
            widgetView.setTag(widget.getId());
            applyLayout(widgetView, parent);
            // Every animation controller is bound to the new view before the state leaves
            // DESTROYED.
            for (AnimationController controller : widgetActions.values()) {
                controller.attach(widgetView);
            }
            setState(WidgetState.UNLOADED);
        }
        return widgetView;
    }

    @Nullable
    public V getView() {
        return widgetView;
    }

    /**
     * @return the {@link AbstractWidgetController} of the parent {@link Widget}
     */
    @Nullable
    public AbstractWidgetController<? extends Widget, ? extends View> getParentController() {
        return parentController;
    }

    public W getWidget() {
        return widget;
    }

    public StorytellingInstance getContext() {
        return storytellingContext;
    }

    /**
     * Keeps the old value for getPreviousScale, then pushes the new scale to every animation
     * controller, the border background and the pivot.
     */
    public void setScale(float scale) {
        previousScale = this.scale;
        this.scale = scale;
        for (AnimationController controller : widgetActions.values()) {
            controller.setScale(scale);
        }
        applyScaleToBackground(scale);
        applyPivot(scale);
    }

    public float getScale() {
        return scale;
    }

    public float getPreviousScale() {
        return previousScale;
    }

    /**
     * Measures the size of this widget
     *
     * @param view  the {@link View} to measure (can be different from {@link #widgetView})
     * @param widthMeasureSpec  the width {@link android.view.View.MeasureSpec}
     * @param heightMeasureSpec  the height {@link android.view.View.MeasureSpec}
     * @return  the measured size of this widget as an {@code int} array.
     *          The first element represents the width.
     *          The second element represents the height.
     */
    public int[] measure(View view, int widthMeasureSpec, int heightMeasureSpec) {
        // The returned array is the shared measuredSize field, so the next measure call overwrites
        // what an earlier caller received. A null or GONE view yields [0, 0].
        resetSize();

        if (view != null) { // return empty size, if view is null
            if (view.getVisibility() != View.GONE) { // return empty size, if view is gone
                final ViewGroup.LayoutParams lp = view.getLayoutParams();
                final float viewScale = scale;
                // MATCH_PARENT takes the size from the spec; any other width is multiplied by
                // scale and truncated, e.g. lp.width 200 at scale 1.5 gives 300.
                final int width = lp.width == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.getSize(widthMeasureSpec) : (int) (lp.width * viewScale);
                final int height = lp.height == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.getSize(heightMeasureSpec) : (int) (lp.height * viewScale);
                measuredSize[0] = width;
                measuredSize[1] = height;
            }
        }
        return measuredSize;
    }

    /**
     * Do the layout within the widget.
     */
    public void onLayout(int left, int top, int right, int bottom) {
        // override this method to do something on layout
    }

    /**
     * Called when the view is shown.
     */
    public void onShow() {
    }

    @Nonnull
    public AnimationController getEnterAction() {
        return widgetActions.get("enter");
    }

    @Nullable
    public AnimationController getAction(String trigger) {
        return widgetActions.get(trigger);
    }

    @Nonnull
    public List<AnimationController> getActions() {
        // Returns a snapshot copy wrapped as unmodifiable, so later changes to widgetActions are
        // not reflected in it.
        return Collections.unmodifiableList(new ArrayList<AnimationController>(widgetActions.values()));
    }

    public abstract static class LoadListener {

        protected abstract void onLoaded();

    }

    /**
     * Same as loadAsync with no saved state to restore.
     */
    public void load(final LoadListener listener) {
        loadAsync(null, listener);
    }

    /**
     * Throws unless the state is UNLOADED. When loadContent invokes its callback, every animation
     * is rewound to 0, the state becomes READY and then the listener, if any, is notified.
     */
    public void loadAsync(StateBundle state, LoadListener listener) {
        setState(WidgetState.LOADING);
        loadContent(state, () -> {
            for (AnimationController controller : widgetActions.values()) {
                controller.seekTo(0L);
            }
            setState(WidgetState.READY);
            if (listener != null) {
                listener.onLoaded();
            }
        });
    }

    public void start() {
        setState(WidgetState.RUNNING);
    }

    public void pause() {
        setState(WidgetState.PAUSED);
    }

    public void resume() {
        setState(WidgetState.RUNNING);
    }

    public void markReady() {
        setState(WidgetState.READY);
    }

    /**
     * A ColorBorderDrawable background is recycled before subclass content is released; the move
     * to UNLOADED is accepted from any state.
     */
    public void unload() {
        if (widgetView != null) {
            final Drawable background = widgetView.getBackground();
            if (background instanceof ColorBorderDrawable) {
                ((ColorBorderDrawable)background).recycle();
            }
        }
        unloadContent();
        setState(WidgetState.UNLOADED);
    }

    /**
     * Clears the view references, so a later attachTo builds a fresh view. The state becomes
     * DESTROYED, after which only a move to UNLOADED passes validation.
     */
    public void destroy() {
        widgetView = null;
        parentGroup = null;
        setState(WidgetState.DESTROYED);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    protected abstract void loadContent(@Nullable StateBundle state, Callback2 callback);

    protected abstract void unloadContent();

    protected abstract V createView(ViewGroup parent);

    public interface Callback2 {

        void run();
    }

    /**
     * Walks from this controller up through its ancestors and returns true as soon as any of them
     * has enter animations; false only if none does.
     */
    public boolean canEnter() {
        AbstractWidgetController react = this;
        while (react != null) {
            boolean canEnter = react.getEnterAction().hasActions();
            if (canEnter) {
                return true;
            }
            react = react.getParentController();
        }
        return false;
    }

    public synchronized WidgetState getState() {
        return widgetState;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    /**
     * A positive delta means the finger moved left or up, because callers compute it as start
     * minus current. For example, down at x=300 and a move to x=250 gives delta 50, which maps to
     * swipe_left. A delta of 0 counts as the right or down direction.
     */
    public boolean canSwipe(boolean isHorizontal, int delta) {
        if (swipeEnabled) {
            boolean forward = delta > 0;
            if (isHorizontal && forward) {
                return swipeActions.get("swipe_left") != null;
            } else if (isHorizontal) {
                return swipeActions.get("swipe_right") != null;
            } else if (forward) {
                return swipeActions.get("swipe_up") != null;
            } else {
                return swipeActions.get("swipe_down") != null;
            }
        }
        return false;
    }

    /**
     * Claims the gesture for this view once a move exceeds the touch slop along its dominant axis
     * and a matching swipe trigger exists. Ancestors are then told not to intercept; UP or CANCEL
     * releases that again. Returns false whenever swipe is disabled.
     */
    public boolean onInterceptTouchEvent(final View view, MotionEvent event) {
        if (isSwipeEnabled()) {
            final int action = MotionEventCompat.getActionMasked(event);
            final float x = event.getX();
            final float y = event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    touchDownX = x;
                    touchDownY = y;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    final float diffX = touchDownX - x;
                    final float diffY = touchDownY - y;
                    // The axis with the larger absolute movement wins; a tie counts as vertical.
                    final boolean isHorizontal = Math.abs(diffX) > Math.abs(diffY);
                    float diff = isHorizontal ? diffX : diffY;
                    int delta = (int) diff;
                    final boolean moveExceedsSlop = Math.abs(delta) > touchSlop;
                    if (moveExceedsSlop && canSwipe(isHorizontal, delta)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
            }
        }
        return false;
    }

    public boolean canSwipeHorizontally(int delta) {
        return canSwipe(true, delta);
    }

    public boolean canSwipeVertically(int delta) {
        return canSwipe(false, delta);
    }

    /**
     * A null trigger is ignored; otherwise each action is performed in list order.
     */
    public void runTriggers(ActionTrigger trigger) {
        if (trigger != null) {
            for (BaseAction action : trigger.getActions()) {
                performAction(action);
            }
        }
    }

    /**
     * Holds the stage controller's lock so actions are dispatched or queued one at a time.
     * Dismissable actions go straight to the engine, which requires the context to be a
     * StorytellingEngineImpl; all others are queued on the stage.
     */
    public void performAction(BaseAction action) {
        StageController stageController = storytellingContext.getStage();
        synchronized (stageController) {
            if (action.isDismissable()) {
                ((StorytellingEngineImpl) storytellingContext).dispatchAction(action);
            } else {
                if (action instanceof JumpToSceneAction) {
                    // Before queuing, a jump action's name is overwritten with the current scene
                    // id.
                    action.setName(stageController.getCurrentScene().getId());
                }
                stageController.queueAction(action);
            }
        }
    }

    /**
     * Offers the action to this controller and then to its ancestors until one of them handles it.
     */
    public void propagateAction(BaseAction action) {
        // Offers the action to this controller and then to each ancestor, stopping at the first
        // that returns true. Every call passes this controller as the child, not the intermediate
        // ancestor.
        if (!handleActionInParent(this, action)) {
            for (AbstractWidgetController controller = getParentController();
                    controller != null && !controller.handleActionInParent(this, action);
                    controller = controller.getParentController()) {
            }
        }
    }

    /**
     * MATCH_PARENT fills the parent at offset 0,0; ABSOLUTE and any other mode use the widget's
     * own width, height, x and y.
     */
    protected ViewGroup.LayoutParams createLayoutParams() {
        final LayoutMode layoutMode = widget.getLayoutMode();
        final WidgetContainerView.ContainerLayoutParams lp;
        switch (layoutMode) {
            case MATCH_PARENT:
                lp = new WidgetContainerView.ContainerLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
                break;
            case ABSOLUTE:
            default:
                lp = new WidgetContainerView.ContainerLayoutParams(widget.getWidth(), widget.getHeight(),
                        widget.getX(), widget.getY());
                break;
        }
        return lp;
    }

    protected void resetSize() {
        measuredSize[0] = 0;
        measuredSize[1] = 0;
    }

    /**
     * swipeEnabled is reset but swipeActions is not cleared, so entries from an earlier call
     * remain. A repeated trigger type keeps the last one, and the touch listener is attached only
     * if at least one swipe trigger exists.
     */
    protected void setupSwipe(View view) {
        swipeEnabled = false;
        List<ActionTrigger> actionTriggerList = widget.getActionTriggers();
        for (int i = 0; i < actionTriggerList.size(); i++) {
            ActionTrigger actionTrigger = actionTriggerList.get(i);
            String trigger = actionTrigger.getType();
            if ("swipe_down".equals(trigger) ||
                    "swipe_left".equals(trigger) ||
                    "swipe_right".equals(trigger) ||
                    "swipe_up".equals(trigger)) {
                swipeEnabled = true;
                swipeActions.put(trigger, actionTrigger);
            }
        }
        if (swipeEnabled) {
            attachTouchListener(view);
        }
    }

    protected void attachTouchListener(View view) {
        view.setOnTouchListener(new SwipeTouchListener(this, swipeActions, touchSlop));
    }

    /**
     * Rotations apply only in ABSOLUTE mode. A rotation of 0 or an alpha of 1 is skipped, leaving
     * the view's own value. setupSwipe runs last, once the view is fully configured.
     */
    protected void applyLayout(View widgetView, ViewGroup parent) {
        widgetView.setLayoutParams(createLayoutParams());

        // Content description is used for accessibility
        widgetView.setContentDescription(widget.getContentDescription());

        final ElementState state = widget.getStyle();
        if (state != null) {
            final ColorBorderDrawable background = ColorBorderDrawable.create(storytellingContext, state);
            ViewUtils.setBackground(widgetView, background);
        }
        if (widget.getLayoutMode() == LayoutMode.ABSOLUTE) {
            final float rotationX = widget.getRotationX();
            if (rotationX != 0f) {
                widgetView.setRotationX(rotationX);
            }
            final float rotationY = widget.getRotationY();
            if (rotationY != 0f) {
                widgetView.setRotationY(rotationY);
            }
            final float rotation = widget.getRotation();
            if (rotation != 0f) {
                widgetView.setRotation(rotation);
            }
        }

        final float alpha = widget.getAlpha();
        if (alpha != 1) {
            widgetView.setAlpha(alpha);
        }
        setupSwipe(widgetView);
    }

    protected void applyScaleToBackground(float scale) {
        if (widgetView != null) {
            final Drawable background = widgetView.getBackground();
            if (background instanceof ColorBorderDrawable) {
                ((ColorBorderDrawable)background).setScale(scale);
            }
        }
    }

    /**
     * Sets the pivot only for ABSOLUTE widgets without enter animations. The relative pivot is
     * multiplied by the scaled size, e.g. width 200, scale 1.5 and pivotX 0.5 give a pivot of 150.
     */
    protected void applyPivot(float scale) {
        if (widgetView != null && !getEnterAction().hasActions()
                && widget.getLayoutMode() == LayoutMode.ABSOLUTE) {
            final float pivotXWidgetScaled = widget.getWidth() * scale;
            final float pivotYWidgetScaled = widget.getHeight() * scale;
            final float pivotXRelative = widget.getPivotX();
            final float pivotYRelative = widget.getPivotY();
            widgetView.setPivotX(pivotXWidgetScaled * pivotXRelative);
            widgetView.setPivotY(pivotYWidgetScaled * pivotYRelative);
        }
    }

    /**
     * Validates before assigning, so a rejected transition throws and leaves widgetState
     * unchanged.
     */
    protected synchronized void setState(WidgetState newState) {
        validateTransition(newState);
        this.widgetState = newState;
    }

    /**
     * Turns a drag on the widget view into one swipe trigger run when the finger lifts. tracking
     * means a start point is recorded; dragging means the gesture has been claimed from the
     * parents.
     */
    private static class SwipeTouchListener implements View.OnTouchListener {

        private final AbstractWidgetController<? extends Widget, ? extends View> controller;
        private final Map<String, ActionTrigger> swipeActions;
        private final boolean hasLeft;
        private final boolean hasRight;
        private final boolean hasUp;
        private final boolean hasDown;
        private final int threshold;
        private float startX;
        private float startY;
        private boolean tracking;
        private boolean dragging;

        SwipeTouchListener(AbstractWidgetController<? extends Widget, ? extends View> controller, Map<String, ActionTrigger> swipeActions, int threshold) {
            this.controller = controller;
            this.swipeActions = swipeActions;
            // These flags are computed once from the map at construction and decide which
            // directions may start a drag.
            hasLeft = swipeActions.get("swipe_left") != null;
            hasRight = swipeActions.get("swipe_right") != null;
            hasUp = swipeActions.get("swipe_up") != null;
            hasDown = swipeActions.get("swipe_down") != null;
            this.threshold = threshold;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = MotionEventCompat.getActionMasked(event);
            final float x = event.getX();
            final float y = event.getY();
            switch (action) {
                // DOWN records the start point and falls through to return true, so this view
                // keeps receiving the rest of the gesture.
                case MotionEvent.ACTION_DOWN: {
                    recordStart(x, y);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // If no DOWN was seen, or a mismatched direction reset tracking, the first
                    // MOVE becomes the new start point.
                    if (!tracking) {
                        recordStart(x, y);
                    }
                    if (tracking && !dragging) {
                        final float diffX = x - startX;
                        final float diffY = y - startY;
                        final boolean hasHorizontal = hasLeft || hasRight;
                        final boolean hasVertical = hasUp || hasDown;
                        final boolean isHorizontal = Math.abs(diffX) > Math.abs(diffY);
                        if (isHorizontal && Math.abs(diffX) > threshold && hasHorizontal) {
                            // A move toward negative x begins a drag only when swipe_left exists,
                            // and a move toward positive x only when swipe_right exists; a
                            // mismatch resets tracking so measuring restarts from a later point.
                            final boolean isRightSwipe = diffX < 0f;
                            if ((isRightSwipe && hasLeft) || (!isRightSwipe && hasRight)) {
                                beginSwipe(v);
                                return true;
                            } else {
                                endSwipe(v);
                            }
                        } else if (!isHorizontal && Math.abs(diffY) > threshold && hasVertical) {
                            // A move toward negative y needs swipe_up and toward positive y needs
                            // swipe_down, mirroring the horizontal rule.
                            final boolean isBottomSwipe = diffY < 0f;
                            if ((isBottomSwipe && hasUp) || (!isBottomSwipe && hasDown)) {
                                beginSwipe(v);
                                return true;
                            } else {
                                endSwipe(v);
                            }
                        }
                    }
                    // MOVE returns true only on the event that begins the drag; later moves return
                    // false.
                    return false;
                }
                case MotionEvent.ACTION_CANCEL: {
                    if (dragging) {
                        endSwipe(v);
                    } else {
                        return false;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // The direction is recomputed from the start point, e.g. start (100,100), up
                    // at (20,110), threshold 16: distanceX 80 exceeds both 16 and 10, and diffX is
                    // negative, so swipe_left runs. If neither distance exceeds the threshold, no
                    // trigger runs but the drag still ends.
                    if (dragging) {
                        final float diffX = x - startX;
                        final float diffY = y - startY;
                        final float distanceX = Math.abs(diffX);
                        final float distanceY = Math.abs(diffY);
                        final boolean isHorizontal = distanceX > threshold && distanceX > distanceY;
                        if (isHorizontal) {
                            if (diffX < 0f) {
                                controller.runTriggers(swipeActions.get("swipe_left"));
                            } else {
                                controller.runTriggers(swipeActions.get("swipe_right"));
                            }
                        } else if (distanceY > threshold) {
                            if (diffY < 0f) {
                                controller.runTriggers(swipeActions.get("swipe_up"));
                            } else {
                                controller.runTriggers(swipeActions.get("swipe_down"));
                            }
                        }
                        endSwipe(v);
                    } else {
                        return false;
                    }
                    break;
                }
                default: {
                    return false;
                }
            }
            return true;
        }

        private void recordStart(float x, float y) {
            startX = x;
            startY = y;
            tracking = true;
        }

        /**
         * Stops ancestors from stealing the gesture while dragging.
         */
        private void beginSwipe(View view) {
            dragging = true;
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }

        /**
         * Resets both flags and checks for a parent, since the view may already be detached when
         * the gesture ends.
         */
        private void endSwipe(View view) {
            dragging = false;
            tracking = false;
            if (view.getParent() != null) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    /**
     * Acts only when the action name equals this widget's id. It searches from this controller
     * upward for the first StageController, hands the action over with this as the child, and
     * returns whether the action is still enabled afterward. Without a match or a stage it returns
     * false.
     */
    protected boolean dispatchToStage(BaseAction action) {
        logger.trace("{}{}\n{}\tdispatchStorytellingAction[action={}]", getIndent(), getClass().getSimpleName(), getIndent(), action);
        if (getWidget().getId().equals(action.getName())) {
            AbstractWidgetController<?, ?> controller = this;
            while (controller != null) {
                if (controller instanceof StageController) {
                    StageController stageController = (StageController)controller;
                    stageController.handleChildAction(action, this);
                    return action.isEnabled();
                }
                controller = controller.getParentController();
            }
        }
        return false;
    }

    /**
     * The child argument is unused here; subclasses receive it to know where the action came from.
     */
    protected boolean handleActionInParent(AbstractWidgetController<? extends Widget, ? extends View> child, BaseAction action) {
        // default implementation: delegate to handlesAction
        return handlesAction(action);
    }

    /**
     * One tab per ancestor, so a root controller gets an empty string; used only to indent trace
     * logs by tree depth.
     */
    protected String getIndent() {
        AbstractWidgetController<?, ?> controller = parentController;
        StringBuilder sb = new StringBuilder(10);
        while (controller != null) {
            sb.append("\t");
            controller = controller.getParentController();
        }
        return sb.toString();
    }

    /**
     * For each trigger, only AnimationAction entries are handed to its controller; other action
     * kinds are left for runTriggers. A repeated trigger type replaces the earlier controller.
     */
    private void initActions() {
        for (ActionTrigger trigger : widget.getActionTriggers()) {
            final List<AnimationAction> actions = new ArrayList<>();
            final List<BaseAction> allActions = trigger.getActions();
            for (int i = 0, len = allActions.size(); i < len; i++) {
                BaseAction action = allActions.get(i);
                if (action instanceof AnimationAction) {
                    actions.add((AnimationAction) action);
                }
            }
            String type = trigger.getType();
            AnimationController controller = WidgetAnimator.create(storytellingContext, widget, actions, type);
            widgetActions.put(type, controller);
        }
        // An empty "enter" controller is added when the widget defines none, so enter-related code
        // never sees null.
        if (!widgetActions.containsKey("enter")) {
            widgetActions.put("enter", WidgetAnimator.create(storytellingContext, widget, Collections.<AnimationAction>emptyList(), "enter"));
        }
    }

    /**
     * Rules: from DESTROYED only UNLOADED is allowed; LOADING needs UNLOADED; RUNNING needs READY,
     * PAUSED or RUNNING; PAUSED needs READY or RUNNING. READY and UNLOADED are otherwise
     * unchecked, e.g. RUNNING to LOADING throws.
     */
    private void validateTransition(WidgetState newState) {
        if (widgetState == WidgetState.DESTROYED && newState != WidgetState.UNLOADED) {
            throw new IllegalStateException("Cannot switch state when already destroyed. Wanted to switch to " + newState);
        }
        switch (newState) {
            case LOADING:
                if (widgetState != WidgetState.UNLOADED) {
                    throw new IllegalStateException("Can only load from UNLOADED state, current state " + widgetState);
                }
                break;
            case RUNNING:
                if (widgetState != WidgetState.RUNNING && widgetState != WidgetState.READY && widgetState != WidgetState.PAUSED) {
                    throw new IllegalStateException("Can only start from READY or PAUSED or RUNNING state, current state " + widgetState);
                }
                break;
            case PAUSED:
                if (widgetState != WidgetState.RUNNING && widgetState != WidgetState.READY) {
                    throw new IllegalStateException("Can only pause from READY or RUNNING state, current state " + widgetState);
                }
                break;
            // no other cases for supported transitions
        }
    }

    /**
     * Return false if no state needs to be persisted
     */
    public boolean isPersistable() {
        return true;
    }

    public void onSaveState(StateBundle bundle) {
        // simple widgets have nothing to save
    }

    public void onRestoreState(StateBundle bundle) {
        // simple widgets have nothing to restore
    }

    /**
     * Subclass state goes into a fresh bundle stored under the widget id, and only when non-empty,
     * so widgets with nothing to save leave no entry.
     */
    public void saveState(StateBundle bundle) {
        if (isPersistable()) {
            StateBundle myBundle = new StateBundle();
            onSaveState(myBundle);
            if (!myBundle.isEmpty()) {
                bundle.putState(widget.getId(), myBundle);
            }
        }
    }

    /**
     * A DataAction's data is run as a script function with no arguments and then marked handled;
     * other action types are ignored here.
     */
    @Override
    public void onStorytellingAction(BaseAction action) {
        logger.trace("{}{}\n{}\tonStorytellingAction[action={}]", getIndent(), getClass().getSimpleName(), getIndent(), action);
        if (action instanceof DataAction) {
            DataAction dataAction = (DataAction) action;
            final String snippet = dataAction.getData();
            storytellingContext.getConfig().getScriptEngine().executeJsFunction(snippet, new Object[0]);
            action.markHandled();
        }
    }

    /**
     * The default of false makes propagateAction continue up to the root unless a subclass claims
     * the action.
     */
    public boolean handlesAction(BaseAction action) {
        return false;
    }

    /**
     * Forwards to onVisibleRect, which subclasses override.
     */
    public void updateVisibleRect(Rect rect) {
        onVisibleRect(rect);
    }

    public void onVisibleRect(Rect rect) {
        // called if only parts of the widgetView is visible
    }

    /** Simple enum to define widget states. */
    public enum WidgetState {
        /**
         * The state indexes follow declaration order from 0 to 5.
         */
        UNLOADED(0), LOADING(1), READY(2), RUNNING(3), PAUSED(4), DESTROYED(5);

        private final int stateIndex;

        WidgetState(int stateIndex) {
            this.stateIndex = stateIndex;
        }

        public int getStateIndex() {
            return stateIndex;
        }
    }

    @Override
    public String toString() {
        return "AbstractWidgetController{" +
                "mWidget=" + widget +
                ", mWidgetState=" + widgetState +
                '}';
    }
}
