/*
 * Startup task that runs the device-id manager's initialization on the RxJava io scheduler. It
 * reports the outcome to the task listener on the Android main thread, through
 * InitializationCompletionAction on completion and DeviceIdErrorAction on error.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.DeviceIdManager;
import com.raltalor.purple.android.app.purple.initialization.InitializationTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceIdInitialization extends InitializationTask {

    private final DeviceIdManager deviceIdManager;

    public DeviceIdInitialization(DeviceIdManager deviceIdManager) {
        super();
        this.deviceIdManager = deviceIdManager;
    }

    @Override
    protected void perform(TaskListener listener) {
        // perform returns at once and the listener is told later. The Subscription returned by
        // subscribe is not stored.
        deviceIdManager.initialize()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(InitializationCompletionAction.of(listener), DeviceIdErrorAction.of(listener));
    }
}
