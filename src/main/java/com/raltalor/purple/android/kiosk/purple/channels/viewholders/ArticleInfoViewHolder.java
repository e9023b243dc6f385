/*
 * Article tile for ordinary teasers that fills the base holder's style fields from the
 * article-info color resources and the teaser settings of ChannelConfig, and takes one grid
 * column. The base constructor calls configureStyle before this class's constructor body runs.
 * configureStyle may therefore rely only on itemView and on base fields already set, such as
 * feedStyle.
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

import de.psdev.asyncotto.EventBus;

public class ArticleInfoViewHolder extends BaseArticleViewHolder
{
    public ArticleInfoViewHolder(View itemView, PurpleManagerRequestUrlBuilder urlBuilder, EventBus eventBus, AppResourcesManager appResourcesManager, ChannelConfig config, float scale, int columns,
            ChannelPlaceholderDrawableManager placeholderManager)
    {
        super(itemView, urlBuilder, eventBus, appResourcesManager, config, scale, columns, placeholderManager);
    }

    @Override
    protected void configureStyle()
    {
        final Context context = itemView.getContext();
        backgroundColor = ContextCompat.getColor(context, AppResources.ColorIds.kiosk_channel_feed_article_info_background_color);
        titleColor = ContextCompat.getColor(context, AppResources.ColorIds.kiosk_channel_feed_article_info_title_color);
        headlineColor = ContextCompat.getColor(context, AppResources.ColorIds.kiosk_channel_feed_article_info_headline_color);
        titleFont = feedStyle.teaserTitleFont;
        headlineFont = feedStyle.teaserHeadlineFont;
        titleMaxLines = feedStyle.teaserTitleMaxLines;
        headlineMaxLines = feedStyle.teaserHeadlineMaxLines;
        // These two alpha values are applied to backgroundColor by the base holder to get the two
        // gradient colors.
        titleGradientAlpha = feedStyle.teaserGradientAlphaStart;
        headlineGradientAlpha = feedStyle.teaserGradientAlphaEnd;
        gradientRadius = feedStyle.teaserGradientHeight;
        titleTextSize = feedStyle.teaserTitleFontSize;
        headlineTextSize = feedStyle.teaserHeadlineFontSize;
        // The base holder passes these to setAspectRatioFromDimensions. A teaser of 300 by 200
        // therefore gives a tile in that proportion.
        imageWidth = feedStyle.teaserWidth;
        imageHeight = feedStyle.teaserHeight;
        spanSize = 1;
        thumbnailUrlKey = feedStyle.teaserThumbnailKind;
    }

}
