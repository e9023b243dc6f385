/*
 * The promotional content of the stand-in server's catalogue (KioskAPI): the kiosk's promo teaser
 * and the issues' previews, each a storytelling content folder packed into a package like an
 * issue's (PackageHandlers.pack).
 *
 * The promo is the file promo.properties of the catalogue folder: id (the promo's name, which the
 * app takes as its id and package id; default promo), title, description, version, date
 * (yyyy-MM-dd), pages and content (its content folder, relative to data/content or absolute;
 * default the id). Without that file the catalogue carries no promo.
 *
 * An issue's preview is the key preview of its issue.properties: the content folder of the preview
 * (relative to data/content or absolute); the preview's id is ISSUE-preview, its version the
 * issue's, its pages previewPages (default the issue's pages).
 *
 * GET /promo/ID.pkar is the package of the promo or of a preview (range requests answered as for
 * the issues' packages), 404 for any other id.
 */

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

public class PromoHandlers {

    private PromoHandlers() {
    }

    static Properties promo(final StandInServer server) throws IOException {
        return StandInServer.properties(new File(server.catalogueDir(), "promo.properties"));
    }

    static File contentDir(final StandInServer server, final String folder) {
        final File dir = new File(folder);
        return dir.isAbsolute() ? dir : new File(server.data, "content/" + dir.getPath());
    }

    /**
     * The promoContent element of the catalogue: the promo of promo.properties with its package;
     * empty without that file.
     */
    static String promoContent(final StandInServer server) throws IOException {
        final Properties promo = promo(server);
        if (promo.isEmpty()) {
            return "";
        }
        final String id = promo.getProperty("id", "promo");
        return "<promoContent pubDate=" + StandInServer.xml(StandInServer.pubDate(promo.getProperty("date", "2000-01-01")))
                + content(id, promo.getProperty("title", id), promo.getProperty("description", ""),
                promo.getProperty("version", "1"), promo.getProperty("pages", "0"), contentDir(server, promo.getProperty("content", id)))
                + "</promoContent>\n";
    }

    /**
     * The preview element of an issue (issue.properties preview); empty when it has none.
     */
    static String preview(final StandInServer server, final String issueId, final Properties issue) throws IOException {
        final String folder = issue.getProperty("preview", "");
        if (folder.isEmpty()) {
            return "";
        }
        final String id = issueId + "-preview";
        return "<preview nodeId=" + StandInServer.xml(id)
                + content(id, issue.getProperty("title", issueId), issue.getProperty("description", ""),
                issue.getProperty("version", "1"), issue.getProperty("previewPages", issue.getProperty("pages", "0")),
                contentDir(server, folder))
                + "</preview>\n";
    }

    /**
     * The attributes, display data and content bundle of a promo or preview with the given id.
     */
    private static String content(final String id, final String title, final String description, final String version,
                                  final String pages, final File dir) throws IOException {
        final long length = dir.isDirectory() ? PackageHandlers.pack(dir).length : 0;
        return " version=" + StandInServer.xml(version) + " numberOfPages=" + StandInServer.xml(pages)
                + " contentLength=\"" + length + "\">\n"
                + "<displayData name=" + StandInServer.xml(id) + " displayName=" + StandInServer.xml(title)
                + " displayDescription=" + StandInServer.xml(description) + " thumbnailURL=\"\"/>\n"
                + "<contentBundle contentBundleId=" + StandInServer.xml(id) + " version=" + StandInServer.xml(version)
                + " numberOfPages=" + StandInServer.xml(pages) + " url=" + StandInServer.xml("promo/" + id + ".pkar")
                + " contentLength=\"" + length + "\"/>\n";
    }

    /**
     * GET /promo/ID.pkar: the package of the promo or of an issue's preview; with "Range:
     * bytes=FROM-" the rest from there (206).
     */
    static void packageFile(final StandInServer server, final HttpExchange exchange) throws IOException {
        final String name = exchange.getRequestURI().getPath().substring("/promo/".length());
        final String id = name.endsWith(".pkar") ? name.substring(0, name.length() - ".pkar".length()) : "";
        final Properties promo = promo(server);
        File dir = null;
        if (!promo.isEmpty() && id.equals(promo.getProperty("id", "promo"))) {
            dir = contentDir(server, promo.getProperty("content", id));
        }
        for (final File publication : StandInServer.sorted(server.catalogueDir(), true)) {
            for (final File issue : StandInServer.sorted(publication, true)) {
                final String preview = StandInServer.properties(new File(issue, "issue.properties")).getProperty("preview", "");
                if (id.equals(issue.getName() + "-preview") && !preview.isEmpty()) {
                    dir = contentDir(server, preview);
                }
            }
        }
        if (dir == null || !dir.isDirectory()) {
            StandInServer.send(exchange, 404, "text/plain", "");
            return;
        }
        final byte[] archive = PackageHandlers.pack(dir);
        final String range = exchange.getRequestHeaders().getFirst("Range");
        final int from = range != null && range.startsWith("bytes=")
                ? Integer.parseInt(range.substring("bytes=".length(), range.indexOf('-')).trim()) : 0;
        if (from >= archive.length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + archive.length);
            StandInServer.send(exchange, 416, "text/plain", "");
            return;
        }
        final byte[] body = new byte[archive.length - from];
        System.arraycopy(archive, from, body, 0, body.length);
        if (range != null) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (archive.length - 1) + "/" + archive.length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        StandInServer.send(exchange, range != null ? 206 : 200, "application/octet-stream", body);
    }
}
