/*
 * Stand-in for the unserved firebase library: the app. a(Context, FirebaseOptions) initialises the
 * default app once; later calls return it unchanged.
 */
package com.google.firebase;

import android.content.Context;

public final class a_2 {

    private static a_2 defaultApp;

    private final Context applicationContext;

    private final FirebaseOptions options;

    private a_2(final Context applicationContext, final FirebaseOptions options) {
        this.applicationContext = applicationContext;
        this.options = options;
    }

    public static synchronized a_2 a(final Context context, final FirebaseOptions options) {
        if (defaultApp == null) {
            defaultApp = new a_2(context.getApplicationContext(), options);
        }
        return defaultApp;
    }

    /**
     * The default app; throws IllegalStateException before a(Context, FirebaseOptions).
     */
    public static synchronized a_2 getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
