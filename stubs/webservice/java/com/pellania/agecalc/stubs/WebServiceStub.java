/*
 * Stand-in for the maker's recommended-apps web service, which cannot be had here. It serves the
 * catalogue in data/catalogue.json (this app's latest version code and the recommended apps) at
 * the path of the app's webservice_url setting, with each app's icon path made into a full URL on
 * this server, and the icons themselves from data/icons/. The catalogue is read on each request.
 * Tests and the start command start it on the port of that setting, on this machine.
 */
package com.pellania.agecalc.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class WebServiceStub {

    public static HttpServer start(final File folder, String serviceUrl) throws IOException {
        URI service = URI.create(serviceUrl);
        HttpServer server = HttpServer.create(new InetSocketAddress(service.getHost(), service.getPort()), 0);

        server.createContext(service.getPath(), new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    JSONObject catalogue = new JSONObject(new String(Files.readAllBytes(new File(folder, "catalogue.json").toPath()), StandardCharsets.UTF_8));
                    JSONArray apps = catalogue.getJSONArray("moreapps");
                    String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject app = apps.getJSONObject(i);
                        app.put("app_icon", base + app.getString("app_icon"));
                    }
                    send(exchange, 200, "application/json", catalogue.toString().getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        });

        server.createContext("/icons/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File icon = new File(folder, exchange.getRequestURI().getPath());
                if (icon.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(icon.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "No such icon".getBytes(StandardCharsets.UTF_8));
                }
            }
        });

        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
