/*
 * Stand-in for the unserved renderscript-v8 support library: the element type of an allocation.
 * Only 8-bit RGBA is offered, the type of ARGB_8888 bitmaps.
 */
package android.support.v8.renderscript;

public class Element {

    private Element() {
    }

    public static Element U8_4(final RenderScript renderScript) {
        return new Element();
    }
}
