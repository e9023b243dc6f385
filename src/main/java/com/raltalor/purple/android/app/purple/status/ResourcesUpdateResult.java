/*
 * Represents the success or failure of a resource update as one value. A null error means success,
 * and failure refuses a null error, so isSuccess and getError always agree.
 */
package com.raltalor.purple.android.app.purple.status;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ResourcesUpdateResult {

    @Nullable
    private final Exception error;

    public static ResourcesUpdateResult success() {
        return new ResourcesUpdateResult(null);
    }

    public static ResourcesUpdateResult failure(@Nonnull final Exception error) {
        // Throws NullPointerException for a null error.
        final Exception nonNullError = com.google.common.base.Preconditions.checkNotNull(error);
        return new ResourcesUpdateResult(nonNullError);
    }

    private ResourcesUpdateResult(@Nullable final Exception error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    @Nullable
    public Exception getError() {
        return error;
    }
}
