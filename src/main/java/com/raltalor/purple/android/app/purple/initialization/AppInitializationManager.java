/*
 * Runs app start-up as an ordered queue of phases, each of which runs its own tasks and reports
 * back through a callback. start() marks the shared InitializationState as initializing and pulls
 * the first phase. Each PhaseCallback.onFinished pulls the next phase, and an empty queue marks
 * the state done and notifies listeners. An error from a task stops the chain at the current
 * phase, records the error in the state and notifies listeners; retry() then re-runs the failed
 * task of that phase, and the chain continues from there. Phases added after the queue has drained
 * are not run.
 */
package com.raltalor.purple.android.app.purple.initialization;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppInitializationManager {

    private static final Logger logger = LoggerFactory.getLogger(AppInitializationManager.class);

    private final InitializationState state;

    /**
     * Keyed by phase identifier; a second phase with the same identifier replaces the earlier
     * entry here, while both phases stay in pendingPhases.
     */
    private final Map<String, InitializationPhase> phasesByIdentifier;

    /**
     * FIFO queue consumed by startNextPhase; a polled phase is removed, so each added phase is
     * entered through this queue at most once.
     */
    private final LinkedList<InitializationPhase> pendingPhases;

    /**
     * Copy-on-write set, so listeners can be added or removed during a notification without
     * breaking the loop.
     */
    private final Set<InitializationListener> listeners;

    public AppInitializationManager() {
        this.state = new InitializationState();
        this.phasesByIdentifier = new LinkedHashMap<>();
        this.pendingPhases = new LinkedList<>();
        this.listeners = new CopyOnWriteArraySet<>();
    }

    public void start() {
        logger.debug("Start app initialization");
        // markInitializing stamps startTime, which the final log line measures the total duration
        // from.
        state.markInitializing();
        startNextPhase();
    }

    public void addPhase(final InitializationPhase phase) {
        this.pendingPhases.add(phase);
        this.phasesByIdentifier.put(phase.getIdentifier(), phase);
    }

    public void addListener(final InitializationListener listener) {
        listeners.add(listener);
    }

    public void removeListener(final InitializationListener listener) {
        listeners.remove(listener);
    }

    public InitializationState getState() {
        return state;
    }

    private void notifyFinished() {
        state.markDone();

        // Notifies a HashSet copy, so a listener that removes itself inside onFinished does not
        // affect this loop; a HashSet's iteration order is unspecified, so listeners cannot rely
        // on registration order.
        for (final InitializationListener listener : new HashSet<>(listeners)) {
            listener.onFinished();
        }
    }

    private void handleError(final Exception error) {
        logger.warn("Error during app initialization: {}", error.getMessage(), error);
        // The chain is not advanced after an error: the status stays ERROR and the failing phase
        // stays current until retry() is called.
        this.state.markError(error);

        for (final InitializationListener listener : new HashSet<>(listeners)) {
            listener.onError(error);
        }
    }

    private void startNextPhase() {
        // Each call removes the next phase, and that phase's callback calls back here; if tasks
        // report synchronously, the calls nest one level deeper per phase and task.
        final InitializationPhase currentPhase = this.pendingPhases.pollFirst();

        if (currentPhase != null) {
            logger.debug("\tEnter phase: {}", currentPhase.getIdentifier());
            state.enterPhase(currentPhase);
            final PhaseCallback callback = new PhaseCallback(currentPhase);
            currentPhase.enter(callback);
        } else {
            // Example: a startTime of 1000 and a current time of 4500 log a duration of 3500; a
            // retry resets startTime, so the value then covers only the time since the last retry.
            logger.debug("App initialization finished, duration: {}", System.currentTimeMillis() - state.startTime);
            this.notifyFinished();
        }
    }

    public void retry() {
        // clearError drops the exception but leaves the status alone; markInitializing then sets
        // INITIALIZING and restarts the total-duration clock.
        state.clearError();
        state.markInitializing();

        // markError leaves currentPhase set, so this is the phase whose task failed; enterPhase
        // resets its timer, and resume re-runs that task instead of the phase's first task.
        final InitializationPhase currentPhase = state.getCurrentPhase();
        state.enterPhase(currentPhase);
        final PhaseCallback callback = new PhaseCallback(currentPhase);
        currentPhase.resume(callback);
    }

    /**
     * Per-phase adapter that links the phase's completion to the manager's queue and routes its
     * errors to handleError.
     */
    private class PhaseCallback implements InitializationPhase.PhaseListener {

        private final InitializationPhase phase;

        public PhaseCallback(InitializationPhase phase) {
            this.phase = phase;
        }

        @Override
        public void onFinished() {
            // phaseStartTime lives in the shared state and is reset by every enterPhase, including
            // the one in retry(), so after a retry this duration covers only the resumed part.
            final long duration = System.currentTimeMillis() - state.phaseStartTime;
            logger.debug("\tPhase finished: {}, duration: {}ms", phase.getIdentifier(), duration);
            startNextPhase();
        }

        @Override
        public void onError(Exception gotError) {
            handleError(gotError);
        }
    }

    public interface InitializationListener {

        void onFinished();

        void onError(final Exception gotError);
    }

    /**
     * Mutable record of initialization progress, shared between the manager and callers of
     * getState(). The status goes from PENDING to INITIALIZING, then to DONE or ERROR, and retry()
     * moves it from ERROR back to INITIALIZING. The private constructor keeps creation inside the
     * manager, which also reads the two time fields directly.
     */
    public static class InitializationState {

        private InitializationPhase currentPhase;

        private Exception error;

        private long phaseStartTime;

        private long startTime;

        private Status status = Status.PENDING;

        private InitializationState() {
        }

        public void markInitializing() {
            this.status = Status.INITIALIZING;
            this.startTime = System.currentTimeMillis();
        }

        public void enterPhase(InitializationPhase phase) {
            this.currentPhase = phase;
            this.phaseStartTime = System.currentTimeMillis();
        }

        public void markDone() {
            // Clears the current phase, unlike markError, which keeps it for retry().
            this.currentPhase = null;
            this.status = Status.DONE;
        }

        public void markError(Exception gotError) {
            this.status = Status.ERROR;
            this.error = gotError;
        }

        public Exception getError() {
            return error;
        }

        public Status getStatus() {
            return status;
        }

        public InitializationPhase getCurrentPhase() {
            return currentPhase;
        }

        public void clearError() {
            this.error = null;
        }

        public enum Status {
            PENDING,
            INITIALIZING,
            DONE,
            ERROR
        }
    }
}
