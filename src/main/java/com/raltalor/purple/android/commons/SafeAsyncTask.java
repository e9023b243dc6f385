package com.raltalor.purple.android.commons;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * An alternative to {@link android.os.AsyncTask} that properly handles {@link java.lang.Throwable}.
 * </p>
 *
 * @param <ResultT> The type of result expected for this task.
 */
public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {

    private static final Logger logger = LoggerFactory.getLogger(SafeAsyncTask.class);

    /**
     * This pool is shared by every task without its own executor. At most 25 tasks run at once,
     * and the rest wait in the pool's unbounded queue.
     */
    protected static final Executor defaultExecutor = Executors.newFixedThreadPool(25);

    /**
     * When null, TaskRunner posts callbacks to a new main-looper handler.
     */
    protected Handler handler;

    protected Executor executor;

    protected StackTraceElement[] callerStackTrace;

    protected FutureTask<Void> future;

    public SafeAsyncTask() {
        this.executor = defaultExecutor;
    }

    public SafeAsyncTask(final Handler handler) {
        this.handler = handler;
        this.executor = defaultExecutor;
    }

    public SafeAsyncTask(final Executor executor) {
        this.executor = executor;
    }

    public SafeAsyncTask(final Handler handler, final Executor executor) {
        this.handler = handler;
        this.executor = executor;
    }

    /**
     * Each call replaces future, so cancel() only reaches the most recently created run.
     */
    public FutureTask<Void> createFuture() {
        future = new FutureTask<>(createWorker());
        return future;
    }

    public SafeAsyncTask<ResultT> setExecutor(final Executor executor) {
        this.executor = executor;
        return this;
    }

    public void execute() {
        // The stack trace is captured on the calling thread, before the work moves to a pool
        // thread, so errors can show who started the task.
        executeWithStackTrace(Thread.currentThread().getStackTrace());
    }

    protected void executeWithStackTrace(final StackTraceElement[] callingStackTrace) {
        callerStackTrace = callingStackTrace;
        executor.execute(createFuture());
    }

    public boolean cancel(final boolean interrupt) {
        // Before execute() or createFuture(), future is null and cancelling is refused.
        if (future == null) {
            throw new UnsupportedOperationException("You cannot cancel this task before calling mFuture()");
        }
        return future.cancel(interrupt);
    }

    /**
     * Invoked on the UI thread before {@link #call()} is called.
     *
     * @throws Exception An exception to be handled.
     */
    protected void onPreExecute() throws Exception {
    }

    /**
     * Invoked on the UI thread after successfully {@link #call()}.
     *
     * @throws Exception An exception to be handled.
     */
    protected void onSuccess(final ResultT result) throws Exception {
    }

    /**
     * Invoked on the UI thread after call() on the background thread was interrupted. By default, this will call
     * {@link #onError(java.lang.Exception)} you can override to change behavior.
     *
     * @param exception The exception that happened.
     */
    protected void onInterrupted(final Exception exception) {
        onError(exception);
    }

    /**
     * Invoked on the UI thread when an {@link Exception} happened during processing on the background thread.
     *
     * @param exception An exception to be handled.
     * @throws RuntimeException A {@link java.lang.RuntimeException} to be handled.
     */
    protected void onError(final Exception exception) throws RuntimeException {
        logThrowable(exception);
    }

    /**
     * Invoked on the UI thread when a {@link Throwable} happened during processing on the background thread.
     *
     * @param throwable An exception to be handled.
     * @throws RuntimeException A {@link java.lang.RuntimeException} to be handled.
     */
    protected void logThrowable(final Throwable throwable) throws RuntimeException {
        logger.error("Throwable caught during background processing", throwable);
    }

    /**
     * Invoked on the UI thread after {@link #call()} finishes. Can be used to perform UI cleanup. Runs last in any return path.
     *
     * @throws RuntimeException A {@link java.lang.RuntimeException} to be handled.
     */
    protected void onFinally() throws RuntimeException {
    }

    protected TaskRunner<ResultT> createWorker() {
        return new TaskRunner<>(this);
    }

    /**
     * Runs on the executor thread. It posts every callback to handler and waits for each, so they
     * run strictly in order: pre-execute, then success or error, then finally.
     */
    public static class TaskRunner<ResultT> implements Callable {

        private static final Logger logger = LoggerFactory.getLogger(TaskRunner.class);

        protected SafeAsyncTask<ResultT> task;

        protected Handler handler;

        public TaskRunner(final SafeAsyncTask<ResultT> task) {
            this.task = task;
            this.handler = (task.handler != null) ? task.handler : new Handler(Looper.getMainLooper());
        }

        @Override
        public Object call() throws Exception {
            return execute();
        }

        /**
         * Executed on a background thread.
         *
         * @return The return value of call.
         */
        public Void execute() throws Exception {
            // The priority stays on the pooled thread for later tasks that reuse it.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            try {
                dispatchPreExecute();
                final ResultT result = computeResult();
                dispatchResult(result);
            } catch (final Exception e) {
                // Exceptions from onPreExecute() and onSuccess() also arrive here, because
                // runOnMainAndWait() rethrows them. If onPreExecute() throws, call() never runs.
                try {
                    dispatchError(e);
                } catch (final Exception e1) {
                    // An exception from onError() itself is only logged, so onFinally() still
                    // runs.
                    logger.error("Exception in", e1);
                }
            } catch (final Throwable e) {
                // Errors and other non-Exception throwables reach logThrowable() only, never
                // onError().
                try {
                    dispatchThrowable(e);
                } catch (final Exception e1) {
                    logger.error("Exception in", e1);
                }
            } finally {
                // If onFinally() throws, the exception leaves execute() and is held by the
                // FutureTask rather than logged.
                dispatchFinally();
            }
            return null;
        }

        protected void dispatchPreExecute() throws Exception {
            runOnMainAndWait(PreExecuteCallable.create(this));
        }

        protected ResultT computeResult() throws Exception {
            return task.call();
        }

        protected void dispatchResult(final ResultT result) throws Exception {
            runOnMainAndWait(ResultCallable.create(this, result));
        }

        protected void dispatchError(final Exception exception) throws Exception {
            // Merge two stack traces so we can find the original caller
            if (task.callerStackTrace != null) {
                // Background frames come first, then the caller's: 5 thrown frames plus 30
                // captured frames give a 35-frame trace. The exception is modified in place.
                final List<StackTraceElement> stackTraceElements = new ArrayList<>(
                        Arrays.asList(exception.getStackTrace()));
                stackTraceElements.addAll(Arrays.asList(task.callerStackTrace));
                final StackTraceElement[] temp = new StackTraceElement[stackTraceElements.size()];
                stackTraceElements.toArray(temp);
                exception.setStackTrace(temp);
            }
            runOnMainAndWait(ExceptionCallable.create(this, exception));
        }

        protected void dispatchThrowable(final Throwable throwable) throws Exception {
            // Merge two stack traces so we can find the original caller
            if (task.callerStackTrace != null) {
                final List<StackTraceElement> stackTraceElements = new ArrayList<>(
                        Arrays.asList(throwable.getStackTrace()));
                stackTraceElements.addAll(Arrays.asList(task.callerStackTrace));
                final StackTraceElement[] temp = new StackTraceElement[stackTraceElements.size()];
                stackTraceElements.toArray(temp);
                throwable.setStackTrace(temp);
            }
            runOnMainAndWait(ThrowableCallable.create(this, throwable));
        }

        protected void dispatchFinally() throws Exception {
            runOnMainAndWait(FinallyCallable.create(this));
        }

        /**
         * Must not run on the handler's own thread. Otherwise the posted callback queues behind
         * await() and the latch never reaches zero.
         */
        protected void runOnMainAndWait(final Callable callable) throws Exception {
            final CountDownLatch latch = new CountDownLatch(1);
            // Carries the callback's exception back to this thread. countDown() and await() make
            // the write visible here.
            final Exception[] errors = new Exception[1];
            handler.post(LatchRunnable.create(callable, errors, latch));
            // An interrupt here throws InterruptedException but leaves the posted callback queued,
            // so it may still run afterwards.
            latch.await();
            if (errors[0] != null) {
                throw errors[0];
            }
        }
    }
}
