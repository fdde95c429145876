/*
 * Small working replacement of Fitbit's API: POST /oauth2/token exchanges an authorization code
 * (with Basic client credentials) for fresh tokens, and POST /1/user/-/foods/log/water.json, with
 * a Bearer token it gave, keeps the logged amount and unit under the day. loggedWater(day) reads
 * them; setUnavailable(true) makes it answer 503, as during an outage.
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FitbitServer extends StandInServer {
    private final Set<String> mAccessTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, List<String>> mWaterLogs = new ConcurrentHashMap<>();
    private volatile boolean mUnavailable;

    public void setUnavailable(boolean unavailable) {
        mUnavailable = unavailable;
    }

    /** The water logged for a day (yyyy-MM-dd), each as "amount unit". */
    public List<String> loggedWater(String day) {
        List<String> logs = mWaterLogs.get(day);
        return logs == null ? Collections.<String>emptyList() : new ArrayList<>(logs);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        if (mUnavailable) {
            sendJson(exchange, 503, "{\"errors\":[{\"errorType\":\"system\"}]}");
        } else if (is(exchange, "POST", "/oauth2/token")) {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            Map<String, String> form = form(exchange);
            String code = form.get("code");
            if (authorization == null || !authorization.startsWith("Basic ")) {
                sendJson(exchange, 401, "{\"errors\":[{\"errorType\":\"invalid_client\"}]}");
            } else if (!"authorization_code".equals(form.get("grant_type")) || code == null || code.isEmpty()) {
                sendJson(exchange, 400, "{\"errors\":[{\"errorType\":\"invalid_grant\"}]}");
            } else {
                String accessToken = UUID.randomUUID().toString();
                // Access tokens are never dropped, so one stays valid past the expires_in it
                // reports, while Fitbit rejects an access token once it has expired.
                mAccessTokens.add(accessToken);
                JsonObject json = new JsonObject();
                json.addProperty("access_token", accessToken);
                json.addProperty("refresh_token", UUID.randomUUID().toString());
                json.addProperty("token_type", "Bearer");
                json.addProperty("expires_in", 28800);
                json.addProperty("scope", "nutrition");
                json.addProperty("user_id", "-");
                sendJson(exchange, 200, json.toString());
            }
        } else if (is(exchange, "POST", "/1/user/-/foods/log/water.json")) {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            Map<String, String> form = form(exchange);
            if (authorization == null || !mAccessTokens.contains(authorization.replaceFirst("^Bearer ", ""))) {
                sendJson(exchange, 401, "{\"errors\":[{\"errorType\":\"invalid_token\"}]}");
            } else if (form.get("date") == null || form.get("unit") == null || form.get("amount") == null) {
                sendJson(exchange, 400, "{\"errors\":[{\"errorType\":\"validation\"}]}");
            } else {
                mWaterLogs.computeIfAbsent(form.get("date"), d -> Collections.synchronizedList(new ArrayList<String>()))
                        .add(form.get("amount") + " " + form.get("unit"));
                JsonObject waterLog = new JsonObject();
                waterLog.addProperty("amount", Double.parseDouble(form.get("amount")));
                waterLog.addProperty("logId", UUID.randomUUID().hashCode() & 0x7fffffff);
                JsonObject json = new JsonObject();
                json.add("waterLog", waterLog);
                sendJson(exchange, 201, json.toString());
            }
        } else {
            sendJson(exchange, 404, "{\"errors\":[{\"errorType\":\"not_found\"}]}");
        }
    }
}
