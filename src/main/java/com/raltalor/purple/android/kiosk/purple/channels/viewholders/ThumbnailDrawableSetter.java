/*
 * Action1 that puts the emitted drawable into the captured thumbnail view. bind uses it, on the
 * main thread, for the placeholder when an issue has no thumbnail URL.
 */
package com.raltalor.purple.android.kiosk.purple.channels.viewholders;

import android.graphics.drawable.Drawable;

import com.raltalor.purple.android.commons.view.PercentageCropImageView;

import rx.functions.Action1;

final class ThumbnailDrawableSetter implements Action1
{

    private final PercentageCropImageView view;

    private ThumbnailDrawableSetter(PercentageCropImageView view)
    {
        this.view = view;
    }

    public static Action1 create(PercentageCropImageView view)
    {
        return new ThumbnailDrawableSetter(view);
    }

    @Override
    public void call(Object drawable)
    {
        view.setImageDrawable((Drawable) drawable);
    }
}
