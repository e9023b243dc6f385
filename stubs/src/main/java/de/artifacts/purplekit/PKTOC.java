/*
 * Stand-in for the maker's library de.artifacts.purplekit, which no registry serves. Written from
 * the project's callers (commons/bundle: TocLoader, BundleMerger, BundleConverter,
 * ProviderCallable), not from the library itself.
 */
package de.artifacts.purplekit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The table of contents of an issue: the entries of the "data" array of a toc*.xml, in order, and
 * the content creator named in the same file.
 */
public class PKTOC {

    private final List<PKTOCEntry> entries;

    private PKContentCreator contentCreator;

    public PKTOC(final PKTOCEntry[] entries) {
        this.entries = new ArrayList<>(Arrays.asList(entries));
    }

    public List<PKTOCEntry> getEntries() {
        return Collections.unmodifiableList(entries);
    }

    public int getCount() {
        return entries.size();
    }

    public PKTOCEntry getEntry(final int index) {
        return entries.get(index);
    }

    /**
     * Returns the first entry with the given alias, or null.
     */
    public PKTOCEntry findEntryByAlias(final String alias) {
        if (alias != null) {
            for (final PKTOCEntry entry : entries) {
                if (entry != null && alias.equals(entry.getAlias())) {
                    return entry;
                }
            }
        }
        return null;
    }

    public PKContentCreator getContentCreator() {
        return contentCreator;
    }

    public void setContentCreator(final PKContentCreator contentCreator) {
        this.contentCreator = contentCreator;
    }
}
