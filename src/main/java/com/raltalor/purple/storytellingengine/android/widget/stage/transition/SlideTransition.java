/*
 * Slides the source scene vertically out of place while the target slides into place from a
 * different distance, with the direction deciding which view travels over the other. Both moves
 * use the model's duration in seconds and run together in one AnimatorSet, kept so cancel can stop
 * it. The set's listener resets translations and maps the animator callbacks to the base class's
 * start, end and cancel events.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.widget.animation.CancelTrackingListener;
import com.raltalor.purple.storytellingengine.android.widget.scene.SceneView;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageView;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class SlideTransition extends AbstractTransition<ParallaxTransition> {

    @Nullable
    protected AnimatorSet animatorSet;

    public SlideTransition(final ParallaxTransition model) {
        super(model);
    }

    @Override
    protected void doTransition(final StageView stageView, @Nonnull final SceneView fromView, @Nonnull final SceneView toView) {
        // Distances come from the source view's height at the moment the transition runs.
        final int height = fromView.getHeight();
        final float stopFrom;
        final float startTo;
        // Forwards with a height of 1000: the source, on top, moves from 0 to -1000 while the
        // target beneath rises from 500 to 0; backwards, the target is on top and comes from -1000
        // to 0 while the source below moves from 0 to 500.
        if (this.direction == Direction.FORWARDS) {
            toView.bringToFront();
            fromView.bringToFront();
            stopFrom = -height;
            startTo = height / 2f;
        } else {
            fromView.bringToFront();
            toView.bringToFront();
            stopFrom = height / 2f;
            startTo = -height;
        }
        toView.setVisibility(View.VISIBLE);

        final long duration = (long) (this.model.getDuration() * 1000f);

        final ObjectAnimator outAnimator = ObjectAnimator.ofFloat(fromView, View.TRANSLATION_Y, 0f, stopFrom);
        outAnimator.setDuration(duration);

        final ObjectAnimator inAnimator = ObjectAnimator.ofFloat(toView, View.TRANSLATION_Y, startTo, 0f);
        inAnimator.setDuration(duration);

        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(inAnimator, outAnimator);
        this.animatorSet.addListener(new CancelTrackingListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
                SlideTransition.this.fireStartEvent();
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
                super.onAnimationCancel(animation);
                // Both views return to rest and the source is raised again, so it covers the
                // target as it did before.
                fromView.setTranslationY(0f);
                toView.setTranslationY(0f);
                fromView.bringToFront();
                SlideTransition.this.fireCancelEvent();
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // The source's offset is always reset; on a normal end the target is raised above
                // it so the target is what shows.
                fromView.setTranslationY(0f);
                if (!isCancelled()) {
                    toView.bringToFront();
                    SlideTransition.this.fireEndEvent();
                }
                SlideTransition.this.animatorSet = null;
            }
        });

        this.animatorSet.start();
    }

    @Override
    public void cancel() {
        if (this.animatorSet != null) {
            // The listener is dropped before cancelling so the resulting callbacks report to
            // nobody.
            this.listener = null;
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
    }
}
