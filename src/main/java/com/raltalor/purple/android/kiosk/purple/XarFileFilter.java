/*
 * A shared, stateless filename filter that accepts only the fixed metadata names checked by
 * XarExtractor.acceptMetadataFile. It selects the extracted files that get the content ID added to
 * their names.
 */
package com.raltalor.purple.android.kiosk.purple;

import java.io.File;
import java.io.FilenameFilter;

final class XarFileFilter implements FilenameFilter {

    private static final XarFileFilter INSTANCE = new XarFileFilter();

    private XarFileFilter() {
    }

    public static FilenameFilter getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean accept(final File dir, final String filename) {
        return XarExtractor.acceptMetadataFile(dir, filename);
    }
}
