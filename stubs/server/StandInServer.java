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
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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
        http.start();
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/ serving " + server.data);
    }

    String setting(final String name) throws IOException {
        final String override = overrides.get(name);
        if (override != null) {
            return override;
        }
        final Properties properties = new Properties();
        try (InputStream in = new FileInputStream(new File(data, "settings.properties"))) {
            properties.load(in);
        }
        return properties.getProperty(name, "");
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
     * The app guard: the status from the settings (200 with the app configuration, 403 forbidden,
     * 426 update required with the store link as body).
     */
    void appStatus(final HttpExchange exchange) throws IOException {
        final int status = Integer.parseInt(setting("status"));
        if (status == 200) {
            final String config = "{\"appUrl\":" + json(setting("app_url"))
                    + ",\"settings\":{},\"sharing\":{}"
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
}
