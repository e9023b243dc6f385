package com.raltalor.purple.android.app;

import android.content.Intent;

public interface IntentHandler {

    /**
     * Inform this handler about a new intent.
     *
     * @param intent
     *      The new intent.
     */
    void handleIntent(Intent intent);

}
