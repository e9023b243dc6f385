/*
 * Remembers whether the animator it listens to has been cancelled; the flag is only ever set, and
 * subclasses read it through isCancelled.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class CancelTrackingListener extends AnimatorListenerAdapter
{
    private boolean cancelled = false;

    @Override
    public void onAnimationCancel(Animator animation)
    {
        super.onAnimationCancel(animation);
        cancelled = true;
    }

    protected boolean isCancelled()
    {
        return cancelled;
    }

}
