/*
 * Small working replacement of MyFitnessPal's site: GET /account/login shows a login form with an
 * authenticity_token; POST /account/login with that token and a known username and password (from
 * the mfp-users.txt file it ships) sets a remember_me cookie; POST /food/add_cup and
 * /food/remove_cup change the logged-in user's cup count for the day and answer a page where the
 * count follows the first closing </a>. cups(user, day) reads a count.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpCookie;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Imitates the site's login and water-cup pages, with all state held in memory. Passwords come
 * from the bundled mfp-users.txt as name:password lines, and lines starting with # are skipped.
 * Each login form issues an authenticity token that is good for one use. A successful login maps a
 * random remember_me cookie to the user. Each cup post changes that user's count for the given day
 * by one and answers a minimal page.
 */
public class MyFitnessPalServer extends StandInServer {
    public static final String HOST = "www.myfitnesspal.com";

    private final Map<String, String> mPasswords = new HashMap<>();
    private final Set<String> mAuthenticityTokens = ConcurrentHashMap.newKeySet();
    /** remember_me cookie value to user name. */
    private final Map<String, String> mSessions = new ConcurrentHashMap<>();
    /** "user day" to cups. */
    private final Map<String, Integer> mCups = new ConcurrentHashMap<>();

    public MyFitnessPalServer() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                MyFitnessPalServer.class.getResourceAsStream("mfp-users.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                int colon = line.indexOf(':');
                if (colon > 0 && !line.startsWith("#")) {
                    mPasswords.put(line.substring(0, colon), line.substring(colon + 1));
                }
            }
        }
    }

    /** The site's address under its own host name, which the hosts file maps to this machine. */
    @Override
    public String url() {
        return url(HOST);
    }

    public int cups(String user, String day) {
        Integer cups = mCups.get(user + " " + day);
        return cups == null ? 0 : cups;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (is(exchange, "GET", "/account/login")) {
            sendLoginPage(exchange);
        } else if (is(exchange, "POST", "/account/login")) {
            Map<String, String> form = form(exchange);
            String user = form.get("username");
            if (mAuthenticityTokens.remove(String.valueOf(form.get("authenticity_token")))
                    && user != null && mPasswords.containsKey(user)
                    && mPasswords.get(user).equals(form.get("password"))) {
                String session = UUID.randomUUID().toString();
                mSessions.put(session, user);
                exchange.getResponseHeaders().add("Set-Cookie",
                        "remember_me=" + session + "; Path=/; Max-Age=1209600; HttpOnly");
                send(exchange, 200, "text/html", "<html><body>Welcome back, " + user + "</body></html>");
            } else {
                sendLoginPage(exchange);
            }
        } else if ("POST".equals(exchange.getRequestMethod())
                && ("/food/add_cup".equals(path) || "/food/remove_cup".equals(path))) {
            String user = mSessions.get(String.valueOf(cookie(exchange, "remember_me")));
            String day = form(exchange).get("date");
            if (user == null) {
                send(exchange, 401, "text/html", "<html><body>Please log in</body></html>");
            } else if (day == null) {
                send(exchange, 400, "text/html", "<html><body>Missing date</body></html>");
            } else {
                int cups = mCups.merge(user + " " + day, path.endsWith("add_cup") ? 1 : -1,
                        (a, b) -> Math.max(0, a + b));
                send(exchange, 200, "text/html", "<html><body><div class=\"water\"><a href=\"/food/water?date="
                        + day + "\">Water</a> " + cups + " cups</div></body></html>");
            }
        } else {
            send(exchange, 404, "text/html", "<html><body>Not found</body></html>");
        }
    }

    private void sendLoginPage(HttpExchange exchange) throws IOException {
        String token = UUID.randomUUID().toString();
        mAuthenticityTokens.add(token);
        send(exchange, 200, "text/html", "<html><body><form action=\"/account/login\" method=\"post\">\n"
                + "<input name=\"authenticity_token\" type=\"hidden\" value=\"" + token + "\">\n"
                + "<input name=\"username\">\n<input name=\"password\" type=\"password\">\n"
                + "<input name=\"remember_me\" type=\"checkbox\" value=\"1\">\n</form></body></html>");
    }

    private static String cookie(HttpExchange exchange, String name) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String pair : header.split(";")) {
                    List<HttpCookie> cookies = HttpCookie.parse(pair.trim());
                    if (!cookies.isEmpty() && name.equals(cookies.get(0).getName())) {
                        return cookies.get(0).getValue();
                    }
                }
            }
        }
        return null;
    }
}
