/*
 * The issue packages of the stand-in server: each issue's package is its content folder packed as a
 * xar archive (.pkar, the format com.raltalor.xar.XarFile reads), served with range requests so that
 * a download resumes where it stopped.
 *
 * An issue's content folder is the key content of its issue.properties (relative to data/content, or
 * absolute), else data/content/ISSUE_ID. The catalogue lists a package as the issue's contentBundle
 * (url packages/ISSUE_ID.pkar, its exact length, the issue's version) when the folder exists.
 */

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class PackageHandlers {

    private PackageHandlers() {
    }

    /**
     * The content folder of an issue, from its properties.
     */
    static File contentDir(final StandInServer server, final String issueId, final Properties issue) {
        final File dir = new File(issue.getProperty("content", issueId));
        return dir.isAbsolute() ? dir : new File(server.data, "content/" + dir.getPath());
    }

    /**
     * The contentBundle element of an issue in the catalogue; empty when it has no content folder.
     */
    static String contentBundle(final StandInServer server, final String issueId, final Properties issue) throws IOException {
        final File dir = contentDir(server, issueId, issue);
        if (!dir.isDirectory()) {
            return "";
        }
        return "<contentBundle contentBundleId=" + StandInServer.xml(issueId)
                + " version=" + StandInServer.xml(issue.getProperty("version", "1"))
                + " numberOfPages=" + StandInServer.xml(issue.getProperty("pages", "0"))
                + " url=" + StandInServer.xml("packages/" + issueId + ".pkar")
                + " contentLength=\"" + pack(dir).length + "\"/>\n";
    }

    /**
     * GET /packages/ISSUE_ID.pkar: the issue's package; with "Range: bytes=FROM-[TO]" the part asked
     * for (206), 416 past its end; 404 for an unknown issue or one without content folder. The
     * setting package_rate (bytes a second) makes the line slow; empty or 0 sends at once.
     */
    static void packageFile(final StandInServer server, final HttpExchange exchange) throws IOException {
        final String name = exchange.getRequestURI().getPath().substring("/packages/".length());
        final String issueId = name.endsWith(".pkar") ? name.substring(0, name.length() - ".pkar".length()) : "";
        File dir = null;
        for (final File publication : StandInServer.sorted(server.catalogueDir(), true)) {
            final File issue = new File(publication, issueId);
            if (!issueId.isEmpty() && !issueId.contains("/") && issue.isDirectory()) {
                dir = contentDir(server, issueId, StandInServer.properties(new File(issue, "issue.properties")));
            }
        }
        if (dir == null || !dir.isDirectory()) {
            StandInServer.send(exchange, 404, "text/plain", "");
            return;
        }
        final byte[] archive = pack(dir);
        final String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        int to = archive.length - 1;
        int status = 200;
        if (range != null && range.startsWith("bytes=")) {
            final String[] bounds = range.substring("bytes=".length()).split("-", -1);
            from = Integer.parseInt(bounds[0].trim());
            if (!bounds[1].trim().isEmpty()) {
                to = Math.min(to, Integer.parseInt(bounds[1].trim()));
            }
            if (from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + archive.length);
                StandInServer.send(exchange, 416, "text/plain", "");
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + archive.length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        final byte[] body = new byte[to - from + 1];
        System.arraycopy(archive, from, body, 0, body.length);
        final int rate = server.setting("package_rate").isEmpty() ? 0 : Integer.parseInt(server.setting("package_rate"));
        if (rate <= 0) {
            StandInServer.send(exchange, status, "application/octet-stream", body);
            return;
        }
        // a slow line: rate bytes a second, in tenths of a second
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int offset = 0; offset < body.length; offset += Math.max(1, rate / 10)) {
                out.write(body, offset, Math.min(Math.max(1, rate / 10), body.length - offset));
                out.flush();
                Thread.sleep(100);
            }
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The xar archive of a folder: header (magic "xar!", header size 28, version 1, the compressed
     * and plain lengths of the table of contents, no checksum), the zlib-compressed XML table of
     * contents, then the heap with each file's data zlib-compressed, with its SHA-1. The same folder
     * always gives the same bytes, so a download can be resumed.
     */
    static byte[] pack(final File dir) throws IOException {
        final StringBuilder toc = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<xar>\n<toc>\n");
        final ByteArrayOutputStream heap = new ByteArrayOutputStream();
        addFiles(dir, toc, heap, new int[] {0});
        toc.append("</toc>\n</xar>\n");
        final byte[] plainToc = toc.toString().getBytes(StandardCharsets.UTF_8);
        final byte[] compressedToc = deflate(plainToc);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final java.io.DataOutputStream header = new java.io.DataOutputStream(out);
        header.writeInt(0x78617221);
        header.writeShort(28);
        header.writeShort(1);
        header.writeLong(compressedToc.length);
        header.writeLong(plainToc.length);
        header.writeInt(0);
        header.write(compressedToc);
        heap.writeTo(header);
        header.flush();
        return out.toByteArray();
    }

    private static void addFiles(final File dir, final StringBuilder toc, final ByteArrayOutputStream heap, final int[] id)
            throws IOException {
        for (final boolean folders : new boolean[] {false, true}) {
            for (final File file : StandInServer.sorted(dir, folders)) {
                toc.append("<file id=\"").append(++id[0]).append("\">\n<name>")
                        .append(file.getName().replace("&", "&amp;").replace("<", "&lt;")).append("</name>\n");
                if (folders) {
                    toc.append("<type>directory</type>\n");
                    addFiles(file, toc, heap, id);
                } else {
                    final byte[] plain = Files.readAllBytes(file.toPath());
                    final byte[] data = deflate(plain);
                    toc.append("<type>file</type>\n<data>\n<length>").append(data.length).append("</length>\n<offset>")
                            .append(heap.size()).append("</offset>\n<size>").append(plain.length)
                            .append("</size>\n<encoding style=\"application/x-gzip\"/>\n")
                            .append("<extracted-checksum style=\"sha1\">").append(sha1(plain))
                            .append("</extracted-checksum>\n</data>\n");
                    heap.write(data);
                }
                toc.append("</file>\n");
            }
        }
    }

    private static byte[] deflate(final byte[] plain) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (OutputStream deflater = new DeflaterOutputStream(out, new Deflater(Deflater.BEST_COMPRESSION))) {
            deflater.write(plain);
        }
        return out.toByteArray();
    }

    private static String sha1(final byte[] data) throws IOException {
        try {
            final StringBuilder hex = new StringBuilder();
            for (final byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (final NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
