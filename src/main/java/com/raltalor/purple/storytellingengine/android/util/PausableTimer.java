/*
 * Counts down a fixed duration on a background HandlerThread and reports the end on the main
 * thread. start or resume posts a TICK message, and each tick recomputes elapsed time and reposts
 * until the duration is reached. It then posts TIMER_FINISHED to the main handler, whose callback
 * calls the listener. Both handlers share one callback, and the timer state is changed under the
 * object lock.
 */
package com.raltalor.purple.storytellingengine.android.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PausableTimer {

    private static final Logger logger = LoggerFactory.getLogger(PausableTimer.class);
    /**
     * Delay in milliseconds between ticks when smoothTicks is set.
     */
    private static final long TICK_INTERVAL = 50;
    private final long durationMs;
    private final Listener listener;
    private final Handler mainHandler;
    private final boolean smoothTicks;
    private final MessageCallback callback;
    @Nullable
    private HandlerThread timerThread;
    @Nullable
    private Handler timerHandler;
    /**
     * Zero means paused or reset; onTick then ignores the tick.
     */
    private long startTime;
    private long elapsedTime;

    public PausableTimer(long durationMs, Listener listener) {
        this(durationMs, listener, false);
    }

    public PausableTimer(long durationMs, Listener listener, boolean smoothTicks) {
        this.durationMs = durationMs;
        this.listener = listener;
        this.smoothTicks = smoothTicks;
        callback = new MessageCallback(this);
        mainHandler = new Handler(Looper.getMainLooper(), callback);
    }

    public synchronized void start() {
        ensureThread();
        // Unlike resume, start discards any earlier progress.
        startTime = currentTimeMs();
        elapsedTime = 0;
        scheduleTick();
    }

    public synchronized void resume() {
        ensureThread();
        // Shifts the clock back by the stored elapsedTime, and the tick is scheduled from it.
        startTime = currentTimeMs() - elapsedTime;
        scheduleTick();
    }

    public synchronized void pause() {
        cancelMessages();
        // Keeps progress for resume; zeroing startTime makes a tick already waiting on the lock do
        // nothing.
        elapsedTime = currentTimeMs() - startTime;
        startTime = 0;
    }

    public synchronized void reset() {
        cancelMessages();
        startTime = 0;
        elapsedTime = 0;
    }

    public synchronized void stop() {
        cancelMessages();
        if (timerThread != null) {
            timerThread.quit();
            timerThread = null;
        }
    }

    protected synchronized void onTick() {
        if (startTime == 0) {
            return;
        }
        // With durationMs 1000, start at 5000 and a tick at 6003, elapsed is 1003, so the finish
        // message is sent instead of another tick.
        elapsedTime = currentTimeMs() - startTime;
        if (elapsedTime < durationMs) {
            scheduleTick();
        } else {
            mainHandler.sendEmptyMessage(MessageSet.TIMER_FINISHED);
        }
    }

    protected void notifyFinished() {
        listener.onFinished(this);
    }

    private void ensureThread() {
        // After stop clears timerThread, the next start or resume builds a new thread and replaces
        // timerHandler.
        if (timerThread == null) {
            timerThread = new HandlerThread("TimerThread", Thread.NORM_PRIORITY);
            timerThread.start();
            timerHandler = new Handler(timerThread.getLooper(), callback);
        }
    }

    private void scheduleTick() {
        // For durationMs 1000 and elapsedTime 120, 880 remains: smooth ticks wait 50 ms,
        // otherwise one 880 ms wait.
        long remainingTime = durationMs - elapsedTime;
        final long delay;
        if (smoothTicks) {
            delay = Math.min(TICK_INTERVAL, remainingTime);
        } else {
            delay = Math.min(durationMs, remainingTime);
        }
        // Relies on ensureThread having set timerHandler; the tick then runs on the timer thread.
        timerHandler.sendEmptyMessageDelayed(MessageSet.TICK, delay);
    }

    private void cancelMessages() {
        // timerHandler is null until the first start or resume.
        if (timerHandler != null) {
            timerHandler.removeMessages(MessageSet.TICK);
        }
        // Also drops a finish notice that is still queued on the main thread.
        mainHandler.removeMessages(MessageSet.TIMER_FINISHED);
    }

    private static long currentTimeMs() {
        // nanoTime is monotonic, so wall-clock changes do not shift the elapsed time.
        return System.nanoTime() / 1_000_000;
    }

    public interface Listener {

        void onFinished(PausableTimer timer);
    }

    private static class MessageSet {

        static final int TICK = 1;
        static final int TIMER_FINISHED = 2;
    }

    private static class MessageCallback implements Handler.Callback {

        private final PausableTimer timer;

        MessageCallback(PausableTimer timer) {
            this.timer = timer;
        }

        @Override
        public boolean handleMessage(Message msg) {
            boolean handled = true;
            switch (msg.what) {
                case MessageSet.TICK: {
                    timer.onTick();
                    break;
                }
                case MessageSet.TIMER_FINISHED: {
                    timer.notifyFinished();
                    break;
                }
                default: {
                    // Returning false lets the Handler pass unknown messages to its own
                    // handleMessage.
                    handled = false;
                    break;
                }
            }
            return handled;
        }
    }
}
