/*
 * Stand-in for the app's server, which can't be had: an HTTP server on the JDK's own HttpServer
 * that answers the reservation orders call for real from a JSON file of orders (an array of the
 * orders as the server sends them, each with its memId), and serves the pictures that the orders
 * name from that file's folder. Start it by hand with a port and the file (see the README), or
 * from a test in-process.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class AppServer {
    private final HttpServer http;
    private final JsonArray orders;
    private final File folder;

    public AppServer(int port, File ordersFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(ordersFile.toPath(), StandardCharsets.UTF_8)) {
            orders = JsonParser.parseReader(reader).getAsJsonArray();
        }
        folder = ordersFile.getAbsoluteFile().getParentFile();
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/reserveOrders", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answerOrders(exchange);
            }
        });
        http.createContext("/pics/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File picture = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
                if (picture.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(picture.toPath()));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            }
        });
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Answers {"count", "results"}: the number of the user's orders, and the asked page (from 0)
     * of the asked size of them, with picture names turned into this server's addresses.
     */
    private void answerOrders(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        int page = Integer.parseInt(query.getOrDefault("page", "0"));
        int size = Integer.parseInt(query.getOrDefault("size", "10"));
        JsonArray results = new JsonArray();
        int count = 0;
        for (JsonElement element : orders) {
            JsonObject order = element.getAsJsonObject();
            if (!order.has("memId") || !order.get("memId").getAsString().equals(query.get("userId"))) {
                continue;
            }
            if (count >= page * size && count < (page + 1) * size) {
                JsonObject copy = order.deepCopy();
                if (copy.has("reservePic") && !copy.get("reservePic").getAsString().contains("://")) {
                    copy.addProperty("reservePic", "http://localhost:" + getPort() + "/pics/"
                            + copy.get("reservePic").getAsString());
                }
                results.add(copy);
            }
            count++;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("count", count);
        reply.add("results", results);
        send(exchange, 200, "application/json", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Arguments: the port and the JSON file of orders.
     */
    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(Integer.parseInt(args[0]), new File(args[1]));
        server.start();
        System.out.println("Serving " + args[1] + " at http://localhost:" + server.getPort());
    }
}
