/*
 * Starts a colour fade transition's animator set when run, reading the field at that moment rather
 * than at creation; being in the same package lets it reach the protected field.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

final class StartAnimationRunnable implements Runnable {

    public static Runnable create(final ColorFadeTransition transition) {
        return new StartAnimationRunnable(transition);
    }

    private final ColorFadeTransition transition;

    private StartAnimationRunnable(final ColorFadeTransition transition) {
        this.transition = transition;
    }

    @Override
    public void run() {
        this.transition.animatorSet.start();
    }
}
