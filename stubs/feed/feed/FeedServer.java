/*
 * Stand-in for the retired YouTube GData v2 feed service, for tests and the README's start: a
 * small HTTP server on 127.0.0.1 that answers the app's feeds (alt=json) from catalogue.tsv
 * beside it, and serves thumb.png for every thumbnail.
 *   /feeds/api/playlists/ID                the videos of one playlist, in catalogue order
 *   /feeds/api/videos?q=WORDS               titles that contain every word, case-insensitive
 *   /feeds/api/standardfeeds/most_popular   highest view count first
 * each paged by start-index and max-results (default 25); other paths give 404.
 */
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FeedServer {
    private static final String DIR = "stubs/feed/feed/";

    /** id, playlist, seconds, view count, title */
    private final List<String[]> videos = new ArrayList<>();
    private final HttpServer server;

    public FeedServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get(DIR + "catalogue.tsv")))
            if (!line.isEmpty() && !line.startsWith("#"))
                videos.add(line.split("\t"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give the app's feed host setting. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new HashMap<>();
        for (String part : (query == null ? "" : query).split("&"))
            if (part.contains("="))
                params.put(part.substring(0, part.indexOf('=')),
                        URLDecoder.decode(part.substring(part.indexOf('=') + 1), StandardCharsets.UTF_8));

        List<String[]> found = new ArrayList<>();
        if (path.startsWith("/feeds/api/playlists/")) {
            String playlist = path.substring("/feeds/api/playlists/".length());
            for (String[] video : videos)
                if (video[1].equals(playlist))
                    found.add(video);
        } else if (path.equals("/feeds/api/videos")) {
            String[] words = params.getOrDefault("q", "").toLowerCase().split(" ");
            for (String[] video : videos)
                if (Arrays.stream(words).allMatch(video[4].toLowerCase()::contains))
                    found.add(video);
        } else if (path.equals("/feeds/api/standardfeeds/most_popular")) {
            found.addAll(videos);
            found.sort(Comparator.comparingLong((String[] video) -> Long.parseLong(video[3])).reversed());
        } else if (path.startsWith("/thumb/")) {
            send(exchange, 200, "image/png", Files.readAllBytes(Paths.get(DIR + "thumb.png")));
            return;
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json", page(path, query, params, found).getBytes(StandardCharsets.UTF_8));
    }

    private String page(String path, String query, Map<String, String> params, List<String[]> found) {
        int start = Integer.parseInt(params.getOrDefault("start-index", "1"));
        int max = Integer.parseInt(params.getOrDefault("max-results", "25"));
        StringBuilder entries = new StringBuilder();
        for (int i = start - 1; i >= 0 && i < Math.min(found.size(), start - 1 + max); i++) {
            String[] video = found.get(i);
            // Each entry gets a single thumbnail whose URL points back at this server, whereas the
            // real GData v2 feeds listed several thumbnail sizes hosted on YouTube's image
            // servers.
            entries.append(entries.length() > 0 ? "," : "").append(String.format(
                    "{\"media$group\":{\"media$title\":{\"$t\":%s},"
                            + "\"media$thumbnail\":[{\"url\":\"%s/thumb/%s.png\",\"height\":180}],"
                            + "\"media$player\":{\"url\":\"https://www.youtube.com/watch?v=%s\"},"
                            + "\"yt$videoid\":{\"$t\":\"%s\"},\"yt$duration\":{\"seconds\":\"%s\"}},"
                            + "\"yt$statistics\":{\"viewCount\":\"%s\"}}",
                    JSONObject.quote(video[4]), host(), video[0], video[0], video[0], video[2], video[3]));
        }
        String link = "";
        if (start - 1 + max < found.size()) {
            StringBuilder next = new StringBuilder(host() + path + "?start-index=" + (start + max));
            for (String part : query.split("&"))
                if (!part.startsWith("start-index="))
                    next.append('&').append(part);
            link = String.format("{\"rel\":\"next\",\"href\":%s}", JSONObject.quote(next.toString()));
        }
        return String.format("{\"feed\":{\"openSearch$totalResults\":{\"$t\":%d},\"openSearch$startIndex\":{\"$t\":%d},"
                + "\"link\":[%s],\"entry\":[%s]}}", found.size(), start, link, entries);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
