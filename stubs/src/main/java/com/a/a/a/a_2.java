/*
 * Stand-in for the unserved view-debugging server com.a.a.a: a(Context) gives the server; adding,
 * focusing and removing windows (a/c/b with an activity, a with a view) does nothing, as the
 * stand-in serves no debugger.
 */
package com.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 a(final Context context) {
        return INSTANCE;
    }

    public void a(final Activity activity) {
    }

    public void b(final Activity activity) {
    }

    public void c(final Activity activity) {
    }

    public void a(final View view, final String name) {
    }

    public void a(final View view) {
    }
}
