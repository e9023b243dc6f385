/*
 * Shared view holder for article tiles in a staggered channel grid. The constructor finds the
 * views and lets the subclass fill the protected style fields through configureStyle. It then
 * applies span, aspect ratio, gradient, fonts, colors and text sizes from those fields. bind
 * stores the issue, picks a thumbnail URL, and loads the placeholder drawable off the main thread
 * before showing either the placeholder or the image loaded by URL.
 */
package com.raltalor.purple.android.kiosk.purple.channels.viewholders;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltalor.purple.android.app.AppResourcesManager;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder;
import com.raltalor.purple.android.commons.ui.ColorUtils2;
import com.raltalor.purple.android.commons.view.AspectRatioFrameLayout;
import com.raltalor.purple.android.commons.view.PercentageCropImageView;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.kiosk.purple.KioskImageLoader;
import com.raltalor.purple.android.kiosk.purple.channels.ChannelConfig;
import com.raltalor.purple.android.kiosk.purple.channels.ChannelPlaceholderDrawableManager;
import com.raltalor.purple.android.kiosk.purple.channels.GradientShaderFactory;
import com.raltalor.purple.android.kiosk.purple.channels.IssueSelectedEvent;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Thumbnail;

import de.psdev.asyncotto.EventBus;

import org.lucasr.twowayview.widget.StaggeredGridLayoutManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{

    static final Logger LOG = LoggerFactory.getLogger(BaseArticleViewHolder.class);
    protected final EventBus eventBus;
    protected final ChannelConfig feedStyle;
    protected final PurpleManagerRequestUrlBuilder urlBuilder;
    protected final PercentageCropImageView thumbnailView;
    protected final TextView titleView;
    protected final TextView headlineView;
    protected final View gradientView;

    /**
     * Multiplier for the configured font sizes. A title size of 16 with scale 1.5 is set as 24.
     */
    protected final float scale;
    /**
     * Read by TopArticleViewHolder, which caps its column count by it when scaling text.
     */
    protected final int maxColumns;

    /**
     * Style fields written by configureStyle and read by the constructor right after it.
     * thumbnailUrlKey is also read on every bind.
     */
    protected String titleFont;
    protected String headlineFont;
    protected int titleMaxLines;
    protected int headlineMaxLines;
    protected float titleGradientAlpha;
    protected float headlineGradientAlpha;
    protected float gradientRadius;
    protected int titleTextSize;
    protected int headlineTextSize;
    protected int imageWidth;
    protected int imageHeight;
    protected int spanSize;
    protected String thumbnailUrlKey;

    protected int backgroundColor;
    protected int titleColor;
    protected int headlineColor;

    private final ChannelPlaceholderDrawableManager placeholderManager;
    /**
     * Null until the first bind, so a click before that posts an event without an issue.
     */
    private Issue issue;

    /**
     * Pending placeholder load for the current bind. It is kept so that a rebind can cancel it
     * before a late result from the previous issue reaches the view.
     */
    @Nullable
    private Subscription thumbnailSubscription;

    public BaseArticleViewHolder(View itemView, PurpleManagerRequestUrlBuilder urlBuilder, EventBus eventBus, AppResourcesManager appResourcesManager, ChannelConfig config, float scale, int columns,
            ChannelPlaceholderDrawableManager placeholderManager)
    {
        super(itemView);
        this.eventBus = eventBus;
        this.feedStyle = config;
        this.scale = scale;
        this.maxColumns = columns;
        this.placeholderManager = placeholderManager;
        itemView.setOnClickListener(this);
        this.urlBuilder = urlBuilder;
        this.thumbnailView = (PercentageCropImageView) ViewUtils.findView(itemView, AppResources.IdIds.img_article_thumbnail);
        this.thumbnailView.setCropYCenterOffsetPct(0.5f);
        this.thumbnailView.setCropXCenterOffsetPct(0.5f);
        this.titleView = (TextView) ViewUtils.findView(itemView, AppResources.IdIds.txt_article_title);
        this.headlineView = (TextView) ViewUtils.findView(itemView, AppResources.IdIds.txt_article_headline);
        this.gradientView = ViewUtils.findView(itemView, AppResources.IdIds.img_article_gradient);
        // Runs inside the base constructor, so subclass fields are not yet initialized. Every
        // style field read below must be set here, and thumbnailUrlKey must be non-null for bind.
        configureStyle();
        // The item view's layout params must be StaggeredGridLayoutManager.LayoutParams and the
        // item view must be an AspectRatioFrameLayout, or these casts throw ClassCastException.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        layoutParams.span = spanSize;
        ((AspectRatioFrameLayout) itemView).setAspectRatioFromDimensions(imageWidth, imageHeight);

        // backgroundColor combined with the two alpha values gives the two colors passed to
        // GradientShaderFactory along with gradientRadius.
        int titleGradientBackgroundColor = ColorUtils2.applyAlpha(backgroundColor, titleGradientAlpha);
        int headlineGradientBackgroundColor = ColorUtils2.applyAlpha(backgroundColor, headlineGradientAlpha);
        GradientShaderFactory gradientShaderFactory = new GradientShaderFactory(titleGradientBackgroundColor, headlineGradientBackgroundColor, gradientRadius);

        // A PaintDrawable asks its shader factory for a new shader when its bounds change, so the
        // gradient follows the view's size.
        PaintDrawable gradientBackground = new PaintDrawable();
        gradientBackground.setShape(new RectShape());
        gradientBackground.setShaderFactory(gradientShaderFactory);
        gradientView.setBackground(gradientBackground);

        // When getTypeface returns null, the view keeps the typeface from its layout.
        Typeface titleFontTypeface = appResourcesManager.getTypeface(titleFont);
        if (titleFontTypeface != null)
        {
            titleView.setTypeface(titleFontTypeface);
        }
        titleView.setTextColor(titleColor);
        titleView.setMaxLines(titleMaxLines);
        titleView.setTextSize(titleTextSize * scale);

        Typeface headlineFontTypeface = appResourcesManager.getTypeface(headlineFont);
        if (headlineFontTypeface != null)
        {
            headlineView.setTypeface(headlineFontTypeface);
        }
        headlineView.setTextColor(headlineColor);
        headlineView.setMaxLines(headlineMaxLines);
        headlineView.setTextSize(headlineTextSize * scale);
    }

    protected abstract void configureStyle();

    @Override
    public void onClick(View v)
    {
        eventBus.post(new IssueSelectedEvent(issue));
    }

    public void bind(Issue issue)
    {
        this.issue = issue;
        // calculate thumbnail url
        String url = issue.getThumbnailUrl();
        // The first thumbnail whose kind equals thumbnailUrlKey replaces the issue's default URL.
        // For example, kinds [a, b] with key b take b's URL, and no match keeps the default.
        for (Thumbnail thumbnail : issue.getThumbnails())
        {
            if (thumbnailUrlKey.equals(thumbnail.getKind()))
            {
                url = thumbnail.getUrl();
                break;
            }
        }

        // Cancels the previous placeholder load so that a recycled holder shows only the current
        // issue.
        if (thumbnailSubscription != null)
        {
            thumbnailSubscription.unsubscribe();
            thumbnailSubscription = null;
        }

        // Without a URL the placeholder itself becomes the thumbnail. Otherwise
        // ThumbnailLoadAction uses it as the loading, failure and empty-URI image for the URL
        // load.
        if (TextUtils.isEmpty(url))
        {
            LOG.debug("No thumbnail url for issue {}", issue);
            // The placeholder is loaded on the io scheduler and delivered on the main thread,
            // where the view may be changed. Failures are only logged.
            Observable<Drawable> thumbnailObservable = placeholderManager.loadDrawable(itemView.getContext()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            thumbnailSubscription = thumbnailObservable.subscribe(ThumbnailDrawableSetter.create(thumbnailView), ThumbnailErrorAction.getInstance());
        }
        else
        {
            Observable<Drawable> thumbnailObservable = placeholderManager.loadDrawable(itemView.getContext()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            thumbnailSubscription = thumbnailObservable.subscribe(ThumbnailLoadAction.create(this, url), ThumbnailErrorAction.getInstance());
        }
        // bind title
        titleView.setText(issue.getDisplayName());
        // bind headline
        headlineView.setText(issue.getDisplayDescription());
    }

    public void recycleThumbnail()
    {
        // Stops an image-loader display task started by ThumbnailLoadAction for this view, if one
        // is still pending.
        KioskImageLoader.getInstance().cancelDisplayTask(thumbnailView);
    }

}
