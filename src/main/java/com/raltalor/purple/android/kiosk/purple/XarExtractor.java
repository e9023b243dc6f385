/*
 * Post-processes a downloaded content package in its destination folder. For each pkar file in the
 * package, it unpacks the archive while reporting progress, renames the fixed-name metadata files
 * by adding the content file ID, and deletes the archive. Afterwards it appends every text-*.css
 * file into text.css. Any failure inside an archive aborts with a PostProcessingException, while
 * CSS append failures are only logged.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.google.common.io.FileWriteMode;
import com.raltalor.purple.android.content.ContentFile;
import com.raltalor.purple.android.content.ContentPackage;
import com.raltalor.purple.android.content.ContentPackageListener;
import com.raltalor.purple.android.content.InsufficientSpaceException;
import com.raltalor.purple.android.content.PostProcessingException;
import com.raltalor.purple.android.content.PostProcessor;
import com.raltalor.purple.android.content.manager.TransferProgress;
import com.raltalor.xar.XarEntry;
import com.raltalor.xar.XarFile;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOCase;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A content {@link PostProcessor} which extracts all .pkar files of a content package into the
 * destination folder and appends the content file id to the names of the extracted metadata files.
 * <p>
 * Additionally it looks for any CSS files named like text-XXXX.css and appends them all into
 * one text.css file.
 */
public class XarExtractor implements PostProcessor {

    /**
     * Logger for this class
     */
    static final Logger LOG = LoggerFactory.getLogger(XarExtractor.class);

