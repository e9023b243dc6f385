package com.raltalor.purple.android.app;

import android.content.Intent;

import javax.annotation.Nullable;

/**
 * Creates the intent to share the app.
 */
public interface SharingService {

    /**
     * @return the share intent or null if there is nothing to share
     */
    @Nullable
    Intent createShareIntent();

}
