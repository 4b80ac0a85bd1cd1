// Stand-in servers for the two web APIs the app calls, on this machine (JDK HttpServer):
// adult-image detection on http://localhost:18089/ (AdultDetectHandler) and image search on
// http://localhost:18090/ (ImageSearchHandler). start() is idempotent; main() starts and blocks.
// Data files are read from stubs/standin/ relative to the working directory (-Dstandin.dir=...).
package standin;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServers {
    public static final int ADULT_DETECT_PORT = 18089;
    public static final int IMAGE_SEARCH_PORT = 18090;
    private static boolean started;

    private StandInServers() {
    }

    /** Starts both servers once per JVM; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        File dir = new File(System.getProperty("standin.dir", "stubs/standin"));
        ImageSearchHandler search = new ImageSearchHandler(dir, "http://localhost:" + IMAGE_SEARCH_PORT + "/");
        serve(ADULT_DETECT_PORT, new AdultDetectHandler());
        serve(IMAGE_SEARCH_PORT, search);
        started = true;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Adult detection on http://localhost:" + ADULT_DETECT_PORT
                + "/, image search on http://localhost:" + IMAGE_SEARCH_PORT + "/ (Ctrl-C stops)");
        Thread.currentThread().join();
    }

    private static void serve(int port, HttpHandler handler) throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            // Another JVM (e.g. a running main()) already serves this port: use that one.
            System.err.println("standin: port " + port + " is in use, assuming a stand-in server is already there");
            return;
        }
        server.createContext("/", handler);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-" + port);
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    static void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void sendJson(HttpExchange ex, int code, Object value) throws IOException {
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(value);
        send(ex, code, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** A JSON object from alternating keys and values, in that order. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
