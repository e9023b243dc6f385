package com.raltalor.xar;

/**
 * One file or directory of a {@link XarFile}, as its table of contents describes it.
 */
public class XarEntry {

    /**
     * Notified each time an entry was extracted.
     */
    public interface OnEntryExtractedListener {

        /**
         * Called after an entry was written to the destination.
         *
         * @param entry the extracted entry
         */
        void onEntryExtracted(XarEntry entry);
    }

    private final String name;

    private final boolean directory;

    /**
     * The extracted size in bytes.
     */
    private final long size;

    /**
     * The archived (encoded) size in bytes.
     */
    final long length;

    /**
     * The offset of the archived data from the start of the heap.
     */
    final long offset;

    /**
     * The encoding style of the archived data, e.g. "application/x-gzip".
     */
    final String encoding;

    /**
     * The checksum algorithm of the extracted data, e.g. "sha1", or null if there is none.
     */
    final String checksumStyle;

    /**
     * The checksum of the extracted data as lowercase hex, or null if there is none.
     */
    final String checksum;

    XarEntry(final String name, final boolean directory, final long size, final long length, final long offset,
             final String encoding, final String checksumStyle, final String checksum) {
        this.name = name;
        this.directory = directory;
        this.size = size;
        this.length = length;
        this.offset = offset;
        this.encoding = encoding;
        this.checksumStyle = checksumStyle;
        this.checksum = checksum;
    }

    /**
     * @return the path of the entry inside the archive, with '/' between directories
     */
    public String getName() {
        return name;
    }

    public boolean isDirectory() {
        return directory;
    }

    /**
     * @return the extracted size in bytes, 0 for a directory
     */
    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        return name;
    }
}
