/*
 * Owns one dependency graph. initAndInject builds it from the given modules and injects the
 * target: with an application object the modules are added through plus onto the graph reached
 * from it, and otherwise a new graph is created. inject reuses that graph until release drops it,
 * and while no graph is held inject only logs a warning.
 */
package com.raltalor.purple.android.commons.injection;

import dagger.ObjectGraph;

import de.psdev.stabbedandroid.b;

import java.util.List;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Injector {

    private final static Logger LOG = LoggerFactory.getLogger(Injector.class);

    @Nullable
    private ObjectGraph graph;

    public void initAndInject(@Nullable final b pApplication,
        final List<Object> pModules, final Object pTarget) {
        if (pApplication != null) {
            graph = pApplication.e_().plus(pModules.toArray());
        } else {
            graph = ObjectGraph.create(pModules.toArray());
        }

        graph.inject(pTarget);
    }

    public void release() {
        graph = null;
    }

    public void inject(final Object pObject) {
        if (graph != null) {
            graph.inject(pObject);
        } else {
            LOG.warn("Used inject outside of activity lifecycle, or call to onCreate missing.");
        }
    }

    @Nullable
    public ObjectGraph getGraph() {
        return graph;
    }

}
