/*
 * Stateless shared error handler for thumbnail placeholder loads. It logs only the throwable's
 * message and leaves the view untouched.
 */
package com.raltalor.purple.android.kiosk.purple.channels.viewholders;

import rx.functions.Action1;

final class ThumbnailErrorAction implements Action1
{

    private static final ThumbnailErrorAction INSTANCE = new ThumbnailErrorAction();

    private ThumbnailErrorAction()
    {
    }

    public static Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable)
    {
        Throwable t = (Throwable) throwable;
        BaseArticleViewHolder.LOG.warn("Could not get placeholder drawable: {}", t.getMessage());
    }
}
