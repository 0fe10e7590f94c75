/*
 * Stand-in for the servers behind the app's *.example hosts (content, account, pay, ad, update,
 * statistics), which cannot be had: one small HTTP server on this machine. stubs/hosts points
 * every *.example host at 127.0.0.1 (the JVM's jdk.net.hosts.file setting), and each route
 * computes its answer from the catalog data file, stubs/backend/catalog.json.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    /** Answers one request. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final String body;
        /** Request headers, names in lower case (first value of each). */
        public final Map<String, String> headers = new LinkedHashMap<>();

        Request(String method, String host, String path, Map<String, String> query, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** A query or form parameter, or the fallback when absent. */
        public String param(String name, String fallback) {
            String value = query.get(name);
            return value == null ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    public static final class Response {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /** Adds a response header. */
        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public static Response json(Object value) {
            String text = value instanceof String ? (String) value : GSON.toJson(value);
            return new Response(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(String contentType, String text) {
            return new Response(200, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response notFound() {
            return new Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final class Route {
        final String host;
        final String prefix;
        final Handler handler;

        Route(String host, String prefix, Handler handler) {
            this.host = host;
            this.prefix = prefix;
            this.handler = handler;
        }
    }

    public static final Gson GSON = new Gson();
    private static BackendServer instance;
    private static JsonObject catalog;

    private final List<Route> routes = new ArrayList<>();

    private BackendServer() {
    }

    /**
     * Starts the server once per JVM on 127.0.0.1 and the port of the setting backend.port (80
     * unless set), and with TLS on backend.tlsPort (443); a port already served (by an earlier
     * sandbox) is left to that server.
     */
    public static synchronized BackendServer start() throws IOException {
        if (instance != null) return instance;
        BackendServer backend = new BackendServer();
        Routes.registerAll(backend);
        backend.listen(HttpServer.create(), Integer.getInteger("backend.port", 80));
        // https:// hosts: a self-signed certificate for every *.example host (setting
        // backend.keystore, made by the build), which the JVM trusts through javax.net.ssl.trustStore
        String keystore = System.getProperty("backend.keystore");
        if (keystore != null && new File(keystore).isFile()) {
            HttpsServer https = HttpsServer.create();
            https.setHttpsConfigurator(new HttpsConfigurator(tlsContext(keystore)));
            backend.listen(https, Integer.getInteger("backend.tlsPort", 443));
        }
        instance = backend;
        return backend;
    }

    /** Binds 127.0.0.1:port, unless the port is already served (by an earlier sandbox). */
    private void listen(HttpServer http, int port) throws IOException {
        try {
            http.bind(new InetSocketAddress("127.0.0.1", port), 50);
        } catch (BindException alreadyServed) {
            return;
        }
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    private static SSLContext tlsContext(String keystore) throws IOException {
        try (InputStream in = new FileInputStream(keystore)) {
            char[] password = System.getProperty("backend.keystorePassword", "changeit").toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Serves paths beginning with prefix; host null serves that path on every host. */
    public void route(String host, String prefix, Handler handler) {
        routes.add(new Route(host, prefix, handler));
    }

    /** The catalog data file, read once (setting backend.catalog, else stubs/backend/catalog.json). */
    public static synchronized JsonObject catalog() throws IOException {
        if (catalog == null) {
            String file = System.getProperty("backend.catalog", "stubs/backend/catalog.json");
            try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
                catalog = GSON.fromJson(reader, JsonObject.class);
            }
            Matches.placeAroundNow(catalog, System.currentTimeMillis());
        }
        return catalog;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = read(exchange);
            Route best = null;
            for (Route route : routes) {
                boolean hostMatches = route.host == null || route.host.equalsIgnoreCase(request.host);
                if (hostMatches && request.path.startsWith(route.prefix)
                        && (best == null || route.prefix.length() > best.prefix.length()
                        || (route.prefix.length() == best.prefix.length() && best.host == null))) {
                    best = route;
                }
            }
            response = best == null ? Response.notFound() : best.handler.handle(request);
        } catch (Exception e) {
            response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host != null && host.contains(":")) host = host.substring(0, host.indexOf(':'));
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
            body = buffer.toString("UTF-8");
        }
        Map<String, String> query = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), query);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseForm(body, query);
        Request request = new Request(exchange.getRequestMethod(), host, exchange.getRequestURI().getPath(), query, body);
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            if (!header.getValue().isEmpty()) {
                request.headers.put(header.getKey().toLowerCase(java.util.Locale.ROOT), header.getValue().get(0));
            }
        }
        return request;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
