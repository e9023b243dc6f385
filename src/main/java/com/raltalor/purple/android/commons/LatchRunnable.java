/*
 * Runnable posted to a Handler that runs a Callable, records any Exception in the shared one-slot
 * errors array and releases the latch, so runOnMainAndWait can block until it ends and then
 * rethrow the failure.
 */
package com.raltalor.purple.android.commons;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

final class LatchRunnable implements Runnable {

    private final Callable callable;

    private final Exception[] errors;

    private final CountDownLatch latch;

    private LatchRunnable(final Callable callable, final Exception[] errors, final CountDownLatch latch) {
        this.callable = callable;
        this.errors = errors;
        this.latch = latch;
    }

    public static Runnable create(final Callable callable, final Exception[] errors, final CountDownLatch latch) {
        return new LatchRunnable(callable, errors, latch);
    }

    @Override
    public void run() {
        try {
            callable.call();
        } catch (Exception e) {
            errors[0] = e;
        } finally {
            // In finally so the waiting thread is released even when call() throws.
            latch.countDown();
        }
    }
}
