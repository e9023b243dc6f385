/*
 * Stand-in for the unserved view-debugging server ViewServer: get(Context) gives the server;
 * adding, focusing and removing windows does nothing, as the stand-in serves no debugger.
 */
package com.android.debug.hv;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class ViewServer {

    private static final ViewServer INSTANCE = new ViewServer();

    private ViewServer() {
    }

    public static ViewServer get(final Context context) {
        return INSTANCE;
    }

    public void addWindow(final Activity activity) {
    }

    public void removeWindow(final Activity activity) {
    }

    public void setFocusedWindow(final Activity activity) {
    }

    public void addWindow(final View view, final String name) {
    }

    public void removeWindow(final View view) {
    }
}
