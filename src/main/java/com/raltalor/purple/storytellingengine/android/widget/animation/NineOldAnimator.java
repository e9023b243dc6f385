/*
 * Adapts a NineOldAndroids ObjectAnimator to the Animation interface, so it exposes the same
 * playback calls as the framework adapter. That animator offers no pause, so pausing always
 * cancels, and resuming always restarts and seeks back to the saved play time. CallbackListener
 * forwards the library's four lifecycle events to an AnimationCallback.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import javax.annotation.Nonnull;

import org.msgpack.core.Preconditions;

class NineOldAnimator extends Animation
{
    private final ObjectAnimator animator;

    NineOldAnimator(ObjectAnimator animator)
    {
        this.animator = animator;
    }

    @Override
    public void addListener(final AnimationCallback callback)
    {
        // Each call wraps the callback in a new listener, so adding the same callback twice
        // doubles its events.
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
        // This animator cannot pause, so it is cancelled instead
        animator.cancel();
    }

    @Override
    public void resumeOrRestart()
    {
        // The play time is saved before start(), which runs from the beginning, and then reapplied
        // so the animation continues from that point.
        long currentTime = animator.getCurrentPlayTime();
        animator.start();
        animator.setCurrentPlayTime(currentTime);
    }

    /**
     * Same one-to-one forwarding as the framework adapter, but against the NineOldAndroids
     * listener interface.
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
            // Fails at registration if the callback is null, rather than on the first animator
            // event.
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
