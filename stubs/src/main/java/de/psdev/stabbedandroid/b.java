/*
 * Stand-in for the unserved library de.psdev.stabbedandroid: the injection host that callers find
 * (application, activity, fragment, presenter). a(Object) injects into the host's Dagger 1 graph,
 * e_() hands out that graph so a child scope can plus() its own modules onto it.
 */
package de.psdev.stabbedandroid;

import dagger.ObjectGraph;

public interface b {

    void a(Object object);

    ObjectGraph e_();
}
