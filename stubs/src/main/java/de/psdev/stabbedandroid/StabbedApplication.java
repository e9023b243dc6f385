/*
 * Stand-in for the unserved library de.psdev.stabbedandroid: an Application that builds the root
 * Dagger 1 graph from the modules a() returns and injects itself in onCreate().
 */
package de.psdev.stabbedandroid;

import android.app.Application;

import dagger.ObjectGraph;

import java.util.List;

public abstract class StabbedApplication extends Application implements b {

    private ObjectGraph objectGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        objectGraph = ObjectGraph.create(a().toArray());
        objectGraph.inject(this);
    }

    /**
     * The modules of the application graph.
     */
    protected abstract List<Object> a();

    @Override
    public void a(final Object object) {
        objectGraph.inject(object);
    }

    @Override
    public ObjectGraph e_() {
        return objectGraph;
    }
}
