package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.initialization.InitializationTask;

public class LibraryInitialization extends InitializationTask {

    /**
     * Both calls run synchronously before onFinished; an exception from either means the listener
     * is never told anything.
     */
    @Override
    protected void perform(TaskListener listener) {
        de.psdev.a.a_2.a(new de.psdev.a.a.b());
        de.psdev.a.a_2.a(new de.psdev.a.a.h());

        listener.onFinished();
    }
}
