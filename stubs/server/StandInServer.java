/*
 * Stand-in for the app's servers (content server, app status guard, remote app resources, ...): one
 * small HTTP server on 127.0.0.1 that answers the paths the app's Retrofit interfaces use, computed
 * from the data folder given as first argument. Its settings are data/settings.properties; a test
 * may change one for the running server with POST /settings?name=value (empty value: back to the
 * file's).
 *
 * Usage: java StandInServer DATA_DIR
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Starts one HTTP server on the loopback address, using the data folder from the first argument
 * and the port from the settings, and sends each path prefix to its handler. Every lookup through
 * setting() first checks the overrides set by POST /settings and otherwise reads
 * settings.properties again, so edits to that file take effect without a restart. The catalogue
 * XML, the resources zip and the packages are rebuilt on each request from the folders, listed in
 * name order, so the same files always give the same answers.
 */
public class StandInServer {

    final File data;

    final Map<String, String> overrides = new ConcurrentHashMap<>();

    StandInServer(final File data) {
        this.data = data;
    }

    public static void main(final String[] args) throws IOException {
        final StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "stubs/server/data"));
        final int port = Integer.parseInt(server.setting("port"));
        final HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/settings", server::settings);
        http.createContext("/appstatus", server::appStatus);
        http.createContext("/resources.zip", server::resources);
        http.createContext("/kiosk.xml", server::kiosk);
        http.createContext("/catalogue/", server::catalogueFile);
        http.createContext("/v3/entitlement/login", exchange -> EntitlementHandlers.login(server, exchange));
        http.createContext("/v3/entitlement/verify", exchange -> EntitlementHandlers.verify(server, exchange));
        http.createContext("/v3/entitlement/logout", exchange -> EntitlementHandlers.logout(server, exchange));
        http.createContext("/v3/subscription", exchange -> EntitlementHandlers.subscription(server, exchange));
        http.createContext("/deviceregistration", exchange -> DeviceRegistrationHandlers.deviceRegistration(server, exchange));
        http.createContext("/packages/", exchange -> PackageHandlers.packageFile(server, exchange));
        http.createContext("/promo/", exchange -> PromoHandlers.packageFile(server, exchange));
        http.createContext("/search", exchange -> SearchHandlers.search(server, exchange));
        http.createContext("/composer/", exchange -> ComposerHandlers.composerFile(server, exchange));
        ComposerHandlers.advertise(server);
        http.createContext("/manager/", exchange -> ManagerHandlers.manager(server, exchange));
        http.start();
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/ serving " + server.data);
    }

    String setting(final String name) throws IOException {
        final String override = overrides.get(name);
        if (override != null) {
            return override;
        }
        return properties(new File(data, "settings.properties")).getProperty(name, "");
    }

    /**
     * A properties file read as UTF-8; empty when there is no such file.
     */
    static Properties properties(final File file) throws IOException {
        final Properties properties = new Properties();
        if (file.isFile()) {
            try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                properties.load(in);
            }
        }
        return properties;
    }

    String baseUrl() throws IOException {
        return "http://127.0.0.1:" + setting("port") + "/";
    }

    static Map<String, String> query(final HttpExchange exchange) throws IOException {
        final Map<String, String> result = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            final String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            raw = raw == null ? body : raw + "&" + body;
        }
        if (raw != null) {
            for (final String pair : raw.split("&")) {
                if (!pair.isEmpty()) {
                    final int eq = pair.indexOf('=');
                    final String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    result.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return result;
    }

    static byte[] readAll(final InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void send(final HttpExchange exchange, final int status, final String contentType, final byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void send(final HttpExchange exchange, final int status, final String contentType, final String body) throws IOException {
        send(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    static String xml(final String value) {
        return "\"" + value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;") + "\"";
    }

    static String json(final String value) {
        return value == null ? "null" : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /**
     * Sets or, with an empty value, clears runtime overrides of the settings.
     */
    void settings(final HttpExchange exchange) throws IOException {
        for (final Map.Entry<String, String> entry : query(exchange).entrySet()) {
            if (entry.getValue().isEmpty()) {
                overrides.remove(entry.getKey());
            } else {
                overrides.put(entry.getKey(), entry.getValue());
            }
        }
        send(exchange, 200, "text/plain", overrides.toString());
    }

    /**
     * The app guard: the status from the settings (200 with the app configuration, its sharing texts
     * and settings from appconfig.properties; 403 forbidden, 426 update required with the store
     * link as body).
     */
    void appStatus(final HttpExchange exchange) throws IOException {
        final int status = Integer.parseInt(setting("status"));
        if (status == 200) {
            final Properties appConfig = properties(new File(data, "appconfig.properties"));
            final String config = "{\"appUrl\":" + json(setting("app_url"))
                    + ",\"settings\":" + jsonObject(appConfig, "setting.") + ",\"sharing\":" + jsonObject(appConfig, "sharing.")
                    + ",\"issueUrlPrefix\":" + json(baseUrl())
                    + ",\"resourcesUrl\":" + json(baseUrl() + "resources.zip")
                    + ",\"resourcesLastModified\":" + resourcesLastModified() + "}";
            send(exchange, 200, "application/json", config);
        } else if (status == 426) {
            send(exchange, 426, "text/plain", setting("update_url"));
        } else {
            send(exchange, status, "text/plain", "");
        }
    }

    /**
     * The entries PREFIXNAME=VALUE of the properties as a JSON object {"NAME":"VALUE",...}.
     */
    static String jsonObject(final Properties properties, final String prefix) {
        final StringBuilder json = new StringBuilder();
        for (final String key : new TreeSet<>(properties.stringPropertyNames())) {
            if (key.startsWith(prefix)) {
                json.append(json.length() == 0 ? "" : ",").append(json(key.substring(prefix.length())))
                        .append(':').append(json(properties.getProperty(key)));
            }
        }
        return "{" + json + "}";
    }

    File resourcesDir() {
        return new File(data, "resources");
    }

    /**
     * The resources' version: the setting resources_last_modified, so that a checkout's file times
     * don't change it.
     */
    long resourcesLastModified() throws IOException {
        return Long.parseLong(setting("resources_last_modified"));
    }

    /**
     * The remote app resources: the files of data/resources as a zip.
     */
    void resources(final HttpExchange exchange) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            addToZip(zip, resourcesDir(), "");
        }
        send(exchange, 200, "application/zip", bytes.toByteArray());
    }

    static void addToZip(final ZipOutputStream zip, final File dir, final String prefix) throws IOException {
        final File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (final File file : files) {
            if (file.isDirectory()) {
                addToZip(zip, file, prefix + file.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
    }

    /**
     * The catalogue folder: the setting catalogue, relative to the data folder unless absolute.
     */
    File catalogueDir() throws IOException {
        final File dir = new File(setting("catalogue"));
        return dir.isAbsolute() ? dir : new File(data, dir.getPath());
    }

    static File[] sorted(final File dir, final boolean folders) {
        final File[] files = dir.listFiles(file -> file.isDirectory() == folders);
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    static Set<String> tags(final String list) {
        final Set<String> tags = new HashSet<>();
        for (final String tag : (list == null ? "" : list).split(",")) {
            if (!tag.trim().isEmpty()) {
                tags.add(tag.trim());
            }
        }
        return tags;
    }

    /**
     * The catalogue (KioskAPI): every folder of the catalogue folder is a publication
     * (publication.properties), every folder in it an issue (issue.properties), every image in
     * either a thumbnail of that kind (thumbnail.* is the main one). With tags=a,b only the issues
     * that have one of these tags are listed.
     */
    void kiosk(final HttpExchange exchange) throws IOException {
        final Set<String> tags = tags(query(exchange).get("tags"));
        final StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kiosk>\n");
        for (final File publication : sorted(catalogueDir(), true)) {
            final Properties p = properties(new File(publication, "publication.properties"));
            xml.append("<publication publicationId=").append(xml(publication.getName()))
                    .append(" index=").append(xml(p.getProperty("index", "0")))
                    .append(" version=").append(xml(p.getProperty("version", "1"))).append(">\n");
            displayData(xml, publication, p);
            for (final File issue : sorted(publication, true)) {
                final Properties i = properties(new File(issue, "issue.properties"));
                if (!tags.isEmpty() && Collections.disjoint(tags, tags(i.getProperty("tags")))) {
                    continue;
                }
                xml.append("<issue issueId=").append(xml(issue.getName()))
                        .append(" version=").append(xml(i.getProperty("version", "1")))
                        .append(" index=").append(xml(i.getProperty("index", "0")))
                        .append(" numberOfPages=").append(xml(i.getProperty("pages", "0")))
                        .append(" contentLength=\"").append(contentLength(issue.getName(), i)).append('"')
                        .append(" pubDate=").append(xml(pubDate(i.getProperty("date", "2000-01-01"))))
                        .append(" paid=").append(xml(i.getProperty("paid", "false"))).append(">\n");
                displayData(xml, issue, i);
                xml.append(PackageHandlers.contentBundle(this, issue.getName(), i));
                xml.append(PurchaseHandlers.product(issue.getName(), i));
                xml.append(PromoHandlers.preview(this, issue.getName(), i));
                propertiesXml(xml, i);
                xml.append("</issue>\n");
            }
            xml.append(PurchaseHandlers.subscriptions(p));
            propertiesXml(xml, p);
            xml.append("</publication>\n");
        }
        xml.append(PromoHandlers.promoContent(this));
        send(exchange, 200, "application/xml", xml.append("</kiosk>\n").toString());
    }

    /**
     * A date (yyyy-MM-dd) in the catalogue's date format, at midnight UTC.
     */
    static String pubDate(final String date) throws IOException {
        final SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        final SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        in.setTimeZone(TimeZone.getTimeZone("UTC"));
        out.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return out.format(in.parse(date));
        } catch (final ParseException e) {
            throw new IOException(e);
        }
    }

    /**
     * The display data of a publication or issue folder: title and description from its
     * properties, its images as thumbnails.
     */
    void displayData(final StringBuilder xml, final File folder, final Properties properties) throws IOException {
        final String path = baseUrl() + "catalogue/" + catalogueDir().toPath().relativize(folder.toPath())
                .toString().replace(File.separatorChar, '/') + "/";
        String thumbnailUrl = "";
        final StringBuilder thumbnails = new StringBuilder();
        for (final File image : sorted(folder, false)) {
            final String name = image.getName();
            if (name.endsWith(".png") || name.endsWith(".jpg")) {
                final String kind = name.substring(0, name.lastIndexOf('.'));
                if ("thumbnail".equals(kind)) {
                    thumbnailUrl = path + name;
                }
                thumbnails.append("<thumbnail kind=").append(xml(kind)).append(" url=").append(xml(path + name)).append("/>\n");
            }
        }
        xml.append("<displayData name=").append(xml(properties.getProperty("title", folder.getName())))
                .append(" displayName=").append(xml(properties.getProperty("title", folder.getName())))
                .append(" displayDescription=").append(xml(properties.getProperty("description", "")))
                .append(" thumbnailURL=").append(xml(thumbnailUrl)).append(">\n")
                .append(thumbnails).append("</displayData>\n");
    }

    /**
     * The entries property.NAME=VALUE of a publication or issue as its properties (for example
     * property.channel=true marks a channel).
     */
    static void propertiesXml(final StringBuilder xml, final Properties properties) {
        xml.append("<properties>\n");
        for (final String key : new TreeSet<>(properties.stringPropertyNames())) {
            if (key.startsWith("property.")) {
                xml.append("<property name=").append(xml(key.substring("property.".length())))
                        .append(" value=").append(xml(properties.getProperty(key))).append("/>\n");
            }
        }
        xml.append("</properties>\n");
    }

    /**
     * The size of an issue's content: the bytes of the files in its content folder, 0 without.
     */
    long contentLength(final String issueId, final Properties issue) throws IOException {
        final File content = PackageHandlers.contentDir(this, issueId, issue);
        if (!content.isDirectory()) {
            return 0;
        }
        try (Stream<Path> files = Files.walk(content.toPath())) {
            return files.filter(Files::isRegularFile).mapToLong(file -> file.toFile().length()).sum();
        }
    }

    /**
     * A file of the catalogue folder (the thumbnails): GET /catalogue/PATH.
     */
    void catalogueFile(final HttpExchange exchange) throws IOException {
        final File dir = catalogueDir();
        final File file = new File(dir, exchange.getRequestURI().getPath().substring("/catalogue/".length()));
        if (!file.isFile() || !file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            send(exchange, 404, "text/plain", "");
            return;
        }
        final String name = file.getName();
        send(exchange, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : "application/octet-stream", Files.readAllBytes(file.toPath()));
    }
}
