package com.raltalor.purple.android.kiosk.purple;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifies the HTTP client and Retrofit used for kiosk search.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Search {
}
