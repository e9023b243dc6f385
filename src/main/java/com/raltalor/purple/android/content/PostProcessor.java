package com.raltalor.purple.android.content;

import java.io.File;

/**
 * Interface for local implementations of post-processors.
 */
public interface PostProcessor {

    /**
     * Called to post-process downloaded content.
     *
     * @param p the package the content belongs to
     * @param f the downloaded content
     * @param listener the listener to inform about progress
     * @throws PostProcessingException if any problem occurs
     */
    void process(ContentPackage p, File f, ContentPackageListener listener) throws PostProcessingException;

}
