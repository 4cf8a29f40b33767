package trackingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

/**
 * Stand-in for the tracking server, which can't be had: a small HTTP server on 127.0.0.1 that
 * answers the app's four report calls (app.network.api.ApiService) from a JSON data file. The file
 * maps each user id to its exception filters, patrolman rows (each with its "day" and the filter
 * values it falls under), trips and stops; a reply selects from them by the request's user, day or
 * range, filter and vehicle. An unknown user gets the result "FAILED". In the file, "{today}" and
 * "{today-N}" stand for today's date and the date N days ago (dd-MM-yyyy), so that a file stays
 * current.
 */
public final class TrackingServer {

    /** The filter value that means all of the day's rows (IntentExtraKeys.NO_FILTER). */
    private static final String NO_FILTER = "0";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");

    /** The query of every request, in the order they came. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final JsonObject users;
    private final HttpServer server;

    /** Starts serving the data file on 127.0.0.1:port (0 for any free port). */
    public TrackingServer(String dataFile, int port) throws IOException {
        String data = Pattern.compile("\\{today(-\\d+)?}").matcher(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .replaceAll(day -> LocalDate.now().plusDays(day.group(1) == null ? 0 : Integer.parseInt(day.group(1))).format(DAY));
        users = new JsonParser().parse(data).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query);
        Map<String, String> request = new HashMap<>();
        for (String parameter : query.split("&")) {
            String[] pair = parameter.split("=", 2);
            request.put(pair[0], URLDecoder.decode(pair[1], "UTF-8"));
        }
        JsonObject user = users.getAsJsonObject(request.get("user_id"));
        JsonObject reply = new JsonObject();
        reply.addProperty("result", user == null ? "FAILED" : "SUCCESS");
        if (user != null) {
            reply.add("data", select(user, request));
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonArray select(JsonObject user, Map<String, String> request) {
        JsonArray found = new JsonArray();
        switch (request.get("action")) {
            case "getPatrolmanExceptionalFilter":
                return user.getAsJsonArray("filters");
            case "getPatrolmanReport":
                String filter = request.get("filter");
                for (JsonElement row : user.getAsJsonArray("patrolman")) {
                    JsonObject item = row.getAsJsonObject();
                    if (item.get("day").getAsString().equals(request.get("date"))
                            && (filter.equals(NO_FILTER) || item.getAsJsonArray("filters").contains(new JsonPrimitive(filter)))) {
                        found.add(item);
                    }
                }
                return found;
            case "getRailwayEmployeeSummary":
                return inRange(user.getAsJsonArray("trips"), "actualStartTime", request);
            case "getRailwayEmployeeDetail":
                return inRange(user.getAsJsonArray("stops"), "startTime", request);
            default:
                return found;
        }
    }

    /** The rows whose time lies between the request's from and to (and of its vehicle, if any). */
    private static JsonArray inRange(JsonArray rows, String timeKey, Map<String, String> request) {
        LocalDateTime from = LocalDateTime.parse(request.get("from_date"), TIME);
        LocalDateTime to = LocalDateTime.parse(request.get("to_date"), TIME);
        String vehicleId = request.get("vehicle_id");
        JsonArray found = new JsonArray();
        for (JsonElement row : rows) {
            JsonObject item = row.getAsJsonObject();
            LocalDateTime time = LocalDateTime.parse(item.get(timeKey).getAsString(), TIME);
            if (!time.isBefore(from) && !time.isAfter(to) && (vehicleId == null || vehicleId.equals(item.get("vehicleId").getAsString()))) {
                found.add(item);
            }
        }
        return found;
    }
}
