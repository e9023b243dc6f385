import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Device registration (PushRegistrationAPI): POST /deviceregistration?token=T registers a push
 * token, GET /deviceregistration lists the registered tokens (JSON array). The tokens are kept in
 * memory for the server's run.
 */
public class DeviceRegistrationHandlers {

    private static final Set<String> TOKENS = new LinkedHashSet<>();

    static void deviceRegistration(final StandInServer server, final HttpExchange exchange) throws IOException {
        final String token = StandInServer.query(exchange).get("token");
        if ("POST".equals(exchange.getRequestMethod())) {
            if (token == null || token.isEmpty()) {
                StandInServer.send(exchange, 400, "application/json", "{\"error\":\"token missing\"}");
                return;
            }
            synchronized (TOKENS) {
                TOKENS.add(token);
            }
            StandInServer.send(exchange, 200, "application/json", "{\"token\":" + StandInServer.json(token) + "}");
            return;
        }
        final List<String> tokens;
        synchronized (TOKENS) {
            tokens = new ArrayList<>(TOKENS);
        }
        final StringBuilder body = new StringBuilder("[");
        for (final String each : tokens) {
            body.append(body.length() > 1 ? "," : "").append(StandInServer.json(each));
        }
        StandInServer.send(exchange, 200, "application/json", body.append(']').toString());
    }
}
