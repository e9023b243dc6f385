package com.raltalor.purple.android.commons;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifies the bindings that talk to the kiosk (catalogue) server.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Kiosk {
}
