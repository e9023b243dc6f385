/*
 * Adapts an FCM RemoteMessage to the app's PushMessage by keeping the message's data map.
 */
package com.raltalor.purple.android.app.purple.push;

import com.google.firebase.messaging.RemoteMessage;
import com.raltalor.purple.android.app.push.PushMessage;

import java.util.Collections;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * FCM implementation of PushMessage.
 */
public class FcmPushMessage implements PushMessage {

    private final Map<String, String> data;

    @Nonnull
    public static PushMessage fromRemoteMessage(@Nonnull RemoteMessage message) {
        return new FcmPushMessage(message.getData());
    }

    private FcmPushMessage(@Nonnull final Map<String, String> data) {
        // The map is stored as given, not copied.
        this.data = data;
    }

    @Override
    @Nonnull
    public Map<String, String> getData() {
        // Callers get a read-only view: they cannot change the message, but the view still shows
        // the underlying map.
        return Collections.unmodifiableMap(data);
    }
}
