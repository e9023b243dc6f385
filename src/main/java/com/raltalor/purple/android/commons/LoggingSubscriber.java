/*
 * Base rx SingleSubscriber that ignores success and logs any error, so subclasses override only
 * what they need.
 */
package com.raltalor.purple.android.commons;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.SingleSubscriber;

public abstract class LoggingSubscriber<T> extends SingleSubscriber<T> {

    private static final Logger logger = LoggerFactory.getLogger(LoggingSubscriber.class);

    @Override
    public void onError(final Throwable t) {
        logger.error("Unhandled error: {}", t, t);
    }

    @Override
    public void onSuccess(final T t) {
    }

}
