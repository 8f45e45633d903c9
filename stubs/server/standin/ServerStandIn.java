package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the servers that the program talks to (its hosts are *.example names that cannot be had
 * here). One in-process HTTP server on the loopback address; {@link #start()} points the JVM's http proxy
 * at it, so every plain-http request of the program arrives here and is answered by the service
 * registered for its host; https URLs are opened as plain http, so they arrive here too. Each request is
 * kept, so that tests can read what a server received.
 */
public final class ServerStandIn {

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final byte[] body;

        Request(String method, String host, String path, String query, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** A service answers the requests for one host. */
    public interface Service {
        Response handle(Request request) throws IOException;
    }

    /** An answer: status, content type and body. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response text(int status, String text) {
            return new Response(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static HttpServer server;
    private static final Map<String, Service> SERVICES = new ConcurrentHashMap<>();
    private static final List<Request> RECEIVED = Collections.synchronizedList(new ArrayList<Request>());

    private ServerStandIn() {
    }

    /** Starts the server once and points the JVM's http proxy at it. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", ServerStandIn::dispatch);
            server.start();
            Services.installAll();
            try {
                URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new PlainHttpHandler() : null);
            } catch (Error alreadySet) {
                // set by this class in another Robolectric sandbox of the same JVM: it works the same
            }
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Opens an https URL as plain http, which the http proxy brings to this server. */
    private static final class PlainHttpHandler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            // Unlike the JDK's own https handler, this connection uses no TLS and checks no
            // certificate; the request goes out as plain http to the same host, port and file.
            return new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection();
        }
    }

    public static void register(String host, Service service) {
        SERVICES.put(host, service);
    }

    /** The requests received for a host, oldest first. */
    public static List<Request> received(String host) {
        List<Request> out = new ArrayList<>();
        synchronized (RECEIVED) {
            for (Request r : RECEIVED) {
                if (r.host.equals(host)) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    /** Every request received, oldest first. */
    public static List<Request> received() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }

    public static void clearReceived() {
        RECEIVED.clear();
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        if (host != null && host.contains(":")) {
            host = host.substring(0, host.indexOf(':'));
        }
        Request request = new Request(exchange.getRequestMethod(), host, uri.getPath(), uri.getRawQuery(),
                readAll(exchange.getRequestBody()));
        RECEIVED.add(request);
        Service service = host == null ? null : SERVICES.get(host);
        Response response;
        try {
            response = service == null ? Response.text(404, "{\"msg\":\"no such host\"}") : service.handle(request);
        } catch (RuntimeException e) {
            response = Response.text(500, "{\"msg\":\"" + e + "\"}");
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
