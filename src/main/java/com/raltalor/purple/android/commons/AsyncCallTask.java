package com.raltalor.purple.android.commons;

import android.os.AsyncTask;

import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AsyncTask pattern using the Callable interface.
 *
 * @param <Params>   the type of the arguments for the task.
 * @param <Progress> the type of the progress indicator.
 * @param <Result>   the type of the result.
 */
public abstract class AsyncCallTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
        implements Callable<Result> {

    private static final Logger logger = LoggerFactory.getLogger(AsyncCallTask.class);

    /**
     * Set on the background thread and read in onPostExecute(). AsyncTask orders the two, so no
     * extra synchronization is needed.
     */
    private Exception failure;

    @Override
    protected final Result doInBackground(Params... params) {
        Result result = null;
        try {
            result = call();
        } catch (InterruptedException e) {
            failure = e;
        } catch (Exception e) {
            failure = e;
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Result result) {
        // onFinally() runs even if onResult() or onError() throws. A cancelled task never reaches
        // onPostExecute(), so it gets no onFinally().
        try {
            if (failure == null) {
                onResult(result);
            } else if (failure instanceof InterruptedException) {
                onInterrupted(failure);
            } else {
                onError(failure);
            }
        } finally {
            onFinally();
        }
    }

    /**
     * Called after the {@link #call()} finished successfully.
     *
     * @param result The result value, returned by {@link #call()}
     */
    protected void onResult(final Result result) {
    }

    /**
     * Called after the {@link #call()} was interrupted.
     *
     * @param exception The interruption exception.
     */
    protected void onInterrupted(final Exception exception) {
        onError(exception);
    }

    /**
     * Called after the {@link #call()} returned with an error.
     *
     * @param exception The error exception.
     */
    protected void onError(final Exception exception) throws RuntimeException {
        logger.error(exception.getMessage(), exception);
    }

    /**
     * Called to perform cleanup actions (on UI thread), that need to be executed even on abort. This is called last.
     */
    protected void onFinally() throws RuntimeException {
    }

}
