/*
 * Turns each AnimationAction of a widget into a single NineOldAndroids ObjectAnimator, wrapped as
 * an Animation. attach remembers the view and hands over to the base class. setScale stores the
 * new factor and, once a view is known, runs attach again so the translations are recomputed.
 * createAnimations gathers the keyframes into one track per view property, and applyProgress turns
 * a 0..1 progress into a seek time.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.util.Interpolators;
import com.raltalor.purple.storytellingengine.android.widget.Widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Plays a widget's key frame animations with NineOldAndroids, for API levels below 23. Each
 * action becomes one ObjectAnimator over the view's alpha, translation, rotation and scale. The
 * translations in stage units are multiplied by the scale when the animators are built, so a new
 * scale rebuilds them.
 */
class LegacyAnimator extends WidgetAnimator {

    /**
     * Starts at 1, so animators built before any setScale use the stage-unit offsets as pixels.
     */
    private float scale = 1f;

    @Nullable
    private View view;

    LegacyAnimator(@Nonnull StorytellingInstance context, @Nonnull Widget widget, @Nonnull List<AnimationAction> actions, @Nonnull String kind) {
        super(context, widget, actions, kind);
    }

    @Override
    public void attach(View view) {
        // The view is stored before the base attach so that setScale can repeat attach on it
        // later.
        this.view = view;
        super.attach(view);
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
        // Before the first attach there is no view, so the scale is only stored and is used when
        // attach runs.
        if (view != null) {
            attach(view);
        }
    }

    /**
     * Progress 0..1 maps onto the longest of the animations.
     */
    @Override
    protected void applyProgress(float progress) {
        // For example, animations of 750 ms and 1200 ms with progress 0.5 give a duration of 1200
        // and a seek to 600 ms; with no animations the seek goes to 0.
        long duration = 0L;
        for (Animation animation : animations) {
            duration = Math.max(duration, animation.getDuration());
        }
        seekTo((long) (progress * duration));
    }

    /**
     * A key frame's key time is its fraction of the action's duration (seconds). Key frames
     * without a transform leave the transform values out.
     */
    @Override
    protected List<Animation> createAnimations(View view, AnimationAction action) {
        final List<AnimationParams> keyframes = action.getKeyframes();
        // An action without keyframes yields no animator at all.
        if (keyframes.isEmpty()) {
            return Collections.emptyList();
        }
        final List<Keyframe> alpha = new ArrayList<>();
        final List<Keyframe> offsetX = new ArrayList<>();
        final List<Keyframe> offsetY = new ArrayList<>();
        final List<Keyframe> rotation = new ArrayList<>();
        final List<Keyframe> rotationX = new ArrayList<>();
        final List<Keyframe> rotationY = new ArrayList<>();
        final List<Keyframe> scaleX = new ArrayList<>();
        final List<Keyframe> scaleY = new ArrayList<>();
        for (AnimationParams params : keyframes) {
            final float fraction = params.getRotation();
            // Each keyframe's interpolator governs the stretch from the previous keyframe up to
            // this one.
            final Interpolator interpolator = interpolatorFor(params.getName(), action.getTitle());
            alpha.add(keyframe(fraction, params.getAlpha(), interpolator));
            final FrameBounds bounds = params.getBounds();
            // Only keyframes with bounds add to the transform tracks, so those tracks can hold
            // fewer keyframes than the alpha track.
            if (bounds != null) {
                // Only these two offsets are multiplied by the scale; the other transform values
                // pass through unchanged.
                offsetX.add(keyframe(fraction, bounds.getStartFrame() * scale, interpolator));
                offsetY.add(keyframe(fraction, bounds.getEndFrame() * scale, interpolator));
                rotation.add(keyframe(fraction, bounds.getRotation(), interpolator));
                rotationX.add(keyframe(fraction, bounds.getX(), interpolator));
                rotationY.add(keyframe(fraction, bounds.getY(), interpolator));
                scaleX.add(keyframe(fraction, bounds.getScaleX(), interpolator));
                scaleY.add(keyframe(fraction, bounds.getScaleY(), interpolator));
            }
        }
        final List<PropertyValuesHolder> values = new ArrayList<>();
        // Alpha is always animated; the seven transform properties are added only if at least one
        // keyframe had bounds.
        values.add(PropertyValuesHolder.ofKeyframe("alpha", toArray(alpha)));
        if (!offsetX.isEmpty()) {
            values.add(PropertyValuesHolder.ofKeyframe("translationX", toArray(offsetX)));
            values.add(PropertyValuesHolder.ofKeyframe("translationY", toArray(offsetY)));
            values.add(PropertyValuesHolder.ofKeyframe("rotation", toArray(rotation)));
            values.add(PropertyValuesHolder.ofKeyframe("rotationX", toArray(rotationX)));
            values.add(PropertyValuesHolder.ofKeyframe("rotationY", toArray(rotationY)));
            values.add(PropertyValuesHolder.ofKeyframe("scaleX", toArray(scaleX)));
            values.add(PropertyValuesHolder.ofKeyframe("scaleY", toArray(scaleY)));
        }
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, values.toArray(new PropertyValuesHolder[values.size()]));
        // The duration is in seconds: 0.75 becomes 750 ms.
        animator.setDuration((long) (action.getDuration() * 1000));
        animator.setRepeatCount(Interpolators.repeatCountFor(action.getTag()));
        // With the pingpong tag every other repeat runs in reverse, so the view moves back and
        // forth instead of jumping to the start.
        if ("pingpong".equals(action.getTag())) {
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        // One animator per action, wrapped so the base class can drive it through the Animation
        // methods.
        return Collections.<Animation>singletonList(new NineOldAnimator(animator));
    }

    /**
     * Builds a float keyframe at the given key time and attaches its interpolator.
     */
    private static Keyframe keyframe(float fraction, float value, Interpolator interpolator) {
        final Keyframe keyframe = Keyframe.ofFloat(fraction, value);
        keyframe.setInterpolator(interpolator);
        return keyframe;
    }

    private static Keyframe[] toArray(List<Keyframe> keyframes) {
        return keyframes.toArray(new Keyframe[keyframes.size()]);
    }
}
