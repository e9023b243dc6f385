/*
 * Stand-in for the unserved renderscript-v8 support library: the RenderScript context. The
 * stand-in runs no scripts (android.renderscript needs native code that Robolectric lacks), so
 * create() gives a plain context and finish()/destroy() have nothing to wait for or free.
 */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(final Context context) {
        return new RenderScript();
    }

    public void finish() {
    }

    public void destroy() {
    }
}
