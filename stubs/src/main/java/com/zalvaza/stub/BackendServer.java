// Stand-in for the game's own backend, which cannot be had here: it answers what LoginThread posts
// to /login and PurchaseThread to /productValidate, from what was posted.
// Like a backend, it trusts the ID token's claims without checking Google's signature. It cannot ask
// Google Play whether a purchase is paid, so a purchase token is unpaid until a test calls markPaid.
// Start it on a port: java -cp <stubs' class path> com.zalvaza.stub.BackendServer 15000
package com.zalvaza.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BackendServer {
    private static final ObjectMapper JSON = new ObjectMapper();

    private final HttpServer server;
    /** Users by uid - 1. */
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> usersByGameAndSub = new HashMap<>();
    private final Set<String> paidTokens = new HashSet<>();

    private static final class User {
        final int uid;
        final String game;
        final String email;
        final String name;
        final Set<String> products = new LinkedHashSet<>();

        User(int uid, String game, String email, String name) {
            this.uid = uid;
            this.game = game;
            this.email = email;
            this.name = name;
        }
    }

    private interface Answer {
        /** The data to answer, or null to refuse the request. */
        ObjectNode answer(JsonNode request);
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/login", handler(this::login));
        server.createContext("/productValidate", handler(this::validatePurchase));
        server.start();
    }

    /** Starts the server on the port, or on a free one for 0. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(Integer.parseInt(args[0]));
        System.out.println("backend stand-in listening on 127.0.0.1:" + backend.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Marks a purchase token as paid, as Google Play would once the player has paid. */
    public synchronized void markPaid(String purchaseToken) {
        paidTokens.add(purchaseToken);
    }

    private HttpHandler handler(final Answer answer) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ObjectNode data = null;
                try {
                    data = answer.answer(JSON.readTree(exchange.getRequestBody()));
                } catch (IOException e) {
                    // unreadable JSON: refused below
                }
                ObjectNode body = JSON.createObjectNode();
                if (data != null) {
                    body.set("data", data);
                } else {
                    body.put("error", "refused");
                }
                byte[] bytes = JSON.writeValueAsBytes(body);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(data != null ? 200 : 401, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        };
    }

    private synchronized ObjectNode login(JsonNode request) {
        JsonNode claims = claims(request.path("id_token").asText(""));
        if (claims == null || !claims.hasNonNull("sub")) {
            return null;
        }
        String game = request.path("identid").asText("");
        String key = game + "\n" + claims.get("sub").asText();
        User user = usersByGameAndSub.get(key);
        if (user == null) {
            user = new User(users.size() + 1, game, claims.path("email").asText(""), claims.path("name").asText(""));
            users.add(user);
            usersByGameAndSub.put(key, user);
        }
        ObjectNode data = JSON.createObjectNode();
        data.put("uid", user.uid);
        data.put("email", user.email);
        data.put("name", user.name);
        products(data, user);
        return data;
    }

    private synchronized ObjectNode validatePurchase(JsonNode request) {
        int uid = request.path("uid").asInt();
        if (uid < 1 || uid > users.size() || !users.get(uid - 1).game.equals(request.path("identid").asText())) {
            return null;
        }
        User user = users.get(uid - 1);
        boolean paid = paidTokens.contains(request.path("token").asText());
        if (paid) {
            user.products.add(request.path("product_id").asText());
        }
        ObjectNode data = JSON.createObjectNode();
        // 3: bought and acknowledged; 0: not paid.
        data.put("status", paid ? 3 : 0);
        products(data, user);
        return data;
    }

    private static void products(ObjectNode data, User user) {
        ArrayNode products = data.putArray("products");
        for (String product : user.products) {
            products.add(product);
        }
    }

    /** The claims of a JWT, or null when it is not one. */
    private static JsonNode claims(String jwt) {
        String[] parts = jwt.split("\\.");
        try {
            return parts.length < 2 ? null : JSON.readTree(Base64.getUrlDecoder().decode(parts[1]));
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }
    }
}
