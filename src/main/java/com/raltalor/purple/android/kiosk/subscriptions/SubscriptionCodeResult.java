package com.raltalor.purple.android.kiosk.subscriptions;

import javax.annotation.Nullable;

/**
 * Outcome of redeeming or verifying subscription codes: a success, or a failure with its error.
 */
public class SubscriptionCodeResult {

    @Nullable
    private final Exception error;

    private SubscriptionCodeResult(@Nullable final Exception error) {
        this.error = error;
    }

    public static SubscriptionCodeResult success() {
        return new SubscriptionCodeResult(null);
    }

    public static SubscriptionCodeResult failure(final Exception error) {
        return new SubscriptionCodeResult(error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    /**
     * Null for a success.
     */
    @Nullable
    public Exception getError() {
        return error;
    }
}
