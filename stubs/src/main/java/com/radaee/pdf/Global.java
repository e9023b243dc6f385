/*
 * Stand-in for the unserved PDF page renderer com.radaee.pdf: Init() registers the licence and
 * always succeeds; the stand-in needs no native library.
 */
package com.radaee.pdf;

import android.app.Activity;

public final class Global {

    private Global() {
    }

    public static boolean Init(final Activity activity, final String company, final String mail, final String serial) {
        return true;
    }
}
