package com.raltalor.purple.android.presenter.storytelling;

import android.graphics.Bitmap;

import rx.c.a_2;

/**
 * Defers recycleBitmap for the one captured bitmap until a() runs; it holds no presenter or view.
 */
final class IssuePagerBitmapRecycler implements a_2 {

    private final Bitmap bitmap;

    private IssuePagerBitmapRecycler(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static a_2 create(final Bitmap bitmap) {
        return new IssuePagerBitmapRecycler(bitmap);
    }

    @Override
    public void a() {
        IssuePagerPresenter.recycleBitmap(this.bitmap);
    }
}
