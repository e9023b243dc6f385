/*
 * Action0 that recycles a captured bitmap when run, freeing its pixel memory; the bitmap must not
 * be drawn after that.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.graphics.Bitmap;

import rx.functions.Action0;

final class IssuePagerBitmapRecycler implements Action0 {

    private final Bitmap bitmap;

    private IssuePagerBitmapRecycler(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static Action0 create(final Bitmap bitmap) {
        return new IssuePagerBitmapRecycler(bitmap);
    }

    @Override
    public void call() {
        // A null bitmap makes the action a no-op.
        if (this.bitmap != null) {
            this.bitmap.recycle();
        }
    }
}
