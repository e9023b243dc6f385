package com.raltalor.purple.android.commons.bundle;

import com.raltalor.purple.android.content.ContentProvider;

import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Func0;

public final class BundleLoader {

    static final Logger logger = LoggerFactory.getLogger(BundleLoader.class);

    /**
     * Prefix and suffix checks ignore case, so "Pages_2.XML" matches PAGES_FILTER.
     */
    private static final IOFileFilter PAGES_NAME = FileFilterUtils.prefixFileFilter("pages", IOCase.INSENSITIVE);

    private static final IOFileFilter TOC_NAME = FileFilterUtils.prefixFileFilter("toc", IOCase.INSENSITIVE);

    private static final IOFileFilter BUNDLE_NAME = FileFilterUtils.prefixFileFilter("bundle", IOCase.INSENSITIVE);

    private static final IOFileFilter XML_SUFFIX = FileFilterUtils.suffixFileFilter(".xml", IOCase.INSENSITIVE);

    static final IOFileFilter PAGES_FILTER = FileFilterUtils.andFileFilter(PAGES_NAME, XML_SUFFIX);

    static final IOFileFilter TOC_FILTER = FileFilterUtils.andFileFilter(TOC_NAME, XML_SUFFIX);

    private static final IOFileFilter BUNDLE_FILTER = FileFilterUtils.andFileFilter(BUNDLE_NAME, XML_SUFFIX);

    private BundleLoader() {
    }

    /**
     * Same as {@link #loadDeferred(com.raltalor.purple.android.content.ContentProvider)}.
     *
     * @param contentProvider the {@link ContentProvider} to read the bundle data.
     * @return an {@link Observable} with {@link ContentBundle}.
     * @see #loadDeferred(com.raltalor.purple.android.content.ContentProvider)
     */
    @SuppressWarnings("PMD.UnnecessaryFullyQualifiedName")
    public static Observable<ContentBundle> load(final ContentProvider contentProvider) {
        // Same as loadDeferred: nothing is read until subscription.
        return loadDeferred(contentProvider);
    }

    /**
     * Loads the bundle data once the returned {@link Observable} is subscribed.
     *
     * @param contentProvider the {@link ContentProvider} to read the bundle data.
     * @return an {@link Observable} with {@link ContentBundle}.
     */
    public static Observable<ContentBundle> loadDeferred(final ContentProvider contentProvider) {
        final Func0 observableFactory = ProviderFunc.create(contentProvider);
        // The factory runs again for every subscriber, so each subscription reads the files anew.
        return Observable.defer(observableFactory);
    }

    @SuppressWarnings("ReturnOfNull")
    public static String localizedValue(final Map<String, String> values) {
        String localizedValue = null;
        if (values != null) {
            final Locale locale = Locale.getDefault();
            final String localeName = locale.toString();
            final String languageName = locale.getLanguage();
            if (values.containsKey(localeName)) {
                localizedValue = values.get(localeName);
            } else if (values.containsKey(languageName)) {
                // support language fallback, e.g. for sections, if key "en" is present and the requested locale is
                // "en_US"
                localizedValue = values.get(languageName);
            } else {
                // The null key holds the single value that BundleConverter stores for legacy
                // bundles.
                localizedValue = values.get(null);
            }
        }
        return localizedValue;
    }

    @Nullable
    public static Navigation findNavigation(@Nullable final ContentBundle bundle) {
        Navigation navigation = null;
        if (bundle != null) {
            // try finding a navigation of type "toc", else fall back to "default"
            navigation = bundle.findNavigationByType("toc");
            if (navigation == null) {
                navigation = bundle.findNavigationByType("default");
            }
        }
        return navigation;
    }
}
