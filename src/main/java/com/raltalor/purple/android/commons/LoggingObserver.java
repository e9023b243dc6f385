/*
 * Base rx Subscriber whose callbacks do nothing except onError, which logs the throwable, so
 * subclasses override only the events they need.
 */
package com.raltalor.purple.android.commons;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;

public abstract class LoggingObserver<T> extends Subscriber<T> {

    private static final Logger logger = LoggerFactory.getLogger(LoggingObserver.class);

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(final Throwable t) {
        logger.error("Unhandled error: {}", t, t);
    }

    @Override
    public void onNext(final T t) {
    }

}
