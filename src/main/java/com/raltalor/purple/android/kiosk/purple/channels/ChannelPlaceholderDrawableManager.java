/*
 * Supplies the channel placeholder image as an RxJava Observable that emits exactly one Drawable.
 * It emits the cached drawable when one is set; otherwise it loads a density-specific placeholder
 * file through resourcesManager. When no file resolves or loading fails, it emits a shared
 * transparent ColorDrawable.
 */
package com.raltalor.purple.android.kiosk.purple.channels;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.raltalor.purple.android.app.AppResourcesManager;
import com.raltalor.purple.android.commons.ui.MiscUtils;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class ChannelPlaceholderDrawableManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(ChannelPlaceholderDrawableManager.class);

    final AppResourcesManager resourcesManager;

    Drawable cachedDrawable;

    /**
     * Colour 0 is fully transparent; this one instance is shared as the fallback.
     */
    static final ColorDrawable EMPTY_DRAWABLE = new ColorDrawable(0);

    public ChannelPlaceholderDrawableManager(AppResourcesManager resourcesManager) {
        this.resourcesManager = resourcesManager;
    }

    public Observable<Drawable> loadDrawable(Context context) {
        // concatWith subscribes to the loader only after the cache observable completes, and
        // take(1) stops after the first item, so a cached drawable means no file is loaded.
        return getCachedDrawable().concatWith(loadPlaceholder(context)).take(1);
    }

    private Observable<Drawable> getCachedDrawable() {
        return (cachedDrawable != null) ? Observable.just(cachedDrawable) : Observable.empty();
    }

    private Observable<Drawable> loadPlaceholder(Context context) {
        return Observable.fromCallable(PlaceholderDrawableCallable.create(this, context))
                .doOnNext(PlaceholderDrawableAction.create(this))
                .onErrorResumeNext(Observable.just(EMPTY_DRAWABLE));
    }

    // Falls back to a transparent drawable when no placeholder image is available.
    Drawable createPlaceholderDrawable(Context context) throws Exception {
        // resolveDensityFile can return null, which the branch below maps to the transparent
        // drawable.
        final File file = MiscUtils.resolveDensityFile(context, resourcesManager.getFile("channel_placeholder.png"));
        final Drawable drawable;
        if (file != null) {
            final Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        } else {
            drawable = EMPTY_DRAWABLE;
        }
        return drawable;
    }
}
