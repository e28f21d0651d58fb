// Stand-in for the remote ad-configuration server (a server that can't be had here). It listens on
// this machine and answers a POST to /mairengamestudio.php with the '@'-separated configuration
// line stored for the posted PName in configs.properties beside it, and 404 for a name it does not
// hold. Run: java stubs/config-server/adconfig/ConfigServer.java [port] [data file]
package adconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

public class ConfigServer {
    public static final int PORT = 8765;
    public static final Path DATA = Paths.get("stubs", "config-server", "adconfig", "configs.properties");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        Path data = args.length > 1 ? Paths.get(args[1]) : DATA;
        start(port, data);
        System.out.println("Ad-configuration server on http://localhost:" + port + "/mairengamestudio.php, data " + data);
    }

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/mairengamestudio.php", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path data) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String packageName = null;
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals("PName")) {
                packageName = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        Properties configs = new Properties();
        try (Reader reader = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
            configs.load(reader);
        }
        String line = packageName == null ? null : configs.getProperty(packageName);
        int status = !"POST".equals(exchange.getRequestMethod()) ? 405 : line == null ? 404 : 200;
        byte[] reply = (status == 200 ? line : "no configuration for " + packageName).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
