package com.raltalor.purple.android.app.purple;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier for the executor which runs its tasks one at a time, in submission order.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface SerialExecutor {
}
