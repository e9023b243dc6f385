package com.raltalor.purple.android.app;

/**
 * Implemented by an activity that can open a URL itself.
 */
public interface UrlOpener {

    /**
     * Opens the given URL.
     *
     * @param url
     *     the URL to be opened
     */
    void openUrl(String url);

}
