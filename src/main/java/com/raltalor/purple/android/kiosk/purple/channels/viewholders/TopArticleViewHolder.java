/*
 * Article tile for the top teaser that fills the base style fields from the top-teaser colors and
 * settings. It sizes the tile either across several grid cells or as one stretched column. In
 * multi-column mode, bind also rescales the text to the columns actually available.
 */
package com.raltalor.purple.android.kiosk.purple.channels.viewholders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.raltalor.purple.android.app.AppResourcesManager;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder;
import com.raltalor.purple.android.kiosk.purple.channels.ChannelConfig;
import com.raltalor.purple.android.kiosk.purple.channels.ChannelPlaceholderDrawableManager;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;

import de.psdev.asyncotto.EventBus;

public class TopArticleViewHolder extends BaseArticleViewHolder
{

    public TopArticleViewHolder(View itemView, PurpleManagerRequestUrlBuilder urlBuilder, EventBus eventBus, AppResourcesManager appResourcesManager, ChannelConfig config, float scale, int columns,
            ChannelPlaceholderDrawableManager placeholderManager)
    {
        super(itemView, urlBuilder, eventBus, appResourcesManager, config, scale, columns, placeholderManager);
    }

    @Override
    protected void configureStyle()
    {
        final Context context = itemView.getContext();
        backgroundColor = ContextCompat.getColor(context, AppResources.ColorIds.kiosk_channel_feed_top_article_info_background_color);
        titleColor = ContextCompat.getColor(context, AppResources.ColorIds.kiosk_channel_feed_top_article_info_title_color);
        headlineColor = ContextCompat.getColor(context, AppResources.ColorIds.kiosk_channel_feed_top_article_info_headline_color);
        titleFont = feedStyle.topTeaserTitleFont;
        headlineFont = feedStyle.topTeaserHeadlineFont;
        titleMaxLines = feedStyle.topTeaserTitleMaxLines;
        headlineMaxLines = feedStyle.topTeaserHeadlineMaxLines;
        titleGradientAlpha = feedStyle.topTeaserGradientAlphaStart;
        headlineGradientAlpha = feedStyle.topTeaserGradientAlphaEnd;
        gradientRadius = feedStyle.topTeaserGradientHeight;
        titleTextSize = feedStyle.topTeaserTitleFontSize;
        headlineTextSize = feedStyle.topTeaserHeadlineFontSize;
        // Multi-column example: a teaser of 300 by 200 with a span of 2 by 2 gives 600 by 400.
        // Single-column example: a teaser height of 200 with factor 1.5 gives 300 by 300 after the
        // int cast.
        if (feedStyle.multiColumn)
        {
            imageWidth = feedStyle.teaserWidth * feedStyle.topTeaserSpanX;
            imageHeight = feedStyle.teaserHeight * feedStyle.topTeaserSpanY;
        }
        else
        {
            imageWidth = feedStyle.teaserWidth;
            imageHeight = (int) (feedStyle.teaserHeight * feedStyle.topTeaserFactorY);
        }
        spanSize = feedStyle.topTeaserSpanX;
        thumbnailUrlKey = feedStyle.topTeaserThumbnailKind;
    }

    @Override
    public void bind(Issue issue)
    {
        super.bind(issue);
        // Runs after the base bind and replaces the text sizes that the constructor set from scale
        // alone.
        if (feedStyle.multiColumn)
        {
            int columns = Math.min(maxColumns, feedStyle.topTeaserSpanX);
            int topTeaserWidth = feedStyle.topTeaserSpanX * feedStyle.teaserWidth;
            // This reduces to scale × columns / topTeaserSpanX. With maxColumns 1, span 2 and
            // scale 1, the factor is 0.5, so a title size of 20 becomes 10. When maxColumns
            // reaches the span, the factor equals scale and the sizes match the constructor's.
            float scaleXFactor = feedStyle.teaserWidth * scale * columns / (float) topTeaserWidth;
            titleView.setTextSize(titleTextSize * scaleXFactor);
            headlineView.setTextSize(headlineTextSize * scaleXFactor);
        }
    }
}
