/*
 * Holds the layout and styling settings for one orientation of a channel's article grid: column
 * mode, teaser size, paging controls, and, for top teasers and ordinary teasers, the thumbnail
 * kind, gradient and title/headline fonts. The (isTabletLayout, landscape) constructor picks
 * device defaults. parse builds a portrait and a landscape instance and lets applyJson overlay
 * values from a JSON document. The Parcelable members carry a finished instance through a Bundle.
 * The declared field defaults are the phone-portrait values, which the constructor then adjusts
 * for other device classes and orientations.
 */
package com.raltalor.purple.android.kiosk.purple.channels;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChannelConfig implements Parcelable {

    private static final Logger LOG = LoggerFactory.getLogger(ChannelConfig.class);

    /**
     * The Parcelable contract requires this field: the framework looks it up by name to rebuild
     * instances, so it has no direct callers in code.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ChannelConfig> CREATOR = new Parcelable.Creator<ChannelConfig>() {

        @Override
        public ChannelConfig createFromParcel(final Parcel source) {
            return new ChannelConfig(source);
        }

        @Override
        public ChannelConfig[] newArray(final int size) {
            return new ChannelConfig[size];
        }
    };

    /**
     * When false the fragment uses one column whatever teaserWidth is; when true the column count
     * is the screen width in dp divided by teaserWidth.
     */
    public boolean multiColumn = false;

    /**
     * Base teaser width in dp, used as the column width and in the fragment's width scale factor;
     * it must be positive when multiColumn is true, because zero makes the fragment's integer
     * division throw ArithmeticException.
     */
    public int teaserWidth = 256;

    public int teaserHeight = 144;

    public boolean pageArrowsEnabled = false;

    public boolean pageIndicatorsEnabled = true;

    public String pageIndicatorAlignment = "center";

    public float topTeaserFactorY = 1.5f;

    /**
     * Columns and rows the top teaser covers in a multi-column grid; the phone-portrait branch of
     * the constructor leaves both at the default of 2.
     */
    public int topTeaserSpanX = 2;

    public int topTeaserSpanY = 2;

    public String topTeaserThumbnailKind = "phone_portrait_top";

    /**
     * Gradient height and the alpha at its two ends, overridable from the topTeaser gradient block
     * of the JSON.
     */
    public float topTeaserGradientHeight = 0.6f;

    public float topTeaserGradientAlphaStart = 1.f;

    public float topTeaserGradientAlphaEnd = 0.f;

    public String topTeaserTitleFont = "Roboto-Bold";

    public int topTeaserTitleFontSize = 28;

    public int topTeaserTitleMaxLines = 3;

    public String topTeaserHeadlineFont = "Roboto-Regular";

    public int topTeaserHeadlineFontSize = 23;

    public int topTeaserHeadlineMaxLines = 1;

    public String teaserThumbnailKind = "phone_portrait_normal";

    public float teaserGradientHeight = 0.6f;

    public float teaserGradientAlphaStart = 1.f;

    public float teaserGradientAlphaEnd = 0.f;

    public String teaserTitleFont = "Roboto-Bold";

    public int teaserTitleFontSize = 17;

    public int teaserTitleMaxLines = 3;

    public String teaserHeadlineFont = "Roboto-Regular";

    public int teaserHeadlineFontSize = 14;

    public int teaserHeadlineMaxLines = 1;

    /**
     * Leaves every field at its declared default.
     */
    protected ChannelConfig() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a field in one method without the other shifts
     * every later value. Booleans travel as one byte, where nonzero means true.
     */
    protected ChannelConfig(final Parcel source) {
        multiColumn = source.readByte() != 0;
        teaserWidth = source.readInt();
        teaserHeight = source.readInt();
        pageArrowsEnabled = source.readByte() != 0;
        pageIndicatorsEnabled = source.readByte() != 0;
        pageIndicatorAlignment = source.readString();
        topTeaserFactorY = source.readFloat();
        topTeaserSpanX = source.readInt();
        topTeaserSpanY = source.readInt();
        topTeaserThumbnailKind = source.readString();
        topTeaserGradientHeight = source.readFloat();
        topTeaserGradientAlphaStart = source.readFloat();
        topTeaserGradientAlphaEnd = source.readFloat();
        topTeaserTitleFont = source.readString();
        topTeaserTitleFontSize = source.readInt();
        topTeaserTitleMaxLines = source.readInt();
        topTeaserHeadlineFont = source.readString();
        topTeaserHeadlineFontSize = source.readInt();
        topTeaserHeadlineMaxLines = source.readInt();
        teaserThumbnailKind = source.readString();
        teaserGradientHeight = source.readFloat();
        teaserGradientAlphaStart = source.readFloat();
        teaserGradientAlphaEnd = source.readFloat();
        teaserTitleFont = source.readString();
        teaserTitleFontSize = source.readInt();
        teaserTitleMaxLines = source.readInt();
        teaserHeadlineFont = source.readString();
        teaserHeadlineFontSize = source.readInt();
        teaserHeadlineMaxLines = source.readInt();
    }

    public ChannelConfig(final boolean isTabletLayout, final boolean landscape) {
        // Tablets are multi-column in both orientations; only the thumbnail kinds differ between
        // portrait and landscape.
        if (isTabletLayout) {
            multiColumn = true;
            topTeaserSpanX = 2;
            topTeaserSpanY = 2;
            if (landscape) {
                teaserThumbnailKind = "tablet_landscape_normal";
                topTeaserThumbnailKind = "tablet_landscape_top";
            } else {
                teaserThumbnailKind = "tablet_portrait_normal";
                topTeaserThumbnailKind = "tablet_portrait_top";
            }
        } else {
            // Phones switch to multi-column only in landscape; in portrait they keep a single
            // column with a top teaser 1.5 times as tall (factorY).
            if (landscape) {
                multiColumn = true;
                topTeaserSpanX = 2;
                topTeaserSpanY = 2;
                teaserThumbnailKind = "phone_landscape_normal";
                topTeaserThumbnailKind = "phone_landscape_top";
            } else {
                multiColumn = false;
                topTeaserFactorY = 1.5f;
                teaserThumbnailKind = "phone_portrait_normal";
                topTeaserThumbnailKind = "phone_portrait_top";
            }
        }
        // After this constructor exactly one paging control is on: arrows on tablets, indicators
        // on phones. A JSON overlay can change either one later.
        pageArrowsEnabled = isTabletLayout;
        pageIndicatorsEnabled = !isTabletLayout;
    }

    /**
     * Returns (portrait, landscape). Both start from the constructor defaults for the device
     * class, so a missing device block, orientation block or key leaves the default in place. Only
     * the block matching isTabletLayout is read; for example, a phone never looks at the "tablet"
     * object.
     */
    public static Pair<ChannelConfig, ChannelConfig> parse(final String src, final boolean isTabletLayout) {
        final ChannelConfig portraitConfig = new ChannelConfig(isTabletLayout, false);
        final ChannelConfig landscapeConfig = new ChannelConfig(isTabletLayout, true);

        try {
            // Only this constructor can throw JSONException here, because the opt lookups below
            // return null or the fallback instead. So src that is not a JSON object yields two
            // pure-default configs, and otherwise every override that was found is kept.
            final JSONObject config = new JSONObject(src);
            final JSONObject deviceObject = config.optJSONObject(isTabletLayout ? "tablet" : "phone");
            if (deviceObject != null) {
                final JSONObject portraitObject = deviceObject.optJSONObject("portrait");
                if (portraitObject != null) {
                    portraitConfig.applyJson(portraitObject);
                }
                final JSONObject landscapeObject = deviceObject.optJSONObject("landscape");
                if (landscapeObject != null) {
                    landscapeConfig.applyJson(landscapeObject);
                }
            }
        } catch (final JSONException e) {
            LOG.warn("Error reading the channel configuration, using default values.", e);
        }

        return new Pair<>(portraitConfig, landscapeConfig);
    }

    /**
     * Overlays one orientation object onto this instance, passing each field's current value as
     * the opt fallback so that absent keys keep the constructor default. For example,
     * {"teaserWidth":320} changes only teaserWidth. The nested types.topTeaser and types.teaser
     * objects, each with optional gradient, title and headline objects, are handled the same way,
     * and a missing object skips its whole subtree.
     */
    private void applyJson(final JSONObject object) {
        multiColumn = object.optBoolean("multiColumn", multiColumn);
        teaserWidth = object.optInt("teaserWidth", teaserWidth);
        teaserHeight = object.optInt("teaserHeight", teaserHeight);
        pageArrowsEnabled = object.optBoolean("pageArrowsEnabled", pageArrowsEnabled);
        pageIndicatorsEnabled = object.optBoolean("pageIndicatorsEnabled", pageIndicatorsEnabled);
        pageIndicatorAlignment = object.optString("pageIndicatorAlignment", pageIndicatorAlignment);

        final JSONObject types = object.optJSONObject("types");
        if (types != null) {
            final JSONObject topTeaser = types.optJSONObject("topTeaser");
            if (topTeaser != null) {
                // optDouble yields a double that is narrowed to the float field. factorY and the
                // spans exist only for the top teaser; the plain teaser block has no equivalents.
                topTeaserFactorY = (float) topTeaser.optDouble("factorY", topTeaserFactorY);
                topTeaserSpanX = topTeaser.optInt("spanX", topTeaserSpanX);
                topTeaserSpanY = topTeaser.optInt("spanY", topTeaserSpanY);
                topTeaserThumbnailKind = topTeaser.optString("thumbnailKind", topTeaserThumbnailKind);

                final JSONObject gradient = topTeaser.optJSONObject("gradient");
                if (gradient != null) {
                    topTeaserGradientHeight = (float) gradient.optDouble("height", topTeaserGradientHeight);
                    topTeaserGradientAlphaStart = (float) gradient.optDouble("alphaStart", topTeaserGradientAlphaStart);
                    topTeaserGradientAlphaEnd = (float) gradient.optDouble("alphaEnd", topTeaserGradientAlphaEnd);
                }

                final JSONObject title = topTeaser.optJSONObject("title");
                if (title != null) {
                    topTeaserTitleFont = title.optString("font", topTeaserTitleFont);
                    topTeaserTitleFontSize = title.optInt("fontSize", topTeaserTitleFontSize);
                    topTeaserTitleMaxLines = title.optInt("maxLines", topTeaserTitleMaxLines);
                }

                final JSONObject headline = topTeaser.optJSONObject("headline");
                if (headline != null) {
                    topTeaserHeadlineFont = headline.optString("font", topTeaserHeadlineFont);
                    topTeaserHeadlineFontSize = headline.optInt("fontSize", topTeaserHeadlineFontSize);
                    topTeaserHeadlineMaxLines = headline.optInt("maxLines", topTeaserHeadlineMaxLines);
                }
            }
            // The plain teaser block is read independently of the top teaser block, so either can
            // be present without the other.
            final JSONObject teaser = types.optJSONObject("teaser");
            if (teaser != null) {
                teaserThumbnailKind = teaser.optString("thumbnailKind", teaserThumbnailKind);

                final JSONObject gradient = teaser.optJSONObject("gradient");
                if (gradient != null) {
                    teaserGradientHeight = (float) gradient.optDouble("height", teaserGradientHeight);
                    teaserGradientAlphaStart = (float) gradient.optDouble("alphaStart", teaserGradientAlphaStart);
                    teaserGradientAlphaEnd = (float) gradient.optDouble("alphaEnd", teaserGradientAlphaEnd);
                }

                final JSONObject title = teaser.optJSONObject("title");
                if (title != null) {
                    teaserTitleFont = title.optString("font", teaserTitleFont);
                    teaserTitleFontSize = title.optInt("fontSize", teaserTitleFontSize);
                    teaserTitleMaxLines = title.optInt("maxLines", teaserTitleMaxLines);
                }

                final JSONObject headline = teaser.optJSONObject("headline");
                if (headline != null) {
                    teaserHeadlineFont = headline.optString("font", teaserHeadlineFont);
                    teaserHeadlineFontSize = headline.optInt("fontSize", teaserHeadlineFontSize);
                    teaserHeadlineMaxLines = headline.optInt("maxLines", teaserHeadlineMaxLines);
                }
            }
        }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order below must match the reading constructor field for field, including the 1/0
     * byte encoding of the three booleans.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeByte(multiColumn ? (byte) 1 : (byte) 0);
        dest.writeInt(teaserWidth);
        dest.writeInt(teaserHeight);
        dest.writeByte(pageArrowsEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(pageIndicatorsEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(pageIndicatorAlignment);

        dest.writeFloat(topTeaserFactorY);
        dest.writeInt(topTeaserSpanX);
        dest.writeInt(topTeaserSpanY);
        dest.writeString(topTeaserThumbnailKind);
        dest.writeFloat(topTeaserGradientHeight);
        dest.writeFloat(topTeaserGradientAlphaStart);
        dest.writeFloat(topTeaserGradientAlphaEnd);
        dest.writeString(topTeaserTitleFont);
        dest.writeInt(topTeaserTitleFontSize);
        dest.writeInt(topTeaserTitleMaxLines);
        dest.writeString(topTeaserHeadlineFont);
        dest.writeInt(topTeaserHeadlineFontSize);
        dest.writeInt(topTeaserHeadlineMaxLines);

        dest.writeString(teaserThumbnailKind);
        dest.writeFloat(teaserGradientHeight);
        dest.writeFloat(teaserGradientAlphaStart);
        dest.writeFloat(teaserGradientAlphaEnd);
        dest.writeString(teaserTitleFont);
        dest.writeInt(teaserTitleFontSize);
        dest.writeInt(teaserTitleMaxLines);
        dest.writeString(teaserHeadlineFont);
        dest.writeInt(teaserHeadlineFontSize);
        dest.writeInt(teaserHeadlineMaxLines);
    }
}
