/*
 * ThreadFactory singleton that leaves all thread creation to
 * ApplicationModule.createDefaultThread. It holds no state, so the one instance is shared.
 */
package com.raltalor.purple.android.app.purple;

import java.util.concurrent.ThreadFactory;

final class DefaultThreadFactory implements ThreadFactory {
    private static final DefaultThreadFactory INSTANCE = new DefaultThreadFactory();

    private DefaultThreadFactory() {
    }

    public static ThreadFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Thread newThread(Runnable r) {
        return ApplicationModule.createDefaultThread(r);
    }
}
