package com.raltalor.purple.android.commons.mvp;

import android.os.Bundle;

/**
 * Keeps the saved {@link PresenterLifecycleListener} of each presenter index in a state
 * {@link Bundle}.
 */
final class PresenterStates {

    private static final String STATE_PRESENTER_PREFIX = "STATE_PRESENTER_";

    private PresenterStates() {
    }

    static void save(final Bundle state, final PresenterLifecycleListener presenterLifecycleListener, final long presenterIndex) {
        state.putSerializable(STATE_PRESENTER_PREFIX + presenterIndex, presenterLifecycleListener);
    }

    /**
     * Returns null when there is no state or nothing was saved for the index.
     */
    static PresenterLifecycleListener restore(final Bundle state, final long presenterIndex) {
        return state != null ? (PresenterLifecycleListener) state.getSerializable(STATE_PRESENTER_PREFIX + presenterIndex) : null;
    }
}
