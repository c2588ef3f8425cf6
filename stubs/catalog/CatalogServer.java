/*
 * Stand-in for the app catalog server that AppListLoader reads and reports to, which can't be had
 * here. It serves the catalog held in apps.json beside this file at /api/apps.php, and keeps the
 * form fields of each view report posted to /api/view.php. It listens on this machine only.
 */
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CatalogServer {
    public static final String CATALOG_FILE = "stubs/catalog/apps.json";
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    public final HttpServer server;

    public CatalogServer() throws IOException {
        final byte[] catalog = Files.readAllBytes(Paths.get(CATALOG_FILE));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/apps.php", exchange -> send(exchange, catalog));
        server.createContext("/api/view.php", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> fields = new LinkedHashMap<>();
            for (String pair : body.split("&")) {
                String[] keyValue = pair.split("=", 2);
                fields.put(URLDecoder.decode(keyValue[0], "UTF-8"),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
            reports.add(fields);
            send(exchange, "ok".getBytes(StandardCharsets.UTF_8));
        });
        server.start();
    }

    /** The address to give AppRepository.catalogUrl. */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
