package com.raltalor.purple.android.app.purple;

import android.os.Bundle;

import com.raltalor.purple.android.app.purple.splash.SplashActivity;

import de.psdev.stabbedandroid.StabbedAppCompatActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static counters shared by all subclasses turn per-activity callbacks into app-level events:
 * first create, foreground, background and final destroy.
 */
public abstract class TrackingStabbedAppCompatActivity extends StabbedAppCompatActivity {

    private static final Logger logger = LoggerFactory.getLogger(TrackingStabbedAppCompatActivity.class);

    /**
     * Shared across all instances and reset only when the process restarts.
     */
    private static final AtomicInteger aliveCount = new AtomicInteger(0);
    private static final AtomicInteger resumedCount = new AtomicInteger(0);
    private static final AtomicInteger startedCount = new AtomicInteger(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackFirstCreate();
    }

    @Override
    protected void onStart() {
        // Counted before super.onStart, so the check sees the counters as they were when this
        // activity began starting.
        trackFirstStart();
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackResume();
    }

    @Override
    protected void onPause() {
        trackPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        trackStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        logger.debug("onDestroy of {}", getClass().getSimpleName());
        trackDestroy();
        super.onDestroy();
    }

    /**
     * Called when the first {@code Activity} is created.
     */
    public void onFirstCreated() {

    }

    /**
     * Called when the app comes to the foreground.
     */
    public void onForegrounded() {

    }

    /**
     * Called when the app goes to the background.
     */
    public void onBackgrounded() {

    }

    /**
     * Called when the last {@code Activity} is finally destroyed.
     */
    public void onFinalDestroyed() {

    }

    /**
     * Tracks creation of first root {@code Activity}.
     */
    private void trackFirstCreate() {
        // getAndIncrement returns the old value, so the event fires whenever the count goes from 0
        // to 1.
        if (aliveCount.getAndIncrement() == 0) {
            onFirstCreated();
        }
    }

    /**
     * Tracks foregrounding of the application, except when the {@link SplashActivity} is starting.
     */
    private void trackFirstStart() {
        int alive = aliveCount.get();
        int started = startedCount.getAndIncrement();
        int resumed = resumedCount.get();
        boolean splashActivityStarting = getClass().equals(SplashActivity.class);
        // When switching from A to B, A has paused (resumed 0) but not yet stopped (started 1), so
        // no foreground event fires. Only a start with nothing started and nothing resumed counts
        // as returning to the app.
        if (alive < 1 || started != 0 || resumed != 0 || splashActivityStarting) {
            return;
        }
        onForegrounded();
    }

    private void trackResume() {
        resumedCount.incrementAndGet();
    }

    private void trackPause() {
        resumedCount.decrementAndGet();
    }

    /**
     * Track stop of current {@code Activity} and backgrounding of the application.
     */
    private void trackStop() {
        int resumed = resumedCount.get();
        int alive = aliveCount.get();
        startedCount.decrementAndGet();
        // When switching from A to B, B has resumed before A stops (resumed 1), so no background
        // event fires. A finishing activity never reports backgrounding.
        if (resumed != 0 || isFinishing() || alive <= 0) {
            return;
        }
        onBackgrounded();
    }

    /**
     * Tracks final destruction of the last {@code Activity}.
     */
    private void trackDestroy() {
        // The counter is always decremented, but only a finishing activity that is not being
        // recreated for a configuration change can trigger the final event.
        if (aliveCount.decrementAndGet() != 0 || !isFinishing() || isChangingConfigurations()) {
            return;
        }
        onFinalDestroyed();
    }
}
