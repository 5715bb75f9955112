package cricserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/**
 * Stand-in for the app's server: REST on port 3021 from a JSON data file ("matches", "series",
 * "stats" by match id) and the images beside it; the score socket on 3022. A score update POSTed
 * to /score is stored and broadcast as broadcastScore. Start: CricketServer DATA.json
 */
public class CricketServer {
    public static final int REST_PORT = 3021, SOCKET_PORT = 3022;
    private static final ObjectMapper JSON = new ObjectMapper();
    private final ObjectNode data;
    private final Path images;
    /** The HTTP status of the live-matches answer. */
    public volatile int liveStatus = 200;
    private HttpServer http;
    private SocketIOServer io;

    public CricketServer(Path dataFile) throws IOException {
        data = (ObjectNode) JSON.readTree(dataFile.toFile());
        images = dataFile.resolveSibling("images");
    }

    public static void main(String[] args) throws IOException {
        new CricketServer(Path.of(args[0])).start(true);
        System.out.println("Serving on ports " + REST_PORT + " and " + SOCKET_PORT);
    }

    /** Starts REST and, with socket, the score socket too. */
    public void start(boolean socket) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), REST_PORT), 0);
        http.createContext("/getAllLiveMatchs", ex -> send(ex, liveStatus, data.get("matches")));
        http.createContext("/getAllSeries", ex -> send(ex, 200, data.get("series")));
        http.createContext("/getMatchStats", ex -> send(ex, 200, stats(ex.getRequestURI().getQuery())));
        http.createContext("/images/", ex -> {
            byte[] image = Files.readAllBytes(images.resolve(Path.of(ex.getRequestURI().getPath()).getFileName()));
            ex.sendResponseHeaders(200, image.length);
            ex.getResponseBody().write(image);
            ex.close();
        });
        http.createContext("/score", ex -> send(ex, 200, score(new String(ex.getRequestBody().readAllBytes()))));
        http.start();
        if (socket) {
            Configuration config = new Configuration();
            config.setHostname(InetAddress.getLoopbackAddress().getHostAddress());
            config.setPort(SOCKET_PORT);
            config.getSocketConfig().setReuseAddress(true);
            io = new SocketIOServer(config);
            io.addEventListener("CONNECTION_REQUEST", Map.class, (client, request, ack) ->
                    client.sendEvent("CONNECTION_ESTABLISHED", Map.of("status", "connected")));
            io.start();
        }
    }

    public void stop() {
        http.stop(0);
        if (io != null) io.stop();
    }

    /** A listed match's stats, or none; an unknown one fails. */
    private ObjectNode stats(String query) {
        String id = query == null ? "" : query.replaceFirst("(^|.*&)MatchId=([^&]*).*", "$2");
        ObjectNode answer = JSON.createObjectNode();
        boolean known = false;
        for (JsonNode match : data.get("matches")) known |= match.get("matchid").asText().equals(id);
        answer.put("success", known);
        if (known) answer.set("matchst", data.get("stats").has(id) ? data.get("stats").get(id) : JSON.createArrayNode());
        return answer;
    }

    /** Stores a score update (a push's JSON) and broadcasts it. */
    public synchronized ObjectNode score(String json) throws IOException {
        ObjectNode update = (ObjectNode) JSON.readTree(json);
        for (JsonNode node : data.get("matches")) {
            ObjectNode match = (ObjectNode) node;
            if (match.get("matchid").asInt() != update.get("matchid").asInt()) continue;
            match.set("teama", update.get("teamA"));
            match.set("teamb", update.get("teamB"));
            match.set("teamaimage", update.get("teamABanner"));
            match.set("teambimage", update.get("teamBBanner"));
            match.put("result", "");
            ObjectNode score = JSON.createObjectNode();
            score.set("teamAScore", update.get("teamAScore"));
            score.set("teamBScore", update.get("teamBScore"));
            match.put("jsondata", score.toString());
        }
        if (io != null) io.getBroadcastOperations().sendEvent("broadcastScore", JSON.convertValue(update, Map.class));
        return update;
    }

    private synchronized void send(HttpExchange ex, int status, JsonNode body) throws IOException {
        byte[] bytes = JSON.writeValueAsBytes(body);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
