package com.welsavex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the maker's app server, which can't be had here: on 127.0.0.1 it answers the
 * "my apps" request (GET /my_apps) with the reply in data/my_apps.json, where ${base} stands for
 * this server's own address, and serves the files of data/ (the app covers) under /data/.
 * start() sets the system property api.base.url that the app's ApiClient reads.
 */
public final class MyAppsServer {
    public static final Path DATA = Paths.get("stubs/server/data");

    private final HttpServer server;
    public final String baseUrl;

    private MyAppsServer(HttpServer server) {
        this.server = server;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static MyAppsServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        MyAppsServer stub = new MyAppsServer(http);
        http.createContext("/my_apps", stub::answerMyApps);
        http.createContext("/data/", stub::answerFile);
        http.start();
        System.setProperty("api.base.url", stub.baseUrl);
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    private void answerMyApps(HttpExchange exchange) throws IOException {
        String json = new String(Files.readAllBytes(DATA.resolve("my_apps.json")), StandardCharsets.UTF_8);
        send(exchange, "application/json", json.replace("${base}", baseUrl).getBytes(StandardCharsets.UTF_8));
    }

    private void answerFile(HttpExchange exchange) throws IOException {
        Path file = DATA.resolve(exchange.getRequestURI().getPath().substring("/data/".length())).normalize();
        if (!file.startsWith(DATA) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "image/png", Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
