/*
 * Shows an image widget's file in an ImageView stretched to the widget's frame. loadContent
 * decodes the file on the IO scheduler, sets the bitmap on the main thread and then runs the load
 * callback, on success or failure. The subscription is kept in a field so unloadContent can cancel
 * a decode that is still running before it clears the view.
 */
package com.raltalor.purple.storytellingengine.android.widget.image;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltalor.purple.storytellingengine.android.StateBundle;
import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.provider.ContentProvider;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;

/**
 * Controller of an {@link ImageWidget}: the image file is decoded in the background and drawn
 * stretched to the widget's frame.
 */
public class ImageController extends AbstractWidgetController<ImageWidget, ImageView> {

    private static final Logger logger = LoggerFactory.getLogger(ImageController.class);

    /**
     * Null until loadContent starts a decode, and null again after unloadContent cancels it.
     */
    @Nullable
    private Subscription loading;

    public ImageController(StorytellingInstance storytellingContext, ImageWidget widget, @Nullable AbstractWidgetController<? extends Widget, ? extends View> parentController) {
        super(storytellingContext, widget, parentController);
    }

    @Override
    protected ImageView createView(ViewGroup parent) {
        final ImageView imageView = new ImageView(storytellingContext.getEngine().getContext());
        // FIT_XY scales width and height separately, so the image ignores its own aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * A missing or broken image is logged and the widget stays empty; loading goes on either way.
     */
    @Override
    protected void loadContent(@Nullable StateBundle state, Callback2 callback) {
        final String imageUrl = widget.getImageUrl();
        final ContentProvider contentProvider = storytellingContext.getConfig().getContentProvider();
        // BitmapFactory.decodeFile returns null for a file it cannot decode; that null reaches
        // setImageBitmap and leaves the view empty, while thrown exceptions go to the error
        // branch.
        loading = Observable
                .fromCallable(() -> BitmapFactory.decodeFile(contentProvider.getPath(imageUrl)))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    // The view is checked again because this runs later, on the main thread, after
                    // the decode.
                    if (widgetView != null) {
                        widgetView.setImageBitmap(bitmap);
                    }
                    callback.run();
                }, throwable -> {
                    logger.warn("Could not load image {}: {}", imageUrl, throwable.getMessage());
                    callback.run();
                });
    }

    @Override
    protected void unloadContent() {
        if (loading != null) {
            // After unsubscribing, a decode still in progress delivers nothing, so its callback
            // does not run.
            loading.unsubscribe();
            loading = null;
        }
        if (widgetView != null) {
            // Drops the bitmap so the view no longer holds it.
            widgetView.setImageDrawable(null);
        }
    }
}
