/*
 * Packages a fragment and an Intent as a Runnable, so the fragment's processIntent call can be
 * deferred to whatever thread or queue later runs it.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.Intent;

final class LaunchIntentRunnable implements Runnable {

    private final PurpleKioskFragment fragment;

    private final Intent intent;

    private LaunchIntentRunnable(final PurpleKioskFragment fragment, final Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    public static Runnable create(final PurpleKioskFragment fragment, final Intent intent) {
        return new LaunchIntentRunnable(fragment, intent);
    }

    @Override
    public void run() {
        fragment.processIntent(intent);
    }
}
