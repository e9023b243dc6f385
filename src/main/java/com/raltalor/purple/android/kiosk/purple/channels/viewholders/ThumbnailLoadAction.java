/*
 * Action1 run with the loaded placeholder drawable. It builds the thumbnail address through the
 * holder's request URL builder and has the kiosk image loader display it in the holder's thumbnail
 * view. The placeholder is shown while loading, on failure and for an empty address. Because the
 * display is tied to thumbnailView, recycleThumbnail can cancel it.
 */
package com.raltalor.purple.android.kiosk.purple.channels.viewholders;

import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.raltalor.purple.android.commons.ui.ImageLoaderOptions;
import com.raltalor.purple.android.kiosk.purple.KioskImageLoader;

import rx.functions.Action1;

final class ThumbnailLoadAction implements Action1
{

    private final BaseArticleViewHolder holder;
    private final String url;

    private ThumbnailLoadAction(BaseArticleViewHolder holder, String url)
    {
        this.holder = holder;
        this.url = url;
    }

    public static Action1 create(BaseArticleViewHolder holder, String url)
    {
        return new ThumbnailLoadAction(holder, url);
    }

    @Override
    public void call(Object d)
    {
        Drawable placeholder = (Drawable) d;
        String thumbnailUrl = holder.urlBuilder.createUriBuilder(url).build().toString();
        DisplayImageOptions options = ImageLoaderOptions.createDisplayOptions().showImageOnFail(placeholder).showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).build();
        KioskImageLoader.getInstance().displayImage(thumbnailUrl, holder.thumbnailView, options);
    }
}
