package com.raltalor.purple.android.commons.util;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Prepares the directories that content pages are stored in.
 */
public final class PagesLoader {

    private static final Logger logger = LoggerFactory.getLogger(PagesLoader.class);

    private PagesLoader() {
    }

    /**
     * Puts a ".nomedia" file into the directory, so the media scanner leaves the page images of
     * the content out of the device's galleries. A failure is only logged.
     */
    public static void prepareDirectory(final File directory) {
        final File noMediaFile = new File(directory, ".nomedia");
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (final IOException e) {
                logger.warn("Could not create {}: {}", noMediaFile, e.getMessage());
            }
        }
    }
}
