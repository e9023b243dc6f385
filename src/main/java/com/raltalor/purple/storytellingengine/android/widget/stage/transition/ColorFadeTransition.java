/*
 * Fades the stage through a solid colour: an overlay view of that colour is laid over both scenes
 * and faded in, the scenes are swapped underneath while it is opaque, then the overlay fades out
 * and is removed. Timing and colour come from the model, whose getters named perform, cancel and
 * fireStartEvent return the fade-in seconds, the fade-out seconds and the colour string. Both
 * fades run as one AnimatorSet, kept in a field so cancel can stop it and so
 * StartAnimationRunnable can start it once the overlay is laid out. The set's listener turns
 * animator callbacks into the base class's start, end and cancel events.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.util.ColorParser;
import com.raltalor.purple.storytellingengine.android.util.ViewUtils;
import com.raltalor.purple.storytellingengine.android.widget.animation.CancelTrackingListener;
import com.raltalor.purple.storytellingengine.android.widget.scene.SceneView;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageView;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ColorFadeTransition extends AbstractTransition<ColorFadeTransitionModel> {

    /**
     * Non-null only while an animation is pending or running; both the end callback and cancel
     * reset it to null.
     */
    @Nullable
    protected AnimatorSet animatorSet;

    public ColorFadeTransition(final ColorFadeTransitionModel model) {
        super(model);
    }

    @Override
    protected void doTransition(final StageView stageView, @Nonnull final SceneView fromView, @Nonnull final SceneView toView) {

        final float inDuration = this.model.perform();
        final float outDuration = this.model.cancel();
        // Model durations are in seconds; for example 0.25 becomes 250 ms, and the cast drops any
        // fraction of a millisecond.
        final long inDurationLong = (long) (inDuration * 1000f);
        final long outDurationLong = (long) (outDuration * 1000f);

        final View colorView = new View(stageView.getContext());
        colorView.setBackgroundColor(ColorParser.parseColor(this.model.fireStartEvent()));

        // Starts fully transparent so adding it to the stage shows nothing until the fade-in runs.
        colorView.setAlpha(0f);

        fromView.setVisibility(View.VISIBLE);
        toView.setVisibility(View.INVISIBLE);
        colorView.setVisibility(View.VISIBLE);

        // The overlay takes the stage's current width and height; the target is then stacked above
        // the source and the overlay above both.
        stageView.addView(colorView, new StageView.LayoutParams(stageView.getWidth(), stageView.getHeight()));
        fromView.bringToFront();
        toView.bringToFront();
        colorView.bringToFront();

        stageView.requestLayout();
        stageView.invalidate();

        final ObjectAnimator inAnimator = ObjectAnimator.ofFloat(colorView, View.ALPHA, 0, 1);
        inAnimator.addListener(new CancelTrackingListener() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                // On cancel the scenes are not swapped here; the set's cancel handler restores
                // them instead.
                if (isCancelled()) {
                    return;
                }
                // Swapped only when the fade-in ends and the overlay is fully opaque, so the
                // change itself is hidden.
                fromView.setVisibility(View.INVISIBLE);
                toView.setVisibility(View.VISIBLE);
            }
        });
        inAnimator.setDuration(inDurationLong);

        final ObjectAnimator outAnimator = ObjectAnimator.ofFloat(colorView, View.ALPHA, 1, 0);
        outAnimator.setDuration(outDurationLong);

        this.animatorSet = new AnimatorSet();
        // The fade-out begins only after the fade-in ends, so the total time is the sum, for
        // example 250 + 400 = 650 ms.
        this.animatorSet.playSequentially(inAnimator, outAnimator);
        this.animatorSet.addListener(new CancelTrackingListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
                super.onAnimationStart(animation);
                ColorFadeTransition.this.fireStartEvent();
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
                super.onAnimationCancel(animation);
                // Undoes the transition: the overlay is removed and the source scene is shown
                // again with the target hidden.
                stageView.removeView(colorView);
                toView.setVisibility(View.INVISIBLE);
                fromView.setVisibility(View.VISIBLE);
                ColorFadeTransition.this.fireCancelEvent();
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                // After a cancel the overlay is already gone and cancel has been reported, so only
                // a normal end removes it and fires end.
                if (!isCancelled()) {
                    stageView.removeView(colorView);
                    ColorFadeTransition.this.fireEndEvent();
                }
                // Cleared in both cases so that a later call to cancel does nothing.
                ColorFadeTransition.this.animatorSet = null;
            }
        });

        // start the animation once the color overlay has been laid out
        ViewUtils.runWhenLaidOut(colorView, StartAnimationRunnable.create(this));
    }

    @Override
    public void cancel() {
        if (this.animatorSet != null) {
            // The listener is dropped before cancelling, so the cancel and end callbacks this
            // triggers report nothing to it.
            this.listener = null;
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
    }
}
