/*
 * Entitlement login (EntitlementAPI) and subscription check (SubscriptionAPI) of the stand-in
 * server: accounts and tokens from data/entitlement, valid codes and receipts from
 * data/subscription. Tokens issued by a login live while the server runs.
 */

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class EntitlementHandlers {

    /** Tokens issued or ended while the server runs: token -> login ("" once logged out). */
    static final Map<String, String> tokens = new ConcurrentHashMap<>();

    static Properties accounts(final StandInServer server) throws IOException {
        return StandInServer.properties(new File(server.data, "entitlement/accounts.properties"));
    }

    /** The login a token belongs to, or null. */
    static String login(final StandInServer server, final String token) throws IOException {
        if (token == null || token.isEmpty()) {
            return null;
        }
        String login = tokens.get(token);
        if (login == null) {
            login = StandInServer.properties(new File(server.data, "entitlement/tokens.properties")).getProperty(token);
        }
        return login == null || login.isEmpty() || accounts(server).getProperty(login + ".password") == null ? null : login;
    }

    static String token(final HttpExchange exchange, final Map<String, String> query) {
        final String header = exchange.getRequestHeaders().getFirst("Authorization");
        final String token = query.get("token");
        return token != null ? token : header != null && header.startsWith("Token ") ? header.substring(6) : null;
    }

    static void error(final HttpExchange exchange, final int status, final int code, final String message) throws IOException {
        StandInServer.send(exchange, status, "application/json",
                "{\"errorCode\":" + code + ",\"errorMessage\":" + StandInServer.json(message) + "}");
    }

    static void loggedIn(final StandInServer server, final HttpExchange exchange, final String login, final String token) throws IOException {
        final StringBuilder roles = new StringBuilder();
        for (final String role : list(accounts(server).getProperty(login + ".roles"))) {
            roles.append(roles.length() == 0 ? "" : ",").append(StandInServer.json(role));
        }
        StandInServer.send(exchange, 200, "application/json",
                "{\"accessToken\":" + StandInServer.json(token) + ",\"roles\":[" + roles + "]}");
    }

    /** POST v3/entitlement/login: credential, or username and password. */
    static void login(final StandInServer server, final HttpExchange exchange) throws IOException {
        final Map<String, String> query = StandInServer.query(exchange);
        final Properties accounts = accounts(server);
        String login = null;
        if (query.containsKey("credential")) {
            for (final String name : accounts.stringPropertyNames()) {
                if (name.endsWith(".credential") && accounts.getProperty(name).equals(query.get("credential"))) {
                    login = name.substring(0, name.length() - ".credential".length());
                }
            }
            if (login == null) {
                error(exchange, 401, 2, "Unknown credential");
                return;
            }
        } else {
            login = query.getOrDefault("username", "");
            final String password = accounts.getProperty(login + ".password");
            if (password == null) {
                error(exchange, 401, 2, "Unknown user");
                return;
            }
            if (!password.equals(query.get("password"))) {
                error(exchange, 401, 5, "Wrong password");
                return;
            }
        }
        final String token = UUID.randomUUID().toString();
        tokens.put(token, login);
        loggedIn(server, exchange, login, token);
    }

    /** GET v3/entitlement/verify?token=: the token's login, or 403 once the token is no longer valid. */
    static void verify(final StandInServer server, final HttpExchange exchange) throws IOException {
        final String token = token(exchange, StandInServer.query(exchange));
        final String login = login(server, token);
        if (login == null) {
            error(exchange, 403, 4, "Token not valid");
            return;
        }
        loggedIn(server, exchange, login, token);
    }

    /** POST v3/entitlement/logout: ends the token. */
    static void logout(final StandInServer server, final HttpExchange exchange) throws IOException {
        final String token = token(exchange, StandInServer.query(exchange));
        if (token != null) {
            tokens.put(token, "");
        }
        StandInServer.send(exchange, 200, "application/json", "{}");
    }

    /**
     * GET v3/subscription (providerType, receipt, productId): subscriptionCode checks the
     * comma-separated codes against data/subscription/codes.properties (the unknown ones come back
     * as invalidReceiptPart), entitlement checks the access token (403 when not valid), any other
     * provider checks the store receipt against data/subscription/receipts.properties (402 when
     * not found). The answer lists the issues covered.
     */
    static void subscription(final StandInServer server, final HttpExchange exchange) throws IOException {
        final Map<String, String> query = StandInServer.query(exchange);
        final String provider = query.getOrDefault("providerType", "");
        final String receipt = query.getOrDefault("receipt", "");
        final Set<String> issues = new LinkedHashSet<>();
        final List<String> invalid = new ArrayList<>();
        if ("subscriptionCode".equals(provider)) {
            final Properties codes = StandInServer.properties(new File(server.data, "subscription/codes.properties"));
            for (final String code : list(receipt)) {
                if (codes.getProperty(code) == null) {
                    invalid.add(code);
                } else {
                    issues.addAll(issues(server, codes.getProperty(code)));
                }
            }
        } else if ("entitlement".equals(provider)) {
            final String login = login(server, receipt);
            if (login == null) {
                error(exchange, 403, 4, "Token not valid");
                return;
            }
            issues.addAll(issues(server, accounts(server).getProperty(login + ".issues")));
        } else {
            final String covered = StandInServer.properties(new File(server.data, "subscription/receipts.properties")).getProperty(receipt);
            if (receipt.isEmpty() || covered == null) {
                error(exchange, 402, 1, "Receipt not valid");
                return;
            }
            issues.addAll(issues(server, covered));
        }
        final StringBuilder json = new StringBuilder("{\"availableIssues\":[");
        for (final String issue : issues) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append(StandInServer.json(issue));
        }
        final long now = System.currentTimeMillis();
        json.append("],\"startDate\":").append(now - 86400000L).append(",\"endDate\":").append(now + 365L * 86400000L);
        if (!invalid.isEmpty()) {
            json.append(",\"invalidReceiptPart\":").append(StandInServer.json(String.join(",", invalid)));
        }
        StandInServer.send(exchange, 200, "application/json", json.append('}').toString());
    }

    /** The issue ids of a list; * stands for every issue of the catalogue. */
    static List<String> issues(final StandInServer server, final String list) throws IOException {
        if (!"*".equals(list)) {
            return list(list);
        }
        final List<String> all = new ArrayList<>();
        final File[] publications = server.catalogueDir().listFiles(File::isDirectory);
        for (final File publication : publications == null ? new File[0] : publications) {
            final File[] issues = publication.listFiles(File::isDirectory);
            for (final File issue : issues == null ? new File[0] : issues) {
                all.add(issue.getName());
            }
        }
        return all;
    }

    static List<String> list(final String value) {
        final List<String> result = new ArrayList<>();
        for (final String item : Arrays.asList(value == null ? new String[0] : value.split(","))) {
            if (!item.trim().isEmpty()) {
                result.add(item.trim());
            }
        }
        return result;
    }
}
