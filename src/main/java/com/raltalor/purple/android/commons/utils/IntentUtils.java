package com.raltalor.purple.android.commons.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Helpers for starting activities with intents.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * Opens the URL outside of the app, in whatever app handles it.
     */
    public static void openExternalUrl(final Activity pActivity, final String pUrl) {
        pActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl)));
    }
}
