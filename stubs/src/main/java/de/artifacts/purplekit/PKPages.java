/*
 * Stand-in for the maker's library de.artifacts.purplekit, which no registry serves. Written from
 * the project's callers (commons/bundle: PagesLoader, BundleMerger, BundleConverter), not from the
 * library itself.
 */
package de.artifacts.purplekit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The pages of an issue, in the order of the "data" array of a pages*.xml. Each page gets its
 * position as its page index.
 */
public class PKPages {

    private final List<PKPage> pages;

    public PKPages(final PKPage[] pages) {
        this.pages = new ArrayList<>(Arrays.asList(pages));
        for (int i = 0; i < this.pages.size(); i++) {
            final PKPage page = this.pages.get(i);
            if (page != null) {
                page.setPageIndex(i);
            }
        }
    }

    public List<PKPage> getPages() {
        return Collections.unmodifiableList(pages);
    }

    public int getCount() {
        return pages.size();
    }

    /**
     * Returns the first page with the given alias, or null.
     */
    public PKPage findPageByAlias(final String alias) {
        if (alias != null) {
            for (final PKPage page : pages) {
                if (page != null && alias.equals(page.getAlias())) {
                    return page;
                }
            }
        }
        return null;
    }
}
