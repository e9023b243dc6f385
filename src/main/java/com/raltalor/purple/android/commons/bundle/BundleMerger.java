/*
 * Merges several pages sets and several TOCs into one pages set and one TOC. Pages and TOCs are
 * handled separately and in the same way: each remaining object's entries are matched to the base
 * by alias, and a matching placeholder in the base takes over that entry's fields. The base
 * objects are elements of the caller's lists and are changed in place, not copied. Pages in the
 * other sets are changed as well, because they receive the base page's index.
 */
package com.raltalor.purple.android.commons.bundle;

import android.support.v4.util.Pair;

import de.artifacts.purplekit.PKPage;
import de.artifacts.purplekit.PKPages;
import de.artifacts.purplekit.PKTOC;
import de.artifacts.purplekit.PKTOCEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BundleMerger {

    /**
     * The list with the largest count is the base, and only its placeholder entries are filled
     * from the others. An empty list makes Collections.max throw NoSuchElementException;
     * ProviderCallable passes no empty list.
     */
    public Pair<PKPages, PKTOC> merge(final Pair<List<PKPages>, List<PKTOC>> content) throws Exception {

        // Copying keeps the caller's list intact when the base is removed from it below.
        final List<PKPages> pkPages = new ArrayList<>(content.first);
        final PKPages biggestPages = Collections.max(pkPages, new PagesCountComparator());

        // remove biggest from the list to not to compare with itself!
        pkPages.remove(biggestPages);

        for (final PKPages pages : pkPages) {
            for (final PKPage pkPage : pages.getPages()) {
                // Pages with no alias match in the base, or whose match is not a placeholder, are
                // skipped. The placeholder flag is copied too, so a base page filled from a
                // non-placeholder page is not overwritten by later sets; if the source was itself
                // a placeholder, a later set can fill it again.
                final PKPage biggestPage = biggestPages.findPageByAlias(pkPage.getAlias());

                if (biggestPage != null && biggestPage.isPlaceholder()) {
                    // if found and is Placeholder, overwrite attributes
                    biggestPage.setContentsFitStrategy(pkPage.getContentsFitStrategy());
                    biggestPage.setTitle(pkPage.getTitle());
                    biggestPage.setShortTitle(pkPage.getShortTitle());
                    biggestPage.setId(pkPage.getId());
                    biggestPage.setExcludeFromPaging(pkPage.isExcludeFromPaging());
                    biggestPage.setPlaceholder(pkPage.isPlaceholder());
                    biggestPage.setThumbnailURL(pkPage.getThumbnailURL());
                    biggestPage.setShowPurchaseSuggestion(pkPage.isShowPurchaseSuggestion());
                    biggestPage.setURL(pkPage.getURL());
                    biggestPage.setSharingEnabled(pkPage.isSharingEnabled());
                    biggestPage.setSharingText(pkPage.getSharingText());
                    biggestPage.setSharingURL(pkPage.getSharingURL());
                    biggestPage.setCustomData(pkPage.getCustomData());
                    // The base keeps its own alias, index, page number and page label, which are
                    // not copied. The matched page in the smaller set takes the base page's index.
                    pkPage.setPageIndex(biggestPage.getPageIndex());
                }
            }
        }

        final List<PKTOC> pkTocs = new ArrayList<>(content.second);
        // TOCs use the same approach: the one with the highest count is the base and is removed
        // from the working copy.
        final PKTOC biggestToc = Collections.max(pkTocs, new TocCountComparator());

        pkTocs.remove(biggestToc);

        for (final PKTOC smallerToc : pkTocs) {
            for (final PKTOCEntry smallerTocEntry : smallerToc.getEntries()) {
                final PKTOCEntry biggestTocEntry = biggestToc.findEntryByAlias(smallerTocEntry.getAlias());
                // Only the id, section, short title, title, teaser, thumbnail and placeholder flag
                // are copied; the base entry keeps its alias and its linked page.
                if (biggestTocEntry != null && biggestTocEntry.isPlaceholder()) {
                    biggestTocEntry.setId(smallerTocEntry.getId());
                    biggestTocEntry.setSection(smallerTocEntry.getSection());
                    biggestTocEntry.setShortTitle(smallerTocEntry.getShortTitle());
                    biggestTocEntry.setTitle(smallerTocEntry.getTitle());
                    biggestTocEntry.setTeaser(smallerTocEntry.getTeaser());
                    biggestTocEntry.setThumbnailURL(smallerTocEntry.getThumbnailURL());
                    biggestTocEntry.setPlaceholder(smallerTocEntry.isPlaceholder());
                }
            }
        }
        // Both results are the base objects taken from the input lists, now holding the merged
        // data.
        return new Pair<>(biggestPages, biggestToc) ;
    }

    /**
     * Raw comparator that casts each element to PKPages and orders by getCount() ascending, so
     * Collections.max picks the highest count; any other element type throws ClassCastException.
     */
    private static class PagesCountComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareCounts((PKPages) lhs, (PKPages) rhs);
        }

        public int compareCounts(final PKPages lhs, final PKPages rhs) {
            return Integer.valueOf(lhs.getCount()).compareTo(rhs.getCount());
        }
    }

    /**
     * Same ordering for PKTOC, by getCount() ascending.
     */
    private static class TocCountComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareCounts((PKTOC) lhs, (PKTOC) rhs);
        }

        public int compareCounts(final PKTOC lhs, final PKTOC rhs) {
            return Integer.valueOf(lhs.getCount()).compareTo(rhs.getCount());
        }
    }

}
