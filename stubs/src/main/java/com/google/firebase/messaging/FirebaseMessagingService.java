/*
 * Stand-in for the unserved firebase library: the service that receives push messages. Each intent
 * it is started with is one message; its string extras are the message data, delivered to
 * onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(final RemoteMessage message) {
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (intent != null) {
            final Map<String, String> data = new HashMap<>();
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                for (final String key : extras.keySet()) {
                    final Object value = extras.get(key);
                    if (value != null) {
                        data.put(key, String.valueOf(value));
                    }
                }
            }
            onMessageReceived(new RemoteMessage(data));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
}
