/*
 * Stand-in for the catalogue web service that VitaminReminderUpdateService asks for newer products.
 * GET <any path>/<version> answers {"ProductListVersion": n, "MobileProducts": [...]}: the products of
 * the data file (a JSON array, catalogue.json beside this file) whose ProductVersion is above the
 * asked version; n is the newest ProductVersion in the file. Listens on loopback only.
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.CatalogueServer -Dexec.arguments=8089
 * and run the app with -Dcatalog.servicelocation=http://127.0.0.1:8089/products/
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CatalogueServer {
    public static HttpServer start(int port, String dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                int asked = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
                JSONArray all = new JSONArray(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
                JSONArray newer = new JSONArray();
                int newest = 0;
                for (int i = 0; i < all.length(); i++) {
                    JSONObject product = all.getJSONObject(i);
                    int version = product.getInt("ProductVersion");
                    newest = Math.max(newest, version);
                    if (version > asked) {
                        newer.put(product);
                    }
                }
                byte[] body = new JSONObject().put("ProductListVersion", newest).put("MobileProducts", newer)
                        .toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } catch (Exception e) {
                exchange.sendResponseHeaders(400, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/standin/catalogue.json");
    }
}
