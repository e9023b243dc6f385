/*
 * Stand-in for the unserved library de.psdev.stabbedandroid: qualifier for bindings of an
 * activity scope (context, resources).
 */
package de.psdev.stabbedandroid;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ForActivity {
}
