/*
 * RxJava error callback that forwards a failure from device-id setup to an initialization task
 * listener.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask.TaskListener;

import rx.functions.Action1;

final class DeviceIdErrorAction implements Action1 {

    private final TaskListener initialization;

    private DeviceIdErrorAction(TaskListener initialization) {
        this.initialization = initialization;
    }

    public static Action1 of(TaskListener initialization) {
        return new DeviceIdErrorAction(initialization);
    }

    @Override
    public void call(Object throwable) {
        // The value is cast to Throwable and wrapped in a new Exception, because the listener's
        // onError takes an Exception. A value that is not a Throwable fails the cast.
        initialization.onError(new Exception((Throwable) throwable));
    }
}
