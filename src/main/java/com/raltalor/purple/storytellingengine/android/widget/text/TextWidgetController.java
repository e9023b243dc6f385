/*
 * Drives a text widget's StorytellingTextView. It configures layout, shadow and scrolling from the
 * TextFrame, parses the frame's text with HtmlTextParser into a Spanned off the main thread, and
 * keeps the scroll position across save and restore. Loading posts message 10 to
 * conversionHandler, whose branch of handleMessage parses the text and posts the result as message
 * 20 to mainHandler; that branch sets the text on the view and marks textSet. When the view's
 * layout later reports onFinish, any pending saved state is applied and a LOADING widget becomes
 * READY.
 */
package com.raltalor.purple.storytellingengine.android.widget.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.graphics.ColorUtils;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bluejamesbond.text.DocumentView;
import com.bluejamesbond.text.IDocumentLayout;
import com.raltalor.purple.storytellingengine.android.StateBundle;
import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.util.ColorParser;
import com.raltalor.purple.storytellingengine.android.util.ViewUtils;
import com.raltalor.purple.storytellingengine.android.util.WidgetHelper;
import com.raltalor.purple.storytellingengine.android.provider.FontProvider;
import com.raltalor.purple.storytellingengine.android.provider.StylesheetLoader;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.StageHost;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.WidgetController;
import com.raltalor.purple.storytellingengine.android.widget.state.ElementState;
import com.raltalor.purple.storytellingengine.android.widget.stage.ScrollingOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextWidgetController extends WidgetController
        implements DocumentView.ILayoutProgressListener, Handler.Callback {

    private static final Logger logger = LoggerFactory.getLogger(TextWidgetController.class);

    /**
     * State found for this widget during loadContent, held until onFinish can apply it against a
     * measured layout, then cleared.
     */
    @Nullable
    private StateBundle pendingState;

    /**
     * Runs on the state store's shared "TextConversionHandlerThread", so text parsing stays off
     * the main thread.
     */
    protected final Handler conversionHandler;

    /**
     * Carries parsed text back to the main looper, where the view is updated.
     */
    protected final Handler mainHandler;

    private List<BundleConverter> fragments;

    /**
     * True once parsed text has been given to the view; onFinish does nothing while it is false,
     * and unloadContent clears it.
     */
    private boolean textSet;

    /**
     * Set only for the span of onRestoreState's scroll updates; it can be read through isRestoring
     * and also set from outside.
     */
    private boolean restoring;

    public TextWidgetController(final StorytellingInstance storytellingInstance, final TextFrame textFrame, @Nullable final AbstractWidgetController<? extends Widget, ? extends View> parentController) {
        super(storytellingInstance, textFrame, parentController);
        HandlerThread handlerThread = storytellingContext.getStateStore().getHandlerThread("TextConversionHandlerThread");
        // Both handlers pass this controller as callback, so handleMessage serves both threads and
        // must branch on msg.what.
        this.conversionHandler = new Handler(handlerThread.getLooper(), this);

        this.mainHandler = new Handler(Looper.getMainLooper(), this);
        this.fragments = new ArrayList<>();
    }

    @Override
    protected View createView(final ViewGroup parent) {
        return createTextView(parent);
    }

    protected StorytellingTextView createTextView(final ViewGroup parent) {
        final Context context = storytellingContext.getEngine().getContext();
        return new StorytellingTextView(context, this);
    }

    @Override
    protected void applyLayout(final View view, final ViewGroup parent) {
        super.applyLayout(view, parent);
        final StorytellingTextView storytellingTextView = (StorytellingTextView) view;
        // Text measuring runs on a single-thread executor obtained by name from the state store.
        storytellingTextView.setMeasureTaskExecutor(storytellingContext.getStateStore().getSingleThreadExecutor("TextMeasureThread"));

        StageHost rootWidget = WidgetHelper.findStageRoot(widget);

        final IDocumentLayout.LayoutParams layoutParams = storytellingTextView.getDocumentLayoutParams();

        layoutParams.setAntialias(true);
        layoutParams.setTextSubPixel(true);
        layoutParams.setWordSpacingMultiplier(0.3f);
        layoutParams.setHyphenated(widget.isHyphenated());

        final ElementState textEffect = widget.getStyle();
        if (textEffect != null) {
            final String color = textEffect.getElementId();
            // The colour counts as unaltered when the string is empty or parses to alpha 0. Only
            // then, and only if the style is visible, is the background cleared and a shadow
            // applied.
            final boolean noColorAltered = Color.alpha(TextUtils.isEmpty(color) ? 0 : ColorParser.parseColor(color)) == 0;
            if (noColorAltered && textEffect.isVisible()) {
                ViewUtils.setBackground(view, (Drawable) null);

                float blurRadius = textEffect.getPivotX();
                float xOffset = textEffect.getScale();
                float yOffset = textEffect.getRotation();
                // The alpha fraction is scaled to 0..255 and truncated: 0.5 gives 127.
                int alpha = (int)(textEffect.getAlpha() * 255);
                int textColor = ColorUtils.setAlphaComponent(ColorParser.parseColor(textEffect.getUrl()), alpha);

                // Blur radius is raised to at least 1, so a stored 0 still yields a radius of 1.
                layoutParams.setShadowLayer(Math.max(1, blurRadius), xOffset, yOffset, textColor);
            }
        }

        storytellingTextView.setOnLayoutProgressListener(this);
        storytellingTextView.setCacheConfig(DocumentView.CacheConfig.NO_CACHE);

        storytellingTextView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        storytellingTextView.setVerticalFadingEdgeEnabled(widget.isVerticalFadingEdge());

        final ScrollingOptions scrollingOptions = widget.getScrollingOptions();
        boolean hasScrollingOptions = scrollingOptions != null;

        // Scrolling is switched on in two cases: the frame has no scrolling options and the stage
        // root's compareVersion against "1.2.0" is negative, or options exist with direction Y.
        // Otherwise the view's default is left as is.
        boolean shouldAddScrolling = !hasScrollingOptions && rootWidget.compareVersion("1.2.0") < 0;
        boolean isScrollingYDirection = hasScrollingOptions && scrollingOptions.getDirection() == ScrollingOptions.ScrollingDirection.Y;

        if (shouldAddScrolling || isScrollingYDirection) {
            storytellingTextView.setScrollingEnabled(true);
        }
    }

    @Override
    public void destroy() {
        // Detaching the listener first stops layout callbacks such as onFinish from reaching this
        // controller after destruction.
        if (widgetView != null) {
            ((StorytellingTextView) widgetView).setOnLayoutProgressListener(null);
        }
        super.destroy();
    }

    @Override
    protected void loadContent(@Nullable final StateBundle parentState, final AbstractWidgetController.Callback2 callback) {
        // Reset so that state from an earlier load is never reused.
        pendingState = null;
        if (parentState != null) {
            pendingState = parentState.getState(getWidget().getId());
        }
        // Without a view, nothing is queued and the callback is not run.
        if (widgetView != null) {
            // Conversion is asynchronous and the text reaches the view later via message 20, so
            // the restore below may run before text and layout are ready.
            conversionHandler.sendEmptyMessage(10);

            fragments.clear();
            for (TextAnnotation textAnnotation : getWidget().getAnnotations()) {
                // Fragments are rebuilt on each load; the list is cleared first.
                fragments.add(new BundleConverter(textAnnotation));
            }

            if (parentState != null) {
                StateBundle childState = parentState.getState(widget.getId());
                if (childState != null) {
                    // Early restore against the current layout. If its measured height is still 0,
                    // the scroll comes out as 0, and pendingState lets onFinish repeat the restore
                    // with the real height.
                    onRestoreState(childState);
                }
            }
            if (callback != null) {
                callback.run();
            }
        }
    }

    @Override
    protected void unloadContent() {
        //cancel text conversion if running
        conversionHandler.removeMessages(10);
        // Dropping queued message 20 keeps parsed text from an earlier load off the view, and a
        // false textSet makes onFinish ignore layouts until new text arrives.
        mainHandler.removeMessages(20);
        textSet = false;

        if (widgetView != null) {
            ((StorytellingTextView) widgetView).unload();
        }
    }

    @Override
    public void onSaveState(final StateBundle outState) {
        super.onSaveState(outState);
        if (widgetView != null) {
            final IDocumentLayout layout = ((StorytellingTextView) widgetView).getLayout();
            int height = layout.getMeasuredHeight();
            // Scroll is stored as a fraction of measured height so it still applies if the height
            // differs on restore: scrollY 300 over height 1200 stores 0.25. Nothing is stored
            // before the layout has a height.
            if (height > 0) {
                int numerator = ((StorytellingTextView) widgetView).getScrollY();
                outState.putFloat("SCROLL_Y", (float) numerator / (float) height);
                String textScrollingOutputId = ((StorytellingTextView) widgetView).getCurrentTextScrollingOutputId();

                // The scrolling output id and relative offset are saved only when the view reports
                // a current id.
                if (textScrollingOutputId != null) {
                    outState.putString("TextScrollytellingOutputId", textScrollingOutputId);
                    float contentOffsetRel = ((StorytellingTextView) widgetView).getCurrentContentOffsetRel();

                    outState.putFloat("ContentOffsetRel", contentOffsetRel);
                }
            }
        }
    }

    @Override
    public void onRestoreState(final StateBundle inState) {
        super.onRestoreState(inState);
        if (widgetView != null) {
            restoring = true;
            IDocumentLayout layout = ((StorytellingTextView) widgetView).getLayout();
            // Missing keys default to 0 and null; with a stored 0.25 and a measured height of
            // 1600, the view scrolls to 400.
            float ratioScrollY = inState.getFloat("SCROLL_Y", 0);
            int height = layout.getMeasuredHeight();
            int scrollY = (int) (height * ratioScrollY);
            ((StorytellingTextView) widgetView).scrollTo(0, scrollY);

            String currentTextScrollingOutputId = inState.getString("TextScrollytellingOutputId", null);
            ((StorytellingTextView) widgetView).setCurrentTextScrollingOutputId(currentTextScrollingOutputId);
            float currentContentOffsetRel = inState.getFloat("ContentOffsetRel", 0);
            ((StorytellingTextView) widgetView).setCurrentContentOffsetRel(currentContentOffsetRel);

            restoring = false;
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgressUpdate(final float progress) {
    }

    @Override
    public void onCancelled() {
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onFinish() {
        // Acts only once text has been set, so a layout that finishes before the parsed text
        // arrives is ignored.
        if (textSet && widgetView != null) {
            if (pendingState != null) {
                onRestoreState(pendingState);
                pendingState = null;
            }

            // Only LOADING moves to READY; a widget in any other state keeps that state.
            if (widgetState == WidgetState.LOADING) {
                setState(WidgetState.READY);
            }
        }
    }

    @Override
    public boolean handleMessage(final Message msg) {
        boolean handled = true;
        switch (msg.what) {
            case 10:
                // Either early break leaves no message 20 posted, so textSet stays false and
                // onFinish will not move the widget to READY.
                if (storytellingContext.isDestroyed()) {
	                logger.debug("mStorytellingEngine is destroyed");
                    break;
                }
                final Context context = storytellingContext.getEngine().getContext();
                StylesheetLoader stylesheetLoader = (StylesheetLoader) storytellingContext.getState("stylesheetRuleService");
                FontProvider fontProvider = (FontProvider) storytellingContext.getState("resourceProvider");

                if (stylesheetLoader == null || fontProvider == null) {
	                logger.debug("ruleProvider or resourceProvider is null");
                    break;
                }

                String text = widget.getText();
                // replaceAll treats the pattern as a regex, and the newline character matches
                // itself, so "one", a newline and "two" become "onetwo" with no space left between
                // them.
                String preparedText = text.replaceAll(SpecialCharacters.NEWLINE, "");

                final HtmlTextParser htmlTextParser = new HtmlTextParser(context, fontProvider, stylesheetLoader, storytellingContext);
                final Spanned spanned = htmlTextParser.parse(preparedText);
                // The Spanned is handed over as msg.obj, and the view is touched only in the
                // main-thread branch.
                this.mainHandler.sendMessage(Message.obtain(this.mainHandler, 20, spanned));
                break;
            case 20:
                // The view may have been released while parsing ran; in that case the text is
                // dropped and textSet stays false.
                if (widgetView != null) {
                    ((StorytellingTextView) widgetView).setText((CharSequence) msg.obj);
                    textSet = true;
                }
                break;
            default:
                // Unknown codes return false so the Handler falls back to its own handleMessage.
                handled = false;
                break;
        }
        return handled;
    }

    public List<BundleConverter> getFragments() {
        return Collections.unmodifiableList(this.fragments);
    }

    public boolean isRestoring() {
        return restoring;
    }

    public void setRestoring(boolean restoring) {
        this.restoring = restoring;
    }
}
