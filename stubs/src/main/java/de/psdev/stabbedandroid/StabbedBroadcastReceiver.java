/*
 * Stand-in for the unserved library de.psdev.stabbedandroid: a BroadcastReceiver that is injected
 * from the application's graph (plus the modules a() returns) and then hands the broadcast to
 * a(Context, Intent).
 */
package de.psdev.stabbedandroid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class StabbedBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final Context application = context.getApplicationContext();
        if (application instanceof b) {
            final List<Object> modules = a();
            if (modules.isEmpty()) {
                ((b) application).a(this);
            } else {
                ((b) application).e_().plus(modules.toArray()).inject(this);
            }
        }
        a(context, intent);
    }

    /**
     * The modules this receiver adds to the application graph.
     */
    protected abstract List<Object> a();

    /**
     * Receives the broadcast once this receiver is injected.
     */
    protected abstract void a(Context context, Intent intent);
}
