/*
 * Adapts a framework ObjectAnimator to the Animation interface and forwards playback calls to it
 * directly. Pausing and resuming depend on the API level: from KitKat the animator's own pause and
 * resume are used, and below it pausing cancels and resuming restarts and then seeks back.
 * CallbackListener turns the animator's four lifecycle events into AnimationCallback calls.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;

import javax.annotation.Nonnull;

import org.msgpack.core.Preconditions;

class HoneycombAnimator extends Animation
{
    private final ObjectAnimator animator;

    HoneycombAnimator(ObjectAnimator animator)
    {
        this.animator = animator;
    }

    @Override
    public void addListener(final AnimationCallback callback)
    {
        // Each call adds a new wrapper, so registering the same callback twice delivers every
        // event twice.
        animator.addListener(CallbackListener.wrap(callback));
    }

    @Override
    public long getDuration()
    {
        return animator.getDuration();
    }

    @Override
    public void start()
    {
        animator.start();
    }

    @Override
    public boolean isRunning()
    {
        return animator.isRunning();
    }

    @Override
    public boolean isStarted()
    {
        return animator.isStarted();
    }

    @Override
    public long getCurrentPlayTime()
    {
        return animator.getCurrentPlayTime();
    }

    @Override
    public void setCurrentPlayTime(long currentPlayTime)
    {
        animator.setCurrentPlayTime(currentPlayTime);
    }

    @Override
    public void cancel()
    {
        animator.cancel();
    }

    @Override
    public void pauseOrCancel()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            animator.pause();
        }
        else
        {
            // pause() needs API 19, so the animator is cancelled instead
            animator.cancel();
        }
    }

    @Override
    public void resumeOrRestart()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            animator.resume();
        }
        else
        {
            // The play time is captured before start(), which begins from the start, and then
            // restored so playback continues near where it stopped.
            long currentTime = animator.getCurrentPlayTime();
            animator.start();
            animator.setCurrentPlayTime(currentTime);
        }
    }

    /**
     * Maps each framework event one to one onto the callback; Android's cancel() fires
     * onAnimationCancel before onAnimationEnd, so the callback sees onCancel and then onEnd.
     */
    private static class CallbackListener implements Animator.AnimatorListener
    {
        private final AnimationCallback callback;

        public static Animator.AnimatorListener wrap(@Nonnull AnimationCallback callback)
        {
            return new CallbackListener(callback);
        }

        private CallbackListener(@Nonnull AnimationCallback callback)
        {
            // A null callback is rejected here, when the listener is added, instead of failing on
            // the first event.
            this.callback = Preconditions.checkNotNull(callback);
        }

        @Override
        public void onAnimationStart(Animator animation)
        {
            callback.onStart();
        }

        @Override
        public void onAnimationEnd(Animator animation)
        {
            callback.onEnd();
        }

        @Override
        public void onAnimationCancel(Animator animation)
        {
            callback.onCancel();
        }

        @Override
        public void onAnimationRepeat(Animator animation)
        {
            callback.onRepeat();
        }
    }
}
