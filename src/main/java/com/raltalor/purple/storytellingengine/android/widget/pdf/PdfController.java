/*
 * Shows the first page of a PDF widget's file as a bitmap stretched to the widget's frame.
 * loadContent runs renderFirstPage on the IO scheduler, sets the result on the main thread and
 * then runs the load callback, whether rendering succeeded or failed. The subscription is kept so
 * unloadContent can cancel a render that is still running before it clears the view.
 */
package com.raltalor.purple.storytellingengine.android.widget.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltalor.purple.storytellingengine.android.StateBundle;
import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;

import java.io.File;
import java.io.IOException;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;

/**
 * Controller of a {@link PdfWidget}: the first page of the PDF file is rendered in the background
 * by the platform's PDF renderer, on white, at the widget's size, and drawn in its frame.
 */
public class PdfController extends AbstractWidgetController<PdfWidget, ImageView> {

    private static final Logger logger = LoggerFactory.getLogger(PdfController.class);

    /**
     * Null until loadContent starts a render, and null again after unloadContent cancels it.
     */
    @Nullable
    private Subscription loading;

    public PdfController(StorytellingInstance storytellingContext, PdfWidget widget, @Nullable AbstractWidgetController<? extends Widget, ? extends View> parentController) {
        super(storytellingContext, widget, parentController);
    }

    @Override
    protected ImageView createView(ViewGroup parent) {
        final ImageView imageView = new ImageView(storytellingContext.getEngine().getContext());
        // FIT_XY scales each axis separately to fill the frame.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * A missing or broken file is logged and the widget stays empty; loading goes on either way.
     */
    @Override
    protected void loadContent(@Nullable StateBundle state, Callback2 callback) {
        final String contentUrl = widget.getContentUrl();
        // Any exception thrown while opening or rendering, including the IOException from
        // renderFirstPage, goes to the error branch.
        loading = Observable
                .fromCallable(() -> renderFirstPage(storytellingContext.getConfig().getContentProvider().getPath(contentUrl)))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    if (widgetView != null) {
                        widgetView.setImageBitmap(bitmap);
                    }
                    callback.run();
                }, throwable -> {
                    logger.warn("Could not render PDF {}: {}", contentUrl, throwable.getMessage());
                    callback.run();
                });
    }

    /**
     * Runs on the IO thread. The bitmap is the widget's width by height: for example, 600 by 800
     * gives 600 × 800 ARGB_8888 pixels, about 1.9 MB.
     */
    private Bitmap renderFirstPage(String path) throws IOException {
        // Try-with-resources closes the page, the renderer and the descriptor in that order, the
        // reverse of opening, even when rendering throws.
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor);
             PdfRenderer.Page page = renderer.openPage(0)) {
            final Bitmap bitmap = Bitmap.createBitmap(widget.getWidth(), widget.getHeight(), Bitmap.Config.ARGB_8888);
            // The page draws only its content, so the bitmap is filled white first to serve as the
            // paper.
            bitmap.eraseColor(Color.WHITE);
            // With no clip and no transform, the page is scaled to fill the whole bitmap.
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        }
    }

    @Override
    protected void unloadContent() {
        if (loading != null) {
            // After unsubscribing, a render still in progress delivers nothing, so its callback
            // does not run.
            loading.unsubscribe();
            loading = null;
        }
        if (widgetView != null) {
            widgetView.setImageDrawable(null);
        }
    }
}
