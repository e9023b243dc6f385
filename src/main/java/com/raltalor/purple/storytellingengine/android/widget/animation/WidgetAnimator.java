/*
 * Coordinates all animations of one widget, built from its AnimationAction list. create picks
 * MarshmallowAnimator from API 23 and LegacyAnimator below it. attach asks the subclass's
 * createAnimations for each action's animations and registers this object as their callback, so
 * play has nothing to start until attach has run. Playback calls fan out to every animation and
 * notify a snapshot of the ControllerListeners, and the callbacks count ending animations to
 * report finish once every one has ended.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation;

import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.util.Interpolators;
import com.raltalor.purple.storytellingengine.android.widget.Widget;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class WidgetAnimator implements AnimationController, Animation.AnimationCallback {
    private static final Logger logger = LoggerFactory.getLogger(WidgetAnimator.class);
    private final String kind;
    protected final StorytellingInstance context;
    protected final Widget widget;
    protected final List<AnimationAction> actions;
    protected final List<Animation> animations;
    protected final Set<ControllerListener> listeners;
    /**
     * Counts animations that ended normally since the last finish or reset; onEnd compares it with
     * the number of animations.
     */
    private final AtomicInteger finishedCount = new AtomicInteger();
    /**
     * Last position passed to seekTo; only the scrollytelling kind reapplies it in
     * updateAnimations.
     */
    private long currentTime;
    private long totalDuration;
    private boolean playing;
    private boolean finished;
    /**
     * Set by onCancel and cleared by onStart; while it is set, onEnd does not count toward
     * finishing.
     */
    private boolean cancelled;

    public static WidgetAnimator create(@Nonnull StorytellingInstance context, @Nonnull Widget widget, @Nonnull List<AnimationAction> actions, @Nonnull String kind) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M?new MarshmallowAnimator(context, widget, actions, kind):new LegacyAnimator(context, widget, actions, kind);
    }

    protected WidgetAnimator(@Nonnull StorytellingInstance context, @Nonnull Widget widget, @Nonnull List<AnimationAction> actions, @Nonnull String kind) {
        this.context = context;
        this.widget = widget;
        // Copies the actions so later changes to the caller's list do not alter what attach
        // builds.
        this.actions = new ArrayList<>(actions);
        this.kind = kind;
        this.animations = new ArrayList<>();
        this.listeners = new HashSet<>();
    }

    @Override
    public void attach(View view) {
        this.buildAnimations(view);
    }

    @Override
    public void play() {
        this.playing = true;
        this.finished = false;
        for (Animation animation : this.animations) {
            animation.start();
        }

        // Listeners hear onPlay only when there is something to play; a widget without animations
        // starts silently.
        if (!this.animations.isEmpty()) {
            // Iterating a copy lets a listener add or remove listeners from inside its callback
            // without a ConcurrentModificationException.
            for (ControllerListener listener : new HashSet<>(this.listeners)) {
                listener.onPlay(this.widget);
            }
        }

    }

    @Override
    public void reset() {
        for (Animation animation : this.animations) {
            // Cancels first and then rewinds to 0, leaving every animation stopped at its start;
            // finished is set so that updateAnimations does not treat the widget as actively
            // playing.
            animation.cancel();
            animation.setCurrentPlayTime(0L);
        }

        this.finishedCount.set(0);
        this.playing = false;
        this.finished = true;
    }

    @Override
    public void pause() {
        for (Animation animation : this.animations) {
            animation.pauseOrCancel();
        }

        for (ControllerListener listener : new HashSet<>(this.listeners)) {
            listener.onPause(this.widget);
        }

    }

    @Override
    public void resume() {
        for (Animation animation : this.animations) {
            animation.resumeOrRestart();
        }

        for (ControllerListener listener : new HashSet<>(this.listeners)) {
            listener.onResume(this.widget);
        }

    }

    @Override
    public void seekTo(long timestamp) {
        for (Animation animation : this.animations) {
            animation.setCurrentPlayTime(timestamp);
        }

        this.currentTime = timestamp;
    }

    @Override
    public void setProgress(float progress) {
        this.applyProgress(progress);
        // The subclass applies the progress first, then updateAnimations pushes play times so the
        // views reflect the new state.
        this.updateAnimations();
    }

    @Override
    public boolean hasActions() {
        return !this.actions.isEmpty();
    }

    protected abstract void applyProgress(float progress);

    protected abstract List<Animation> createAnimations(View view, AnimationAction action);

    @Override
    public void onStart() {
        logger.debug("onAnimationStart[widget={}]", this.widget);
        this.cancelled = false;
    }

    @Override
    public void onEnd() {
        logger.debug("onAnimationEnd[widget={}]", this.widget);
        // Short-circuit order matters here: an end that follows a cancel is not counted. Example:
        // with three animations, the third normal end brings the count to 3, listeners get
        // onFinish and the count returns to 0 for the next run.
        if (!this.cancelled && this.finishedCount.incrementAndGet() == this.animations.size()) {
            this.finished = true;
            for (ControllerListener listener : new HashSet<>(this.listeners)) {
                listener.onFinish(this.widget);
            }

            this.finishedCount.set(0);
        }

    }

    @Override
    public void onCancel() {
        logger.debug("onAnimationCancel[widget={}]", this.widget);
        this.cancelled = true;
    }

    @Override
    public void onRepeat() {
        logger.debug("onAnimationRepeat[widget={}]", this.widget);
    }

    protected AnimationAction firstAction() {
        return this.actions.isEmpty()?null:this.actions.get(0);
    }

    private void buildAnimations(View view) {
        List<Animation> newAnimations = new ArrayList<>();
        for (AnimationAction action : this.actions) {
            // One action may produce several animations; all are collected before the live list is
            // replaced, so a rebuild replaces earlier animations rather than appending to them.
            newAnimations.addAll(this.createAnimations(view, action));
        }

        for (Animation animation : newAnimations) {
            animation.addListener(this);
            this.totalDuration = Math.max(this.totalDuration, animation.getDuration());
        }

        this.animations.clear();
        this.animations.addAll(newAnimations);
    }

    private void updateAnimations() {
        boolean activeState = this.playing && !this.finished;
        int i = 0;

        for(int count = this.animations.size(); i < count; ++i) {
            Animation animation = this.animations.get(i);
            // A running or started animation during active play re-seeks to its own current time;
            // after a finished play each one jumps to its end; otherwise scrollytelling widgets
            // follow the seekTo time and other kinds are left alone.
            if ((animation.isRunning() || animation.isStarted()) && activeState) {
                animation.setCurrentPlayTime(animation.getCurrentPlayTime());
            } else if (this.playing && this.finished) {
                animation.setCurrentPlayTime(animation.getDuration());
            } else if ("scrollytelling".equals(this.kind)) {
                animation.setCurrentPlayTime(this.currentTime);
            }
        }

    }

    protected static float ratio(long target, long total) {
        // Divides to 20 decimal places with half-up rounding, returns 0 when total is 0 and caps
        // the result at 1. For example, ratio(250, 1000) is 0.25 and ratio(1500, 1000) is 1.0.
        return total == 0L?0.0F:Math.min(BigDecimal.valueOf(target).divide(BigDecimal.valueOf(total), 20, 4).floatValue(), 1.0F);
    }

    protected static float add(float a, float b) {
        return a + b;
    }

    protected static Interpolator interpolatorFor(String... names) {
        // the first non-null name decides the interpolator
        for (String name : names) {
            if (name != null) {
                return Interpolators.interpolatorFor(name);
            }
        }

        // Reached when every name is null or none are given; Interpolators is then asked with
        // null.
        return Interpolators.interpolatorFor((String)null);
    }
}