    @Override
    public void process(final ContentPackage source, final File destination, final ContentPackageListener listener)
        throws PostProcessingException {

        // If the destination does not exist, nothing happens: no extraction, no CSS merge and no
        // error.
        if (destination.exists()) {
            Set<ContentFile> contentFiles = source.getPackageContents();
            for (ContentFile contentFile : contentFiles) {

                final String fileName = contentFile.getFileName();
                final String extension = FilenameUtils.getExtension(fileName);

                // Only files with a pkar extension, in any letter case, are unpacked. Other
                // package files stay as they are.
                if ("pkar".equalsIgnoreCase(extension)) {

                    File pkarFile = new File(destination, fileName);

                    try {
                        // This first reader only checks for an entry named like the archive
                        // itself. If one exists, the archive is renamed before extraction, for
                        // example issue.pkar with ID 42 becomes issue-42.pkar, so the two cannot
                        // clash in the same folder.
                        final XarEntry entry = new XarFile(pkarFile).getEntry(fileName);

                        if (entry != null) {
                            LOG.warn("Pkar has entry with same name as itself, renaming pkar to prevent issues");
                            final String newName = String.format("%s-%s.%s",
                                FilenameUtils.getBaseName(fileName),
                                contentFile.getId(),
                                FilenameUtils.getExtension(fileName));
                            final File destination2 = new File(destination, newName);
                            if (pkarFile.renameTo(destination2)) {
                                pkarFile = destination2;
                            } else {
                                throw new IOException("Could not rename pkarfile");
                            }
                        }

                        // Opened again so the reader uses the renamed file when a rename took
                        // place.
                        final XarFile xarFile = new XarFile(pkarFile);

                        // The sum of all entry sizes is used both for the space check and as the
                        // total behind the progress percentages.
                        long totalFileSize = 0L;
                        final List<XarEntry> entries = xarFile.getEntries();
                        for (int i = 0, n = entries.size(); i < n; i++) {
                            totalFileSize += entries.get(i).getSize();
                        }

                        long availableSize = destination.getUsableSpace();
                        // Fails before writing anything. For example, 500 MB of entries against
                        // 300 MB of usable space throws InsufficientSpaceException.
                        if (totalFileSize > availableSize) {
                            throw new InsufficientSpaceException(totalFileSize, availableSize);
                        }

                        final TransferProgress transferProgress = new TransferProgress(totalFileSize);
                        xarFile.extractAll(
                            destination,
                            true,
                            XarEntryExtractionListener.create(
                                transferProgress,
                                listener,
                                source
                            )
                        );

                        // Matches only pages.xml, toc.xml, text.css and bundle.xml. Because they
                        // are renamed below, they are not picked up again for the next archive.
                        File[] extractedFiles =
                            destination.listFiles(XarFileFilter.getInstance());

                        for (File file : extractedFiles) {
                            // toString gives the full path, but getBaseName and getExtension drop
                            // the folder. So pages.xml with ID 7 becomes pages-7.xml in the
                            // destination.
                            final String oldFileName = file.toString();
                            final String fileNameWithoutExtension = FilenameUtils.getBaseName(oldFileName);
                            final String fileExtension = FilenameUtils.getExtension(oldFileName);

                            final String newFileName = String.format("%s-%s.%s",
                                fileNameWithoutExtension,
                                contentFile.getId(),
                                fileExtension);
                            File newFile = new File(destination, newFileName);

                            // A failed rename is only logged; the file keeps its name and the loop
                            // continues.
                            if (!file.renameTo(newFile)) {
                                LOG.warn("Could not rename file {} to {}", file, newFile);
                            }
                        }

                        pkarFile.delete();
                    } catch (Exception e) {
                        // Rename, space and extraction errors alike are logged and rethrown, which
                        // stops processing of the whole package.
                        LOG.warn("Error during extraction of xar file {}: {}", pkarFile, e.getMessage(), e);
                        throw new PostProcessingException(
                            String.format("Error during extraction of xar file %s: %s", pkarFile, e.getMessage()), e);
                    }
                }
            }

            // combine all separate CSS files into one text.css
            final File[] files = destination.listFiles(
                (FileFilter) new org.apache.commons.io.filefilter.RegexFileFilter(
                    "text-.*.css",
                    IOCase.INSENSITIVE));

            // Each archive's text.css was renamed to text-<id>.css above, so text-42.css and
            // text-43.css are both matched here and joined. The unescaped dot in the pattern
            // matches any character.
            if (files != null) {
                // Parts are appended, so content already in text.css is kept. Parts are added in
                // the order listFiles returns them.
                File writeFile = new File(destination, "text.css");
                for (File cssPart : files) {
                    try {
                        com.google.common.io.Files.asCharSource(cssPart, com.google.common.base.Charsets.UTF_8)
                            .copyTo(
                                com.google.common.io.Files.asCharSink(
                                    writeFile,
                                    com.google.common.base.Charsets.UTF_8,
                                    FileWriteMode.APPEND
                                )
                            );
                    } catch (IOException e) {
                        // A failed part is skipped without its exception being logged, and the
                        // remaining parts are still appended.
                        LOG.error("Error while appending text.css");
                    }
                }
            }
        }
    }

    /**
     * Reports the progress after an entry of a pkar file was extracted.
     */
    static void onEntryExtracted(final TransferProgress progress, final ContentPackageListener listener,
        final ContentPackage source, final XarEntry entry) {
        // The size is recorded before reporting, so the percentage already counts the entry just
        // extracted.
        progress.recordBytes(entry.getSize());
        listener.onPostProcessingProgress(
            source,
            progress.getPercent(),
            progress.getSpeed(),
            progress.getRemainingTime()
        );
        LOG.trace("Extracted file: {}", entry);
    }

    /**
     * A FilenameFilter-shaped adapter for XarFileFilter. The directory is ignored and only the
     * name decides.
     */
    static boolean acceptMetadataFile(final File dir, final String filename) {
        return isMetadataFile(filename);
    }

    /**
     * Defines if a filename is that of a metadata file included in the pkar file.
     *
     * @param filename
     *      the file name
     *
     * @return true if it is a metadata file
     */
    static boolean isMetadataFile(final String filename) {
        // Compared case-insensitively with bare names. PAGES.XML matches, but pages-7.xml or a
        // name with a path does not.
        return "pages.xml".equalsIgnoreCase(filename)
            || "toc.xml".equalsIgnoreCase(filename)
            || "text.css".equalsIgnoreCase(filename)
            || "bundle.xml".equalsIgnoreCase(filename);
    }

}
