// Stand-in for the YouTube Data API v3 server, which cannot be reached here: it answers
// playlistItems (part=snippet) on loopback from a file of videos, one a line as playlist id, video
// id and title, separated by tabs; an unknown or missing playlist gets a 404 error.
package dataapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataApiServer {

    /** Starts the server on a free port and returns the API's base address on it. */
    public static String start(String dataFile) throws IOException, JSONException {
        final Map<String, JSONArray> playlists = new HashMap<String, JSONArray>();
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t");
            playlists.putIfAbsent(fields[0], new JSONArray());
            // Items carry only the snippet title and resourceId.videoId.
            playlists.get(fields[0]).put(new JSONObject().put("snippet", new JSONObject().put("title", fields[2])
                    .put("resourceId", new JSONObject().put("videoId", fields[1]))));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/youtube/v3/playlistItems", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Only playlistId is read; key, part, maxResults and pageToken are ignored, so all
                // items come in one page with no nextPageToken.
                Matcher id = Pattern.compile("(?:^|&)playlistId=([^&]*)").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
                JSONArray items = id.find() ? playlists.get(id.group(1)) : null;
                byte[] body = (items == null ? "{\"error\": {\"code\": 404, \"message\": \"playlistNotFound\"}}"
                        : "{\"items\": " + items + "}").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(items == null ? 404 : 200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/";
    }
}
