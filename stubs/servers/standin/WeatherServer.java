/*
 * Stand-in for the weather service: GET /data/2.5/weather?lat=..&lon=..&units=.. answers the
 * current weather of the nearest place in the table it ships (weather-places.csv: name, latitude,
 * longitude, temperature in °F, icon code), in the service's JSON shape.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeatherServer extends StandInServer {
    private final List<String[]> mPlaces = new ArrayList<>();

    public WeatherServer() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                WeatherServer.class.getResourceAsStream("weather-places.csv"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    mPlaces.add(line.split(","));
                }
            }
        }
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        // appid is never read, so a request without an API key succeeds here; the public service
        // answers 401 instead.
        Map<String, String> query = query(exchange);
        if (!is(exchange, "GET", "/data/2.5/weather")) {
            sendJson(exchange, 404, "{\"cod\":404}");
            return;
        }
        double lat, lon;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
        } catch (NullPointerException | NumberFormatException e) {
            sendJson(exchange, 400, "{\"cod\":400,\"message\":\"wrong latitude or longitude\"}");
            return;
        }
        String[] nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (String[] place : mPlaces) {
            double dLat = Double.parseDouble(place[1]) - lat;
            double dLon = Double.parseDouble(place[2]) - lon;
            double distance = dLat * dLat + dLon * dLon;
            if (distance < nearestDistance) {
                nearest = place;
                nearestDistance = distance;
            }
        }
        double fahrenheit = Double.parseDouble(nearest[3]);
        String units = query.get("units");
        double temperature = "imperial".equals(units) ? fahrenheit
                : "metric".equals(units) ? (fahrenheit - 32) * 5 / 9 : (fahrenheit - 32) * 5 / 9 + 273.15;

        // Only weather[0].icon, main.temp, name and cod are sent, and each place's temperature is
        // fixed; the public service sends many more fields and live readings.
        JsonObject json = new JsonObject();
        JsonObject weather = new JsonObject();
        weather.addProperty("icon", nearest[4]);
        JsonArray weatherArray = new JsonArray();
        weatherArray.add(weather);
        json.add("weather", weatherArray);
        JsonObject main = new JsonObject();
        main.addProperty("temp", Math.round(temperature * 10) / 10.0);
        json.add("main", main);
        json.addProperty("name", nearest[0]);
        json.addProperty("cod", 200);
        sendJson(exchange, 200, json.toString());
    }
}
