package com.raltalor.purple.android.app.purple;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.raltalor.purple.android.app.tracking.Tracker;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.presenter.ContentPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Utility class for getting the app version info.
 */
public final class VersionInfo {

    /**
     * Suppress default constructor for noninstantiability.
     */
    private VersionInfo() {
    }

    /**
     * Gets information about app version and libraries used with versions.
     *
     * @param context   the context
     * @param kioskContext optional kiosk context
     * @param contentPresenters optional contentPresenter for identifiying the metadata of the
     *                          content display lib
     * @param trackers optional trackers
     * @return the version info as {@link CharSequence}
     */
    @Nonnull
    public static CharSequence getVersionInfo(@Nonnull Context context, @Nullable KioskContext kioskContext,
                                 @Nullable List<ContentPresenter> contentPresenters,
                                 @Nullable List<Tracker> trackers) {
        // get version info
        SpannableStringBuilder info = new SpannableStringBuilder();
        info.append(context.getString(AppResources.StringIds.app_version_title));
        info.append(": ");
        info.append(context.getString(AppResources.StringIds.app_version));
        info.append("\n");
        info.append(getLibraryVersionInfo(context, kioskContext, contentPresenters, trackers));
        return info;
    }

    /**
     * Gets information about used libs and their versions
     *
     * @param context    the context
     * @param kioskContext optional kiosk context
     * @param contentPresenters optional contentPresenter for identifying the metadata of the
     *                          content display lib
     * @param trackers optional trackers
     * @return the libs version info as {@link CharSequence}
     */
    @Nonnull
    public static CharSequence getLibraryVersionInfo(@Nonnull Context context, @Nullable KioskContext kioskContext,
                                 @Nullable List<ContentPresenter> contentPresenters,
                                 @Nullable List<Tracker> trackers) {
        SpannableStringBuilder info = new SpannableStringBuilder();
        info.append(String.format("Base: %s (%s)", context.getString(AppResources.StringIds.purplekit_version),
                context.getString(AppResources.StringIds.purplekit_scm_version)));
        info.append("\n");

        if (kioskContext != null) {
            appendMetadata(info, kioskContext.getAnalyticsParams());
        }

        // metadata for identifying the version of the used libs
        if (contentPresenters != null) {
            Map<String, String> metadata = new HashMap<>(contentPresenters.size());
            // iterate over all content presenters and add their metadata
            for (ContentPresenter contentPresenter : contentPresenters) {
                Map<String, String> presenterMetadata = contentPresenter.getMetadata();
                metadata.putAll(presenterMetadata);
            }
            appendMetadata(info, metadata);
        }

        if (trackers != null) {
            Map<String, String> trackersMetadata = new HashMap<>(trackers.size());
            for (Tracker tracker : trackers) {
                trackersMetadata.put(tracker.getTrackerName(), tracker.getTrackerVersion());
            }
            appendMetadata(info, trackersMetadata);
        }
        return info;
    }

    /**
     * Helper method to add a map of name -> version pairs to a {@link SpannableStringBuilder}, one item per line.
     *
     * @param info     the builder
     * @param metadata the metadata, where key is the name and value the version
     */
    public static void appendMetadata(@Nonnull SpannableStringBuilder info, @Nonnull Map<String, String> metadata) {
        for (Map.Entry<String, String> contentPresenterMetadata : metadata.entrySet()) {
            info.append(contentPresenterMetadata.getKey()).append(": ").append(contentPresenterMetadata.getValue());
            info.append("\n");
        }
    }
}
