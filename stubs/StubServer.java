/*
 * Stand-in for the app's two servers, not the real ones: the announcements API and the licence
 * (offline-app activation) server. Run it as `java stubs/StubServer.java PORT` from the project's
 * folder and point the app at it with -Dutme.server=http://127.0.0.1:PORT; tests start it in-process.
 * Announcements come from stubs/announcements.txt, one a line: id|title|text. The licence
 * endpoint always refuses: it never activates the app.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class StubServer {
    private final HttpServer server;
    private final List<String> requests = new ArrayList<>();

    public StubServer(int port, Path announcements) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // /api/announcements lists them all, /api/announcements/<id> those newer than id.
        server.createContext("/api/announcements", exchange -> {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            long after = parts.length > 3 ? Long.parseLong(parts[3]) : 0;
            StringBuilder json = new StringBuilder("{\"announcements\":[");
            for (String line : Files.readAllLines(announcements, StandardCharsets.UTF_8)) {
                String[] fields = line.split("\\|", 3);
                if (fields.length < 3 || Long.parseLong(fields[0].trim()) <= after) continue;
                if (json.charAt(json.length() - 1) == '}') json.append(',');
                json.append("{\"id\":").append(fields[0].trim()).append(",\"title\":").append(quote(fields[1]))
                        .append(",\"description\":").append(quote(fields[2])).append('}');
            }
            respond(exchange, json.append("]}").toString());
        });
        server.createContext("/api/offline-app/activate", exchange -> respond(exchange,
                "{\"status\":\"failed\",\"message\":\"Activation refused: this server activates no app\"}"));
    }

    private void respond(HttpExchange exchange, String json) throws IOException {
        synchronized (requests) {
            requests.add(exchange.getRequestURI().getPath());
        }
        exchange.getRequestBody().readAllBytes();
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quote(String s) {
        return "\"" + s.trim().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    // The paths asked so far, oldest first.
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(Integer.parseInt(args[0]), Paths.get("stubs/announcements.txt"));
        stub.start();
        System.out.println("Stand-in server at " + stub.getUrl());
    }
}
