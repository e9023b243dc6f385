/*
 * Stand-in for the manager backend (Manager Connect): the calls of ManagerBackendAPI and
 * ManagerPreviewKioskAPI under the app's base_backend_url (/manager/), each with its ids as query
 * parameters: login with the users of data/manager, their accounts, publications, issues, versions
 * and saved workspace versions, page status and notes of the workspace, attachments, and the preview
 * kiosk of a version with its package (packages/ISSUE/VERSION.pkar).
 *
 * data/manager/users.properties: EMAIL.password, EMAIL.accounts (comma-separated account ids).
 * data/manager/accounts/ACCOUNT/account.properties (name), ACCOUNT/PUBLICATION/publication.properties
 * (name), ACCOUNT/PUBLICATION/ISSUE/issue.properties: name, active, workspaceEnabled, createdAt,
 * content (its content folder, as in the catalogue), version.N.created / .active / .preview (the
 * versions), label.NAME=yyyy-MM-dd (the saved workspace versions), page.PAGE.status / .lockedBy,
 * note.PAGE.N (notes at the start); ISSUE/attachments/PAGE/ holds the attachments of a page.
 * Publications and issues carry the ids of the app's catalogue (data/catalogue): a preview opens the
 * catalogue's issue with the previewed content. Sessions, page status and notes live in memory while
 * the server runs.
 */

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ManagerHandlers {

    /** Sessions of logins: session id -> email. */
    static final Map<String, String> sessions = new ConcurrentHashMap<>();

    /** Page status set while the server runs: ISSUE/PAGE -> status. */
    static final Map<String, String> statuses = new ConcurrentHashMap<>();

    /** Notes of a page (ISSUE/PAGE): each {id, createdAt, content}; filled from the data on first use. */
    static final Map<String, List<String[]>> notes = new ConcurrentHashMap<>();

    static final AtomicInteger noteIds = new AtomicInteger();

    private ManagerHandlers() {
    }

    static File managerDir(final StandInServer server) {
        return new File(server.data, "manager");
    }

    static void json(final HttpExchange exchange, final int status, final String body) throws IOException {
        StandInServer.send(exchange, status, "application/json", body);
    }

    /**
     * Everything under /manager/: PATH?sessionId=...&ids (see ManagerBackendAPI and
     * ManagerPreviewKioskAPI).
     */
    static void manager(final StandInServer server, final HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath().substring("/manager/".length());
        final Map<String, String> query = StandInServer.query(exchange);
        if (exchange.getRequestMethod().equals("PUT")) {
            for (final String pair : new String(StandInServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
                final String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length < 2 ? "" : URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        if (path.equals("login")) {
            login(server, exchange, query);
            return;
        }
        final String email = sessions.get(query.getOrDefault("sessionId", ""));
        if (email == null) {
            json(exchange, 401, "{\"error\":\"not logged in\"}");
            return;
        }
        final List<String> accounts = Arrays.asList(StandInServer.properties(new File(managerDir(server), "users.properties"))
                .getProperty(email + ".accounts", "").split(","));
        if (path.equals("accounts")) {
            final StringBuilder list = new StringBuilder();
            for (final String account : accounts) {
                final File dir = new File(managerDir(server), "accounts/" + account);
                if (!account.isEmpty() && dir.isDirectory()) {
                    list.append(list.length() == 0 ? "" : ",").append("{\"id\":").append(StandInServer.json(account))
                            .append(",\"name\":").append(StandInServer.json(name(dir, "account"))).append('}');
                }
            }
            json(exchange, 200, "[" + list + "]");
        } else if (path.equals("publications") && accounts.contains(query.getOrDefault("accountId", ""))) {
            final StringBuilder list = new StringBuilder();
            for (final File publication : StandInServer.sorted(new File(managerDir(server), "accounts/" + query.get("accountId")), true)) {
                list.append(list.length() == 0 ? "" : ",").append("{\"id\":").append(StandInServer.json(publication.getName()))
                        .append(",\"name\":").append(StandInServer.json(name(publication, "publication")))
                        .append(",\"issuesSummary\":").append(StandInServer.json(StandInServer.sorted(publication, true).length + " issues"))
                        .append('}');
            }
            json(exchange, 200, "[" + list + "]");
        } else if (path.equals("issues") && find(server, accounts, 2, query.get("publicationId")) != null) {
            final StringBuilder list = new StringBuilder();
            for (final File issue : StandInServer.sorted(find(server, accounts, 2, query.get("publicationId")), true)) {
                final Properties i = issueProperties(issue);
                list.append(list.length() == 0 ? "" : ",").append("{\"id\":").append(StandInServer.json(issue.getName()))
                        .append(",\"name\":").append(StandInServer.json(i.getProperty("name", issue.getName())))
                        .append(",\"active\":").append(Boolean.parseBoolean(i.getProperty("active")))
                        .append(",\"workspaceEnabled\":").append(Boolean.parseBoolean(i.getProperty("workspaceEnabled")))
                        .append(",\"createdAt\":").append(StandInServer.json(i.getProperty("createdAt", ""))).append('}');
            }
            json(exchange, 200, "[" + list + "]");
        } else if (path.equals("preview/version/kiosk.xml")) {
            final String versionId = query.getOrDefault("versionId", "");
            final int dash = versionId.lastIndexOf("-v");
            final File issue = dash < 0 ? null : find(server, accounts, 3, versionId.substring(0, dash));
            previewKiosk(server, exchange, issue, issue != null && issueProperties(issue).containsKey("version." + versionId.substring(dash + 2) + ".created")
                    ? versionId.substring(dash + 1) : null, query.get("sessionId"));
        } else if (path.startsWith("packages/") && path.endsWith(".pkar")) {
            final File issue = find(server, accounts, 3, path.substring("packages/".length(), path.lastIndexOf('/')));
            ComposerHandlers.sendPackage(exchange, issue == null ? null : PackageHandlers.contentDir(server, issue.getName(), issueProperties(issue)));
        } else if (find(server, accounts, 3, query.get("issueId")) != null) {
            issue(server, exchange, find(server, accounts, 3, query.get("issueId")), path, query);
        } else {
            json(exchange, 404, "{}");
        }
    }

    /** POST login: email and password against users.properties; a new session. */
    static void login(final StandInServer server, final HttpExchange exchange, final Map<String, String> query) throws IOException {
        final String email = query.getOrDefault("email", "");
        final String password = StandInServer.properties(new File(managerDir(server), "users.properties")).getProperty(email + ".password");
        if (password == null || !password.equals(query.get("password"))) {
            json(exchange, 401, "{\"error\":\"wrong email or password\"}");
            return;
        }
        final String session = UUID.randomUUID().toString();
        sessions.put(session, email);
        json(exchange, 200, "{\"sessionID\":" + StandInServer.json(session) + "}");
    }

    static String name(final File dir, final String kind) throws IOException {
        return StandInServer.properties(new File(dir, kind + ".properties")).getProperty("name", dir.getName());
    }

    static Properties issueProperties(final File issue) throws IOException {
        return StandInServer.properties(new File(issue, "issue.properties"));
    }

    /**
     * The folder of a publication (depth 2) or issue (depth 3) of the given accounts, by its id.
     */
    static File find(final StandInServer server, final List<String> accounts, final int depth, final String id) {
        if (id == null) {
            return null;
        }
        for (final String account : accounts) {
            for (final File publication : StandInServer.sorted(new File(managerDir(server), "accounts/" + account), true)) {
                if (!account.isEmpty() && depth == 2 && publication.getName().equals(id)) {
                    return publication;
                }
                for (final File issue : StandInServer.sorted(publication, true)) {
                    if (!account.isEmpty() && depth == 3 && issue.getName().equals(id)) {
                        return issue;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The calls on one issue (issueId): versions, workspace, workspace/page[/approve|revoke|review]
     * (pageId), notes (pageId; POST adds, PUT changes noteId, DELETE removes noteId), attachments
     * and attachment (pageId, name), preview/workspace/kiosk.xml (version: a saved one, empty the
     * current state).
     */
    static void issue(final StandInServer server, final HttpExchange exchange, final File issue, final String path,
                      final Map<String, String> query) throws IOException {
        final Properties i = issueProperties(issue);
        final String method = exchange.getRequestMethod();
        final String pageId = query.getOrDefault("pageId", "");
        final String page = issue.getName() + "/" + pageId;
        if (path.equals("versions")) {
            final StringBuilder list = new StringBuilder();
            for (final String key : new TreeSet<>(i.stringPropertyNames())) {
                if (key.startsWith("version.") && key.endsWith(".created")) {
                    final String number = key.substring("version.".length(), key.length() - ".created".length());
                    list.append(list.length() == 0 ? "" : ",").append("{\"id\":").append(StandInServer.json(issue.getName() + "-v" + number))
                            .append(",\"number\":").append(number)
                            .append(",\"active\":").append(Boolean.parseBoolean(i.getProperty("version." + number + ".active")))
                            .append(",\"preview\":").append(Boolean.parseBoolean(i.getProperty("version." + number + ".preview")))
                            .append(",\"created\":").append(StandInServer.json(i.getProperty(key))).append('}');
                }
            }
            json(exchange, 200, "[" + list + "]");
        } else if (path.equals("workspace")) {
            final StringBuilder list = new StringBuilder();
            for (final String key : new TreeSet<>(i.stringPropertyNames())) {
                if (key.startsWith("label.")) {
                    list.append(list.length() == 0 ? "" : ",").append("{\"label\":").append(StandInServer.json(key.substring("label.".length())))
                            .append(",\"createdAt\":").append(millis(i.getProperty(key))).append('}');
                }
            }
            json(exchange, 200, "{\"versionList\":[" + list + "]}");
        } else if (path.startsWith("workspace/page")) {
            final String status = statuses.getOrDefault(page, i.getProperty("page." + pageId + ".status", "FREE"));
            if (!path.equals("workspace/page")) {
                if (status.equals("LOCKED")) {
                    json(exchange, 409, "{\"error\":\"the page is locked\"}");
                    return;
                }
                statuses.put(page, path.endsWith("/approve") ? "APPROVED" : path.endsWith("/review") ? "REVIEW" : "FREE");
            }
            json(exchange, 200, "{\"status\":" + StandInServer.json(statuses.getOrDefault(page, status))
                    + ",\"lockedBy\":" + StandInServer.json(i.getProperty("page." + pageId + ".lockedBy"))
                    + ",\"notesTitle\":" + StandInServer.json("Notes (" + notes(i, page).size() + ")")
                    + ",\"attachmentsTitle\":" + StandInServer.json("Attachments (" + attachments(issue, pageId).length + ")") + "}");
        } else if (path.equals("notes") && method.equals("DELETE")) {
            for (final Map.Entry<String, List<String[]>> notesOfPage : notes.entrySet()) {
                if (notesOfPage.getKey().startsWith(issue.getName() + "/")
                        && notesOfPage.getValue().removeIf(note -> note[0].equals(query.get("noteId")))) {
                    json(exchange, 200, "{}");
                    return;
                }
            }
            json(exchange, 404, "{}");
        } else if (path.equals("notes")) {
            final List<String[]> list = notes(i, page);
            if (method.equals("POST")) {
                final String[] note = {"n" + noteIds.incrementAndGet(), String.valueOf(System.currentTimeMillis()), query.getOrDefault("content", "")};
                list.add(note);
                json(exchange, 200, note(note));
            } else if (method.equals("PUT")) {
                for (final String[] note : list) {
                    if (note[0].equals(query.get("noteId"))) {
                        note[2] = query.getOrDefault("content", "");
                        json(exchange, 200, note(note));
                        return;
                    }
                }
                json(exchange, 404, "{}");
            } else {
                final StringBuilder body = new StringBuilder();
                for (final String[] note : list) {
                    body.append(body.length() == 0 ? "" : ",").append(note(note));
                }
                json(exchange, 200, "[" + body + "]");
            }
        } else if (path.equals("attachments")) {
            final StringBuilder list = new StringBuilder();
            for (final File file : attachments(issue, pageId)) {
                list.append(list.length() == 0 ? "" : ",").append("{\"name\":").append(StandInServer.json(file.getName()))
                        .append(",\"type\":").append(StandInServer.json(file.getName().substring(file.getName().lastIndexOf('.') + 1))).append('}');
            }
            json(exchange, 200, "[" + list + "]");
        } else if (path.equals("attachment")) {
            final File file = new File(issue, "attachments/" + pageId + "/" + query.getOrDefault("name", ""));
            StandInServer.send(exchange, file.isFile() && !query.getOrDefault("name", "").contains("/") ? 200 : 404, "text/plain", "");
        } else if (path.equals("preview/workspace/kiosk.xml")) {
            final String label = query.getOrDefault("version", "");
            previewKiosk(server, exchange, issue, label.isEmpty() || i.containsKey("label." + label)
                    ? "workspace" + (label.isEmpty() ? "" : "-" + label) : null, query.get("sessionId"));
        } else {
            json(exchange, 404, "{}");
        }
    }

    static File[] attachments(final File issue, final String page) {
        return StandInServer.sorted(new File(issue, "attachments/" + page), false);
    }

    /**
     * The notes of a page, seeded from note.PAGE.N of the issue on first use.
     */
    static List<String[]> notes(final Properties issue, final String page) {
        return notes.computeIfAbsent(page, key -> {
            final List<String[]> list = new CopyOnWriteArrayList<>();
            final String prefix = "note." + page.substring(page.indexOf('/') + 1) + ".";
            for (final String name : new TreeSet<>(issue.stringPropertyNames())) {
                if (name.startsWith(prefix)) {
                    list.add(new String[] {"n" + noteIds.incrementAndGet(), String.valueOf(millis(issue.getProperty("createdAt", ""))), issue.getProperty(name)});
                }
            }
            return list;
        });
    }

    static String note(final String[] note) {
        return "{\"id\":" + StandInServer.json(note[0]) + ",\"createdAt\":" + note[1] + ",\"content\":" + StandInServer.json(note[2]) + "}";
    }

    static long millis(final String date) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(date).getTime();
        } catch (final ParseException e) {
            return 0;
        }
    }

    /**
     * The kiosk of one version (vN) or workspace state of an issue: its publication with this issue
     * alone, whose package is packages/ISSUE/VERSION.pkar of the manager (with the session); 404 for an
     * unknown one.
     */
    static void previewKiosk(final StandInServer server, final HttpExchange exchange, final File issue, final String version,
                             final String session) throws IOException {
        if (issue == null || version == null) {
            StandInServer.send(exchange, 404, "text/plain", "");
            return;
        }
        final Properties i = issueProperties(issue);
        final File publication = issue.getParentFile();
        final StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kiosk>\n")
                .append("<publication publicationId=").append(StandInServer.xml(publication.getName())).append(" index=\"0\" version=\"1\">\n")
                .append("<displayData name=").append(StandInServer.xml(name(publication, "publication")))
                .append(" displayName=").append(StandInServer.xml(name(publication, "publication")))
                .append(" displayDescription=\"\" thumbnailURL=\"\">\n</displayData>\n")
                .append("<issue issueId=").append(StandInServer.xml(issue.getName()))
                .append(" version=\"1\" index=\"0\" numberOfPages=\"0\" contentLength=\"0\" pubDate=")
                .append(StandInServer.xml(i.getProperty("createdAt", "2000-01-01") + "T00:00:00.000+0000")).append(" paid=\"false\">\n")
                .append("<displayData name=").append(StandInServer.xml(i.getProperty("name", issue.getName())))
                .append(" displayName=").append(StandInServer.xml(i.getProperty("name", issue.getName())))
                .append(" displayDescription=\"\" thumbnailURL=\"\">\n</displayData>\n");
        if (PackageHandlers.contentDir(server, issue.getName(), i).isDirectory()) {
            xml.append("<contentBundle contentBundleId=").append(StandInServer.xml(issue.getName() + "-" + version))
                    .append(" version=\"1\" numberOfPages=\"0\" url=")
                    .append(StandInServer.xml(server.baseUrl() + "manager/packages/" + issue.getName() + "/" + version
                            + ".pkar?sessionId=" + session))
                    .append(" contentLength=\"0\"/>\n");
        }
        xml.append("<properties>\n</properties>\n</issue>\n<properties>\n</properties>\n</publication>\n</kiosk>\n");
        StandInServer.send(exchange, 200, "application/xml", xml.toString());
    }
}
