package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.AppResourcesManager;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;

/**
 * Looks up the URL referencing a dynamic resource and checks if there is a mapped file.
 */
public class DynamicResourceResolver implements rx.functions.Func1 {

    /**
     * Pattern to parse dynamic resource URLs.
     */
    private static final Pattern DYNAMIC_RESOURCE_PATTERN = Pattern.compile("resource://dynamic/(.*)");

    private final AppResourcesManager resourcesManager;

    @Override
    public Object call(Object apiUrl) {
        // The argument must be a String. A null url makes Pattern.matcher throw
        // NullPointerException.
        return resolve((String) apiUrl);
    }

    /**
     * Creates a new instance.
     *
     * @param resourcesManager
     * 		the used resource manager
     *
     */
    public DynamicResourceResolver(final AppResourcesManager resourcesManager) {
        this.resourcesManager = resourcesManager;
    }

    /**
     * Looks up the URL referencing a dynamic resource and checks if there is a mapped file.
     *
     * @param url
     *            the url
     *
     * @return an observable with the mapped file or an empty observable, if the URL is no dynamic resource URL
     */
    public Observable<File> resolve(final String url) {
        final Matcher matcher = DYNAMIC_RESOURCE_PATTERN.matcher(url);

        if (matcher.matches()) {
            // dynamic resource, look up mapped file
            final String file = matcher.group(1);

            return this.resourcesManager.observeFile(file);
        }
        // A non-dynamic URL completes with no items instead of an error.
        return Observable.empty();
    }
}
