/*
 * Stand-in for the unserved PDF page renderer com.radaee.pdf: no licence is activated here, so
 * Init() always answers false; the stand-in needs no native library and makes no temp files.
 */
package com.radaee.pdf;

import android.app.Activity;

public final class Global {

    private Global() {
    }

    public static boolean Init(final Activity activity, final String company, final String mail, final String serial) {
        return false;
    }

    public static void RemoveTmp() {
    }
}
