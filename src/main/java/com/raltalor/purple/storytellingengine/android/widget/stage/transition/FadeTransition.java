/*
 * Cross-fades two scene views by animating both alphas at once: the source goes from opaque to
 * clear while the target goes from clear to opaque. The model supplies a duration in seconds and
 * an offset, used as the animation fraction at which both views sit at half opacity. The running
 * AnimatorSet is kept so cancel can stop it, and its listener turns start, cancel and end into the
 * base class's events and puts the views back into a stable state.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.widget.animation.CancelTrackingListener;
import com.raltalor.purple.storytellingengine.android.widget.scene.SceneView;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageView;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FadeTransition extends AbstractTransition<CrossFadeTransition> {

    @Nullable
    protected AnimatorSet animatorSet;

    public FadeTransition(final CrossFadeTransition model) {
        super(model);
    }

    @Override
    protected void doTransition(final StageView stageView, @Nonnull final SceneView fromView, @Nonnull final SceneView toView) {
        FadeTransition.logger.trace("doTransition[stageView={}, fromView={}, toView={}", stageView, fromView, toView);
        // The target is made visible but transparent and raised above the source before animating,
        // so it appears only as its alpha rises.
        toView.setAlpha(0);
        toView.setVisibility(View.VISIBLE);
        toView.bringToFront();

        // For example a duration of 0.8 seconds gives 800 ms; the cast truncates.
        final long duration = (long) (this.model.getDuration() * 1000);
        final float midPoint = this.model.getOffset();
        // Three keyframes per view, at fraction 0, at the offset and at 1; with an offset of 0.3
        // the source falls from 1 to 0.5 in the first 30% of the time and from 0.5 to 0 in the
        // rest, while the target mirrors it.
        final PropertyValuesHolder alphaFrom = PropertyValuesHolder.ofKeyframe(View.ALPHA,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(midPoint, 0.5f),
                Keyframe.ofFloat(1f, 0f));
        final PropertyValuesHolder alphaTo = PropertyValuesHolder.ofKeyframe(View.ALPHA,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(midPoint, 0.5f),
                Keyframe.ofFloat(1f, 1f));
        final ObjectAnimator outAnimator = ObjectAnimator.ofPropertyValuesHolder(fromView, alphaFrom);
        final ObjectAnimator inAnimator2 = ObjectAnimator.ofPropertyValuesHolder(toView, alphaTo);

        this.animatorSet = new AnimatorSet();
        // Set on the AnimatorSet so both child animators run for the same duration.
        this.animatorSet.setDuration(duration);
        this.animatorSet.playTogether(inAnimator2, outAnimator);
        this.animatorSet.addListener(new CancelTrackingListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
                FadeTransition.this.fireStartEvent();
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
                super.onAnimationCancel(animation);
                // Both alphas return to 1 and the target is hidden, leaving the source on show as
                // before.
                fromView.setAlpha(1f);
                toView.setAlpha(1f);
                toView.setVisibility(View.INVISIBLE);
                FadeTransition.this.fireCancelEvent();
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // After a cancel the views are already restored; otherwise the source is hidden
                // and its alpha reset to 1 so it can be shown again later.
                if (!isCancelled()) {
                    fromView.setVisibility(View.INVISIBLE);
                    fromView.setAlpha(1f);
                    FadeTransition.this.fireEndEvent();
                }
                FadeTransition.this.animatorSet = null;
            }
        });

        this.animatorSet.start();
    }

    @Override
    public void cancel() {
        if (this.animatorSet != null) {
            // The listener is removed first so the callbacks fired by cancelling reach nobody.
            this.listener = null;
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
    }

    private static final Logger logger = LoggerFactory.getLogger(FadeTransition.class);
}
