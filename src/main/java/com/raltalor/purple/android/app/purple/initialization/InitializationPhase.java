/*
 * Runs a named phase's tasks one after another, starting each task only when the previous one
 * reports success through its TaskListener, and tells the PhaseListener once the queue is empty. A
 * task error goes to the listener and stops the phase. resume() re-runs the task that was running
 * and then continues with the rest of the queue.
 */
package com.raltalor.purple.android.app.purple.initialization;

import java.util.LinkedList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InitializationPhase {

    private static final Logger logger = LoggerFactory.getLogger(InitializationPhase.class);

    private final String identifier;

    private final LinkedList<InitializationTask> tasks;

    /**
     * Last task started; it is kept after an error so resume() can run it again.
     */
    private InitializationTask currentTask;

    private long taskStartTime;

    public InitializationPhase(final String identifier) {
        this.identifier = identifier;
        this.tasks = new LinkedList<>();
    }

    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String toString() {
        return String.format("InitializationPhase{mIdentifier='%s'}", identifier);
    }

    public void addTask(final InitializationTask task) {
        this.tasks.add(task);
    }

    public void enter(final PhaseListener listener) {
        if (listener == null) {
            // A null listener is rejected up front, because every task outcome is reported through
            // it.
            throw new IllegalStateException("Cannot enter phase without listener");
        }
        runNextTask(listener);
    }

    private void runNextTask(final PhaseListener listener) {
        // Tasks are removed as they start, so an empty or fully run phase calls onFinished at
        // once.
        final InitializationTask nextTask = this.tasks.pollFirst();

        if (nextTask != null) {
            logger.debug("\t\tStart task: {}", nextTask.getClass().getSimpleName());
            currentTask = nextTask;
            taskStartTime = System.currentTimeMillis();
            runTask(listener, nextTask);
        } else {
            listener.onFinished();
        }
    }

    private void runTask(final PhaseListener listener, final InitializationTask nextTask) {
        nextTask.execute(new InitializationTask.TaskListener() {
            @Override
            public void onFinished() {
                // resume() does not reset taskStartTime, so a retried task's logged duration
                // includes the time before the retry.
                final long duration = System.currentTimeMillis() - taskStartTime;
                logger.debug("\t\tFinished task: {}, duration: {}ms", nextTask.getClass().getSimpleName(), duration);
                runNextTask(listener);
            }

            @Override
            public void onError(Exception gotError) {
                // The queue is left unchanged, so after resume() the remaining tasks still run.
                listener.onError(gotError);
            }
        });
    }

    public void resume(final PhaseListener listener) {
        if (currentTask != null) {
            // If no task has started yet, this returns without calling the listener.
            runTask(listener, currentTask);
        }
    }

    public interface PhaseListener {

        void onFinished();

        void onError(final Exception gotError);
    }
}
