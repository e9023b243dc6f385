package com.raltalor.xar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads an archive in the xar format: a big-endian header starting with the magic "xar!", then the
 * zlib-compressed XML table of contents, then the heap holding the data of the files. A file's data
 * is stored either as is ("application/octet-stream") or zlib-compressed ("application/x-gzip").
 */
public class XarFile {

    private static final int MAGIC = 0x78617221;

    private final File file;

    /**
     * The position of the heap in the archive file.
     */
    private final long heapOffset;

    private final List<XarEntry> entries;

    /**
     * Reads the header and the table of contents of an archive.
     *
     * @param file the archive
     * @throws IOException if the file cannot be read or is no xar archive
     */
    public XarFile(final File file) throws IOException {
        this.file = file;
        final DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            if (in.readInt() != MAGIC) {
                throw new IOException("Not a xar archive: " + file);
            }
            final int headerSize = in.readUnsignedShort();
            in.readUnsignedShort(); // version
            final long tocLengthCompressed = in.readLong();
            in.readLong(); // uncompressed length of the table of contents
            in.skipBytes(headerSize - 24);
            final byte[] toc = new byte[(int) tocLengthCompressed];
            in.readFully(toc);
            this.heapOffset = headerSize + tocLengthCompressed;
            this.entries = Collections.unmodifiableList(readEntries(toc));
        } finally {
            in.close();
        }
    }

    /**
     * @return all files and directories of the archive, each directory before its contents
     */
    public List<XarEntry> getEntries() {
        return entries;
    }

    /**
     * @param name the path of the entry inside the archive
     * @return the entry with that path, or null if there is none
     */
    public XarEntry getEntry(final String name) {
        for (XarEntry entry : entries) {
            if (entry.getName().equals(name)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Extracts all entries into a directory, keeping their paths.
     *
     * @param destination the directory to extract to
     * @param check       whether to verify each file's data against its extracted checksum
     * @param listener    notified after each entry
     * @throws IOException if an entry cannot be read or written, lies outside the directory, or a
     *                     checksum does not match
     */
    public void extractAll(final File destination, final boolean check, final XarEntry.OnEntryExtractedListener listener)
        throws IOException {
        final RandomAccessFile archive = new RandomAccessFile(file, "r");
        try {
            final String destinationPath = destination.getCanonicalPath() + File.separator;
            for (XarEntry entry : entries) {
                final File target = new File(destination, entry.getName());
                if (!target.getCanonicalPath().startsWith(destinationPath)) {
                    throw new IOException("Entry outside the destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!target.isDirectory() && !target.mkdirs()) {
                        throw new IOException("Could not create directory " + target);
                    }
                } else {
                    final File parent = target.getParentFile();
                    if (!parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("Could not create directory " + parent);
                    }
                    extract(archive, entry, target, check);
                }
                listener.onEntryExtracted(entry);
            }
        } finally {
            archive.close();
        }
    }

    private void extract(final RandomAccessFile archive, final XarEntry entry, final File target, final boolean check)
        throws IOException {
        archive.seek(heapOffset + entry.offset);
        final InputStream archived = new HeapInputStream(archive, entry.length);
        final InputStream in;
        if ("application/x-gzip".equals(entry.encoding)) {
            in = new InflaterInputStream(archived);
        } else if (entry.encoding == null || "application/octet-stream".equals(entry.encoding)) {
            in = archived;
        } else {
            throw new IOException("Unsupported encoding " + entry.encoding + " of " + entry.getName());
        }
        final MessageDigest digest = check && entry.checksum != null ? createDigest(entry.checksumStyle) : null;
        OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
        if (digest != null) {
            out = new DigestOutputStream(out, digest);
        }
        try {
            final byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
        }
        if (digest != null && !entry.checksum.equalsIgnoreCase(toHex(digest.digest()))) {
            throw new IOException("Checksum mismatch of " + entry.getName());
        }
    }

    private static List<XarEntry> readEntries(final byte[] toc) throws IOException {
        final Document document;
        try {
            final DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // External entities and DTDs read as empty, so the table of contents reads no other file.
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            document = builder.parse(new InflaterInputStream(new ByteArrayInputStream(toc)));
        } catch (Exception e) {
            throw new IOException("Could not read the table of contents", e);
        }
        final List<XarEntry> entries = new ArrayList<>();
        final Element tocElement = child(document.getDocumentElement(), "toc");
        if (tocElement != null) {
            addEntries(tocElement, "", entries);
        }
        return entries;
    }

    /**
     * Adds the file elements below a parent element, each followed by the files it contains.
     */
    private static void addEntries(final Element parent, final String path, final List<XarEntry> entries) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && "file".equals(node.getNodeName())) {
                final Element fileElement = (Element) node;
                final String name = path + text(child(fileElement, "name"));
                final boolean directory = "directory".equals(text(child(fileElement, "type")));
                final Element data = child(fileElement, "data");
                if (data != null) {
                    final Element encoding = child(data, "encoding");
                    final Element checksum = child(data, "extracted-checksum");
                    entries.add(new XarEntry(name, directory,
                        Long.parseLong(text(child(data, "size"))),
                        Long.parseLong(text(child(data, "length"))),
                        Long.parseLong(text(child(data, "offset"))),
                        encoding != null ? encoding.getAttribute("style") : null,
                        checksum != null ? checksum.getAttribute("style") : null,
                        checksum != null ? text(checksum) : null));
                } else {
                    entries.add(new XarEntry(name, directory, 0L, 0L, 0L, null, null, null));
                }
                addEntries(fileElement, name + "/", entries);
            }
        }
    }

    private static Element child(final Element parent, final String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(node.getNodeName())) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String text(final Element element) {
        return element != null ? element.getTextContent().trim() : "";
    }

    private static MessageDigest createDigest(final String style) throws IOException {
        try {
            return MessageDigest.getInstance(style.toUpperCase(Locale.ENGLISH));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException("Unsupported checksum " + style, e);
        }
    }

    private static String toHex(final byte[] bytes) {
        final StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    /**
     * Reads a given number of bytes from the current position of the archive.
     */
    private static class HeapInputStream extends InputStream {

        private final RandomAccessFile archive;

        private long remaining;

        HeapInputStream(final RandomAccessFile archive, final long length) {
            this.archive = archive;
            this.remaining = length;
        }

        @Override
        public int read() throws IOException {
            if (remaining <= 0) {
                return -1;
            }
            remaining--;
            return archive.read();
        }

        @Override
        public int read(final byte[] b, final int off, final int len) throws IOException {
            if (remaining <= 0) {
                return -1;
            }
            final int read = archive.read(b, off, (int) Math.min(len, remaining));
            if (read > 0) {
                remaining -= read;
            }
            return read;
        }
    }
}
