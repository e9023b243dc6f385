package com.raltalor.purple.storytellingengine.android.widget.animation;

/**
 * One running animation of a widget's view, whichever animator library plays it.
 */
public abstract class Animation {

    public abstract void addListener(AnimationCallback callback);

    public abstract long getDuration();

    public abstract void start();

    public abstract boolean isRunning();

    public abstract boolean isStarted();

    public abstract long getCurrentPlayTime();

    public abstract void setCurrentPlayTime(long currentPlayTime);

    public abstract void cancel();

    /**
     * Pauses where the animator can pause, otherwise cancels.
     */
    public abstract void pauseOrCancel();

    /**
     * Undoes {@link #pauseOrCancel()}: resumes a paused animator, restarts a cancelled one at the
     * time it had reached.
     */
    public abstract void resumeOrRestart();

    /**
     * Told of the animation's start, end, cancel and repeat.
     */
    public interface AnimationCallback {

        void onStart();

        void onEnd();

        void onCancel();

        void onRepeat();
    }
}
