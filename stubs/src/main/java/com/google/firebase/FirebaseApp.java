/*
 * Stand-in for the unserved firebase library: FirebaseApp. initializeApp(Context, FirebaseOptions)
 * initialises the default app once; later calls return it unchanged. Each initialisation is
 * followed by the host's token event, as on a device.
 */
package com.google.firebase;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public final class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private final FirebaseOptions options;

    private FirebaseApp(final Context applicationContext, final FirebaseOptions options) {
        this.applicationContext = applicationContext;
        this.options = options;
    }

    public static synchronized FirebaseApp initializeApp(final Context context, final FirebaseOptions options) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context.getApplicationContext(), options);
        }
        sendTokenEvent(context.getApplicationContext());
        return defaultApp;
    }

    /**
     * The host's step: a moment after the initialisation (which the app awaits before it registers a
     * token), once it has made the app's first token, a device's host sends
     * com.google.firebase.INSTANCE_ID_EVENT to the app's service for it. The service is bound with
     * that intent (the way this host runs an app's services) and let go.
     */
    private static void sendTokenEvent(final Context context) {
        final ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName name, final IBinder service) {
            }

            @Override
            public void onNullBinding(final ComponentName name) {
                context.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(final ComponentName name) {
            }
        };
        final Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(context.getPackageName());
        new Handler(Looper.getMainLooper()).postDelayed(() -> context.bindService(event, connection, Context.BIND_AUTO_CREATE), 1000);
    }

    /**
     * The default app; throws IllegalStateException before initializeApp(Context, FirebaseOptions).
     */
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
