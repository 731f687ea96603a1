/*
 * Stand-in for the app's back-end (the real one is not rebuilt). A plain HTTPS server for the
 * host names in hosts beside this file, run as its own process:
 *
 *   java stubs/backend/Backend.java <keystore> <password> <data folder> [port, 443 by default]
 *
 * For each request it answers with the JSON that <data folder>/<method>.json holds for the
 * request's "method" parameter (the whole {"code":..,"msg":..,"data":..} envelope), or with code
 * 404 when the folder holds none. It appends each request to <data folder>/requests.log as one
 * JSON line, {"method":..,"form":{..}} (a GET's "data" parameter among the form fields), so that a test can check what a screen sent.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    private static Path data;

    public static void main(String[] args) throws Exception {
        char[] password = args[1].toCharArray();
        data = Paths.get(args[2]);
        int port = args.length > 3 ? Integer.parseInt(args[3]) : 443;
        KeyStore store = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(args[0])) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", Backend::answer);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        plain.createContext("/", Backend::answer);
        plain.setExecutor(Executors.newFixedThreadPool(2));
        plain.start();
        System.out.println("backend stand-in on 127.0.0.1:" + port + ", data in " + data.toAbsolutePath());
    }

    private static void answer(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String method = query.getOrDefault("method", query.getOrDefault("r", "").replace('/', '.'));
            Map<String, String> form = parse(body);
            if (query.containsKey("data")) {
                form.putIfAbsent("data", query.get("data"));
            }
            log(method, form);
            Path file = data.resolve(method + ".json");
            String json = Files.exists(file) ? Files.readString(file)
                    : "{\"code\":\"404\",\"msg\":\"no data for " + quote(method) + "\"}";
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private static synchronized void log(String method, Map<String, String> form) throws IOException {
        StringBuilder line = new StringBuilder("{\"method\":\"").append(quote(method)).append("\",\"form\":{");
        String comma = "";
        for (Map.Entry<String, String> field : form.entrySet()) {
            line.append(comma).append('"').append(quote(field.getKey())).append("\":\"")
                    .append(quote(field.getValue())).append('"');
            comma = ",";
        }
        line.append("}}\n");
        Files.createDirectories(data);
        Files.write(data.resolve("requests.log"), line.toString().getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String quote(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
