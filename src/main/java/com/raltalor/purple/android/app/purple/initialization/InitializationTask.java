/*
 * Base class for one step of initialization: subclasses implement perform and report through the
 * listener they receive. execute rejects a null listener and gives perform a wrapper that forwards
 * both callbacks. A task that never calls back leaves its phase waiting.
 */
package com.raltalor.purple.android.app.purple.initialization;

public abstract class InitializationTask {

    protected InitializationTask() {
    }

    protected abstract void perform(final TaskListener listener);

    final void execute(final TaskListener listener) {
        if (listener == null) {
            throw new IllegalStateException("Cannot start initialization task without callback listener");
        }
        TaskListener listenerWrapper = new TaskListener() {
            @Override
            public void onFinished() {
                listener.onFinished();
            }

            @Override
            public void onError(final Exception gotError) {
                listener.onError(gotError);
            }
        };
        perform(listenerWrapper);
    }

    public interface TaskListener {

        void onFinished();

        void onError(final Exception gotError);
    }
}
