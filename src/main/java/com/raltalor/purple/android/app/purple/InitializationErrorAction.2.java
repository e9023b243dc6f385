/*
 * RxJava error callback that does not call the listener itself. Unlike DeviceIdErrorAction, it
 * passes the listener and the failure to a static method of CacheInitializer.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask.TaskListener;

import rx.functions.Action1;

final class InitializationErrorAction implements Action1 {

    private final TaskListener initialization;

    private InitializationErrorAction(TaskListener initialization) {
        this.initialization = initialization;
    }

    public static Action1 of(TaskListener initialization) {
        return new InitializationErrorAction(initialization);
    }

    @Override
    public void call(Object throwable) {
        // The value is cast to Throwable and passed on without wrapping. A value that is not a
        // Throwable fails the cast.
        CacheInitializer.access$11100(initialization, (Throwable) throwable);
    }
}
