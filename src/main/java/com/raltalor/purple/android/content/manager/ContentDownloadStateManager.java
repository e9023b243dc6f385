package com.raltalor.purple.android.content.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltalor.purple.android.content.DownloadState;

/**
 * Keeps the {@link DownloadState} of every package version in the shared preferences, so the states
 * outlive the process. A version without a stored state is in {@link DownloadState#NONE}.
 */
public class ContentDownloadStateManager {

    private final SharedPreferences preferences;

    public ContentDownloadStateManager(final Context context) {
        this.preferences = context.getSharedPreferences("content_download_states", Context.MODE_PRIVATE);
    }

    /**
     * Gets the download state of a package version.
     *
     * @param contentId the package id
     * @param version   the version
     * @return the stored state, or NONE if there is none
     */
    public DownloadState getState(final String contentId, final int version) {
        final String state = preferences.getString(createKey(contentId, version), null);
        return state != null ? DownloadState.valueOf(state) : DownloadState.NONE;
    }

    /**
     * Stores the download state of a package version.
     *
     * @param contentId the package id
     * @param version   the version
     * @param state     the new state
     */
    public void setState(final String contentId, final int version, final DownloadState state) {
        preferences.edit().putString(createKey(contentId, version), state.name()).apply();
    }

    /**
     * Removes the download state of a package version, which is then NONE again.
     *
     * @param contentId the package id
     * @param version   the version
     */
    public void remove(final String contentId, final int version) {
        preferences.edit().remove(createKey(contentId, version)).apply();
    }

    private static String createKey(final String contentId, final int version) {
        return contentId + "/" + version;
    }
}
