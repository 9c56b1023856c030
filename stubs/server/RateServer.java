/*
 * Stand-in for the exchange-rate service, which can't be had here: it serves the rates held in
 * rates.json beside it, as JSON, at http://localhost:8765/rates (the app's setting R.string.rate_url).
 * Run it as it is: java stubs/server/RateServer.java [port] [rates file]
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class RateServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path rates = Path.of(args.length > 1 ? args[1] : "stubs/server/rates.json");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/rates", exchange -> {
            // Read on every request, so that an edit of the file shows at once.
            byte[] body = Files.readAllBytes(rates);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("rates from " + rates + " at http://localhost:" + port + "/rates");
    }
}
