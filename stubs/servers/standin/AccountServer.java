/*
 * Stand-in for the app's own account server (a sign-in service, not rebuilt): token by password
 * (POST /oauth/token, with Basic client credentials), register (POST /users) and forgot password
 * (POST /users/password_reset). Users live in memory.
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers sign-in, registration and password-reset requests from a user map held only in memory,
 * so accounts last only while this server object lives. Any Basic header passes as client
 * credentials without being checked, and every token answer carries new random tokens with a fixed
 * expires_in of 3600.
 */
public class AccountServer extends StandInServer {
    private static final class User {
        final String name;
        final String password;

        User(String name, String password) {
            this.name = name;
            this.password = password;
        }
    }

    private final Map<String, User> mUsers = new ConcurrentHashMap<>();

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        if (is(exchange, "POST", "/oauth/token")) {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            Map<String, String> form = form(exchange);
            User user = mUsers.get(String.valueOf(form.get("username")));
            if (authorization == null || !authorization.startsWith("Basic ")) {
                sendJson(exchange, 401, error("invalid_client"));
            } else if (!"password".equals(form.get("grant_type")) || user == null
                    || !user.password.equals(form.get("password"))) {
                sendJson(exchange, 400, error("invalid_grant"));
            } else {
                sendJson(exchange, 200, tokens(form.get("username"), user));
            }
        } else if (is(exchange, "POST", "/users")) {
            Map<String, String> form = form(exchange);
            String email = form.get("email");
            if (isEmpty(email) || isEmpty(form.get("password")) || isEmpty(form.get("name"))) {
                sendJson(exchange, 400, error("invalid-request"));
            } else if (mUsers.putIfAbsent(email, new User(form.get("name"), form.get("password"))) != null) {
                sendJson(exchange, 409, error("duplicate-email"));
            } else {
                sendJson(exchange, 201, tokens(email, mUsers.get(email)));
            }
        } else if (is(exchange, "POST", "/users/password_reset")) {
            sendJson(exchange, mUsers.containsKey(String.valueOf(form(exchange).get("email"))) ? 200 : 404, "{}");
        } else {
            sendJson(exchange, 404, error("not-found"));
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String error(String code) {
        JsonObject json = new JsonObject();
        json.addProperty("error", code);
        return json.toString();
    }

    private static String tokens(String email, User user) {
        JsonObject json = new JsonObject();
        json.addProperty("access_token", UUID.randomUUID().toString());
        json.addProperty("refresh_token", UUID.randomUUID().toString());
        json.addProperty("token_type", "bearer");
        json.addProperty("expires_in", 3600);
        JsonObject userJson = new JsonObject();
        userJson.addProperty("firstName", user.name);
        userJson.addProperty("email", email);
        json.add("user", userJson);
        return json.toString();
    }
}
