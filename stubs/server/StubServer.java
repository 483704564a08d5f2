/*
 * Stand-in for the maker's ad-config server and feedback server, which cannot be had here.
 * JDK only; start it with `java stubs/server/StubServer.java [port]` (default 8089, 127.0.0.1).
 * GET serves the file of the path from data/ beside this file (songpoem/config_ad2.json);
 * POST /currency/api/v1/feedback appends the JSON body to feedback.log beside this file, prints it
 * and answers 200; anything else answers 404.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class StubServer {
    public static void main(String[] args) throws IOException {
        Path here = Paths.get(System.getProperty("stub.dir", "stubs/server")).toAbsolutePath().normalize();
        Path data = here.resolve("data");
        Path feedbackLog = here.resolve("feedback.log");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(method) && "/currency/api/v1/feedback".equals(path)) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Files.writeString(feedbackLog, body + System.lineSeparator(), StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                System.out.println("feedback: " + body);
                send(exchange, 200, "{\"code\":0}");
                return;
            }
            Path file = data.resolve(path.substring(1)).normalize();
            if ("GET".equals(method) && file.startsWith(data) && Files.isRegularFile(file)) {
                System.out.println("GET " + path);
                send(exchange, 200, Files.readString(file, StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "not found");
            }
        });
        server.start();
        System.out.println("stub server on http://127.0.0.1:" + port + "/ serving " + data);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
