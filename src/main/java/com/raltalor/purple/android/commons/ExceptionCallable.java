/*
 * Wraps an exception from a background run so runOnMainAndWait can hand it to the owning task on
 * the handler thread, sending interruptions to onInterrupted and everything else to onError.
 */
package com.raltalor.purple.android.commons;

import java.io.InterruptedIOException;
import java.util.concurrent.Callable;

final class ExceptionCallable implements Callable {

    private final SafeAsyncTask.TaskRunner runner;

    private final Exception exception;

    private ExceptionCallable(final SafeAsyncTask.TaskRunner runner, final Exception exception) {
        this.runner = runner;
        this.exception = exception;
    }

    public static Callable create(final SafeAsyncTask.TaskRunner runner, final Exception exception) {
        return new ExceptionCallable(runner, exception);
    }

    @Override
    public Object call() throws Exception {
        // Both interrupt types count, so a blocking I/O call cut short also reaches onInterrupted.
        if (exception instanceof InterruptedException || exception instanceof InterruptedIOException) {
            runner.task.onInterrupted(exception);
        } else {
            runner.task.onError(exception);
        }
        return null;
    }

}
