package com.raltalor.purple.android.commons;

import javax.annotation.Nullable;

/**
 * SafeAsyncTask that forwards its result or error to a listener callback, which can be
 * detached over the lifecycle of the task.
 *
 * @param <ResultT> Return type of async task
 */
public abstract class DetachableSafeAsyncTask<ResultT> extends SafeAsyncTask<ResultT> {

    /**
     * Null when no listener was given or once detach() has run. Every callback checks it before
     * use.
     */
    @Nullable
    protected TaskCallback<ResultT> listener;

    public DetachableSafeAsyncTask(@Nullable final TaskCallback<ResultT> listener) {
        this.listener = listener;
    }

    /**
     * Override method that wraps a call back to the listener (if set) with the successful result
     * of the asynchronous task.
     *
     * @param result The result of the task.
     */
    @Override
    protected void onSuccess(final ResultT result) throws Exception {
        // The base handling runs before the listener sees the result.
        super.onSuccess(result);

        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    /**
     * Override method that wraps a call back to the listener (if set) with the raised error of
     * the asynchronous tasks.
     * @param e The raised exception.
     */
    @Override
    protected void onError(final Exception e) throws RuntimeException {
        // If the base onError throws, the listener is not called.
        super.onError(e);

        if (listener != null) {
            listener.onError(e);
        }
    }

    /**
     * Detaches the listener from the asynchronous task and cancels the task.
     */
    public void detach() {
        // The listener is cleared before cancel, so a callback that arrives afterwards finds no
        // listener to call.
        this.listener = null;
        cancel(true);
    }
}
