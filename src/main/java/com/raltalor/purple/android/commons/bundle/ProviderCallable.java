/*
 * Loads a ContentBundle when called. It lists the pages and TOC files through the provider and
 * parses each file with PagesLoader or TocLoader, both sharing one PKBeanFactory. If either kind
 * has more than one file, the loaded sets are merged by BundleMerger before BundleConverter runs;
 * with exactly one file of each kind they are converted directly. If either list is null or empty,
 * it logs a warning and throws FileNotFoundException, which the Observable built in ProviderFunc
 * delivers as an error.
 */
package com.raltalor.purple.android.commons.bundle;

import android.support.v4.util.Pair;

import com.raltalor.purple.android.commons.bundle.bean.PKBeanFactory;
import com.raltalor.purple.android.content.ContentProvider;

import de.artifacts.purplekit.PKPages;
import de.artifacts.purplekit.PKTOC;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

final class ProviderCallable implements Callable {

    private final ContentProvider provider;

    private ProviderCallable(ContentProvider provider) {
        this.provider = provider;
    }

    public static Callable create(final ContentProvider provider) {
        return new ProviderCallable(provider);
    }

    @Override
    @SuppressWarnings({"HardcodedFileSeparator", "PMD.ExceptionAsFlowControl"})
    public Object call() throws Exception {

        // The filters match names that start with "pages" or "toc" and end in ".xml", ignoring
        // case.
        final String[] pagesPaths = provider.list(BundleLoader.PAGES_FILTER);
        final String[] tocPaths = provider.list(BundleLoader.TOC_FILTER);

        // A new factory is made for each call and shared by both loaders in that call.
        final PKBeanFactory beanFactory = new PKBeanFactory(provider);
        final PagesLoader pagesLoader = new PagesLoader(provider, beanFactory);
        final TocLoader tocLoader = new TocLoader(provider, beanFactory);
        final BundleConverter bundleConverter = new BundleConverter();

        ContentBundle bundle;
        // Both counts are at least one here and one of them is above one; they need not be equal.
        if (pagesPaths != null && pagesPaths.length >= 1 && tocPaths != null && tocPaths.length >= 1
                && (pagesPaths.length > 1 || tocPaths.length > 1)) {

            final BundleMerger merger = new BundleMerger();

            final List<PKPages> pksPages = new ArrayList<>();
            // A failure while loading any file propagates at once, so no partial bundle is
            // produced.
            for (final String pages : pagesPaths) {
                final PKPages pkPages = pagesLoader.loadPages(pages);
                pksPages.add(pkPages);

            }

            final List<PKTOC> pkTocs = new ArrayList<>();
            for (final String toc : tocPaths) {
                final PKTOC pkToc = tocLoader.loadToc(toc);
                pkTocs.add(pkToc);
            }

            final Pair<List<PKPages>, List<PKTOC>> allContent = new Pair<>(pksPages, pkTocs);

            final Pair<PKPages, PKTOC> mergedContent = merger.merge(allContent);

            bundle = bundleConverter.convert(mergedContent);

        } else if (pagesPaths != null && pagesPaths.length == 1 && tocPaths != null && tocPaths.length == 1) {

            final PKPages pages = pagesLoader.loadPages(pagesPaths[0]);

            final PKTOC toc = tocLoader.loadToc(tocPaths[0]);

            final Pair<PKPages, PKTOC> content = new Pair<>(pages, toc);

            bundle = bundleConverter.convert(content);

        } else {
            // Reached when either list is null or empty, for example with three TOC files but no
            // pages file.
            final String message = "No pages.xml / toc.xml or bundle.xml found";
            BundleLoader.logger.warn(message);
            throw new FileNotFoundException(message);
        }
        return bundle;
    }
}
