/*
 * ThreadFactory singleton that leaves every new thread to ApplicationModule.createIoThread. It
 * holds no state, so one instance is shared.
 */
package com.raltalor.purple.android.app.purple;

import java.util.concurrent.ThreadFactory;

final class IoThreadFactory implements ThreadFactory {
    private static final IoThreadFactory INSTANCE = new IoThreadFactory();

    private IoThreadFactory() {
    }

    public static ThreadFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Thread newThread(Runnable r) {
        return ApplicationModule.createIoThread(r);
    }
}
