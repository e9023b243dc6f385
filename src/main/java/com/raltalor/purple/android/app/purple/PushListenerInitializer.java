/*
 * Registers a push listener with a push manager as one initialization step, then reports success
 * to the task listener so the initialization sequence can go on.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask;
import com.raltalor.purple.android.app.purple.push.PurplePushListener;
import com.raltalor.purple.android.app.push.PushManager;

public class PushListenerInitializer extends InitializationTask {

    private final PushManager pushManager;
    private final PurplePushListener pushListener;

    public PushListenerInitializer(final PushManager pushManager, final PurplePushListener pushListener) {
        this.pushManager = pushManager;
        this.pushListener = pushListener;
    }

    @Override
    protected void perform(final TaskListener taskListener) {
        // Registration comes before onFinished, so the listener is in place once the task reports
        // itself done.
        pushManager.registerPushListener(pushListener);
        taskListener.onFinished();
    }
}
