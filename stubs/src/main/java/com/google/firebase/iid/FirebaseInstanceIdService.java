/*
 * Stand-in for the unserved firebase library: the service told about a token refresh. Starting it,
 * or binding it as the host's token event does (see com.google.firebase.FirebaseApp), calls
 * onTokenRefresh().
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /**
     * Called when the token has been refreshed.
     */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        onTokenRefresh();
        return null;
    }
}
