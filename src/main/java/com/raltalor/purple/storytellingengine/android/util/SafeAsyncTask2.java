package com.raltalor.purple.storytellingengine.android.util;

import android.os.AsyncTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An abstract {@link AsyncTask} that handles checked {@link Exception}. In the case
 * of an exception during background computation {@link #onError(Exception)} will
 * be called on the UI thread. This makes it easier to handle exceptions in {@link AsyncTask}s.
 * <p/>
 * <p>Usage is similar to {@link AsyncTask}, except that instead of overriding
 * {@link AsyncTask#doInBackground(Object[])} you should override {@link #computeInBackground(Object[])}</p>
 */
public abstract class SafeAsyncTask2<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private static final Logger logger = LoggerFactory.getLogger(SafeAsyncTask2.class);

    /**
     * Set on the background thread and read in onPostExecute on the UI thread. It is never reset,
     * so each instance should run once.
     */
    private Exception error;

    /**
     * Final so that every exception from computeInBackground is captured. The result then becomes
     * null and the error is reported later in onPostExecute.
     */
    @Override
    protected final Result doInBackground(final Params... params) {
        try {
            return computeInBackground(params);
        } catch (final InterruptedException e) {
            error = e;
            onInterrupted(e);
        } catch (final Exception e) {
            error = e;
        }
        // A computation that returns null normally also ends in onSuccess(null). Only the error
        // field tells the two cases apart.
        return null;
    }

    /**
     * <p>Your computation method.</p>
     *
     * @param params the parameters of the task
     * @return a result, defined by the subclass of this task
     * @throws Exception any exception
     * @see AsyncTask#doInBackground(Object[])
     */
    protected abstract Result computeInBackground(final Params... params) throws Exception;

    /**
     * onFinished runs even if onSuccess or onError throws. A cancelled AsyncTask gets onCancelled
     * instead, so none of these three hooks run.
     */
    @Override
    protected final void onPostExecute(final Result result) {
        try {
            if (error == null) {
                onSuccess(result);
            } else {
                onError(error);
            }
        } finally {
            onFinished();
        }
    }

    /**
     * Called when the computation completes successfully.
     * This method is executed on the UI thread.
     *
     * @param result the result of the corresponding computation
     * @see AsyncTask#onPostExecute(Object)
     */
    protected void onSuccess(final Result result) {
    }

    /**
     * Called when the computation gets interrupted.
     * This method is executed on the background thread.
     * <p/>
     * Default calls {@link #onError(Exception)} - override to handle interruptions
     *
     * @param e an {@link Exception}
     */
    protected void onInterrupted(final Exception e) {
        onError(e);
    }

    /**
     * Called when the computation fails.
     * This method is executed on the UI thread.
     * <p/>
     * Default logs an error - override to handle exceptions
     *
     * @param e an {@link Exception}
     * @throws RuntimeException optionally re-throw any exceptions this task received
     */
    protected void onError(final Exception e) throws RuntimeException {
        final String message = e.getMessage();
        logger.error(message, e);
    }

    /**
     * Called when the computation completes, whether it succeeded or failed.
     * <p/>
     * Default does nothing - override to clean up
     * <p/>
     * <p>This method is executed on the UI thread.</p>
     *
     * @throws RuntimeException optionally re-throw any exceptions this task received
     */
    protected void onFinished() throws RuntimeException {

    }
}
