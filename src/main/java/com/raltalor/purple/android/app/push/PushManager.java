/*
 * Contract for a push service that exposes the current push token, keeps a set of registered
 * listeners and accepts incoming messages. Listeners are told about token updates and received
 * pushes.
 */
package com.raltalor.purple.android.app.push;

import android.support.annotation.Keep;

@Keep
public interface PushManager {

    String KEY_TYPE = "type";
    String PUSH_TYPE_MESSAGE = "1";
    String KEY_MESSAGE = "msg";

    String getPushToken();

    void registerPushListener(PushListener tokenChangedListener);

    void unregisterPushListener(PushListener tokenChangedListener);

    void onMessageReceived(PushMessage pushMessage);

    interface PushListener {

        void onTokenUpdated(String token);

        void onPushReceived(PushMessage pushMessage);

    }

}
