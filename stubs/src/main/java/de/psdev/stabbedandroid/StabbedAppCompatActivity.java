/*
 * Stand-in for the unserved library de.psdev.stabbedandroid: an AppCompatActivity whose graph is
 * the application's graph (when the application is a b) plus the modules getModules() returns. The
 * activity is injected before super.onCreate(), so restored fragments find the graph.
 */
package de.psdev.stabbedandroid;

import android.app.Application;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import dagger.ObjectGraph;

import java.util.List;

public abstract class StabbedAppCompatActivity extends AppCompatActivity implements b {

    private ObjectGraph objectGraph;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        final Application application = getApplication();
        final Object[] modules = getModules().toArray();
        objectGraph = (application instanceof b) ? ((b) application).e_().plus(modules) : ObjectGraph.create(modules);
        objectGraph.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        objectGraph = null;
    }

    /**
     * The modules this activity adds to the application graph.
     */
    protected abstract List<Object> getModules();

    @Override
    public void a(final Object object) {
        objectGraph.inject(object);
    }

    @Override
    public ObjectGraph e_() {
        return objectGraph;
    }
}
