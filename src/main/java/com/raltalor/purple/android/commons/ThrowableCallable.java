/*
 * Delivers a Throwable that is not an Exception, such as an Error from call(), to the task's
 * logThrowable() on the handler thread, so unlike ExceptionCallable it never reaches onError or
 * onInterrupted.
 */
package com.raltalor.purple.android.commons;

import java.util.concurrent.Callable;

final class ThrowableCallable implements Callable {

    private final SafeAsyncTask.TaskRunner runner;

    private final Throwable throwable;

    private ThrowableCallable(final SafeAsyncTask.TaskRunner runner, final Throwable throwable) {
        this.runner = runner;
        this.throwable = throwable;
    }

    public static Callable create(final SafeAsyncTask.TaskRunner runner, final Throwable throwable) {
        return new ThrowableCallable(runner, throwable);
    }

    @Override
    public Object call() throws Exception {
        runner.task.logThrowable(throwable);
        return null;
    }

}
