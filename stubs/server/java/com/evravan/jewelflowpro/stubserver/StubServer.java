package com.evravan.jewelflowpro.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's API server, on a free loopback port. The app posts forms to
 * Server + Folder + endpoint; the folder ("online_api/<version>/") is taken off and the endpoint
 * picks the handler. Each area of the API registers its endpoints from its own class; all of them
 * share one Store (seed data from stubs/server/data, state kept in memory).
 */
public class StubServer {

    /** One request: its endpoint, its form fields (and query parameters) and its raw body. */
    public static class Request {
        public final String endpoint;
        public final Map<String, String> params;
        public final byte[] body;
        public final String contentType;

        Request(String endpoint, Map<String, String> params, byte[] body, String contentType) {
            this.endpoint = endpoint;
            this.params = params;
            this.body = body;
            this.contentType = contentType;
        }

        /** The field's value, or "" when it was not sent. */
        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }
    }

    /** The answer: a status, a content type and a body. */
    public static class Response {
        final int status;
        final String contentType;
        final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(Object json) {
            return new Response(200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Handler> prefixHandlers = new HashMap<>();
    private HttpServer server;

    public StubServer() {
        store = new Store();
        StartApi.register(this);
        RegistrationApi.register(this);
        ClientApi.register(this);
        CartScreensApi.register(this);
        OrdersApi.register(this);
        KamApi.register(this);
        PrintSlipApi.register(this);
        DocsApi.register(this);
        CartApi.register(this);
        FsvApi.register(this);
    }

    public void on(String endpoint, Handler handler) {
        handlers.put(endpoint, handler);
    }

    /** A handler for every endpoint that starts with prefix (a file path under it, for example). */
    public void onPrefix(String prefix, Handler handler) {
        prefixHandlers.put(prefix, handler);
    }

    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null)
            server.stop(0);
    }

    /** The Server part of the app's address: http://127.0.0.1:<port>/ */
    public String serverUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The Remote Config value that points the app here: "<server>@online_api/v3/". */
    public String remoteConfigValue() {
        return serverUrl() + "@online_api/v3/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
            if (path.startsWith("online_api/"))
                path = path.replaceFirst("^online_api/[^/]+/", "");
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if (contentType == null || contentType.startsWith("application/x-www-form-urlencoded"))
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            Request request = new Request(path, params, body, contentType == null ? "" : contentType);
            store.log(request);
            Handler handler = handlers.get(path);
            if (handler == null) {
                for (Map.Entry<String, Handler> e : prefixHandlers.entrySet())
                    if (path.startsWith(e.getKey()))
                        handler = e.getValue();
            }
            response = handler == null
                    ? new Response(404, "text/plain", ("No endpoint " + path).getBytes(StandardCharsets.UTF_8))
                    : handler.handle(request);
        } catch (Exception e) {
            e.printStackTrace();
            response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty())
            return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
