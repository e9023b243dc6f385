/*
 * Stand-in for the unserved renderscript-v8 support library: an allocation backed by its bitmap.
 */
package android.support.v8.renderscript;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Holds the given bitmap and ignores the RenderScript context, unlike RenderScript, which ties
 * each allocation to its context.
 */
public class Allocation {

    final Bitmap bitmap;

    private Allocation(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static Allocation createFromBitmap(final RenderScript renderScript, final Bitmap bitmap) {
        return new Allocation(bitmap);
    }

    public void copyTo(final Bitmap target) {
        if (target != bitmap) {
            final Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            new Canvas(target).drawBitmap(bitmap, 0, 0, paint);
        }
    }
}
