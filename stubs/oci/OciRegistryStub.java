/*
 * Stand-in for an OCI registry (distribution API), for tries and tests of the WebView upgrade download:
 * it serves, on 127.0.0.1, the files laid out in a folder as <folder>/manifests/<tag> and
 * <folder>/blobs/<digest>, for any repository name. Given a token, it answers 401 with a Bearer
 * challenge until a request carries that token, and hands the token out at /token.
 * Run: java -cp target/classes oci.OciRegistryStub FOLDER PORT [TOKEN]
 */
package oci;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class OciRegistryStub {
    private final HttpServer server;

    public OciRegistryStub(File folder, int port, String token) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/token", exchange ->
                respond(exchange, 200, ("{\"token\":\"" + token + "\"}").getBytes(StandardCharsets.UTF_8)));
        server.createContext("/v2/", exchange -> {
            if (token != null && !("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                exchange.getResponseHeaders().set("WWW-Authenticate",
                        "Bearer realm=\"" + getUrl() + "/token\",service=\"stub\",scope=\"repository:pull\"");
                respond(exchange, 401, new byte[0]);
                return;
            }
            String path = exchange.getRequestURI().getPath();
            File file = null;
            for (String kind : new String[]{"manifests", "blobs"}) {
                int at = path.indexOf("/" + kind + "/");
                if (at >= 0) {
                    file = new File(new File(folder, kind), path.substring(at + kind.length() + 2));
                }
            }
            if (file == null || !file.isFile() || path.contains("..")) {
                respond(exchange, 404, new byte[0]);
                return;
            }
            respond(exchange, 200, Files.readAllBytes(file.toPath()));
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void respond(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        OciRegistryStub stub = new OciRegistryStub(new File(args[0]), Integer.parseInt(args[1]),
                args.length > 2 ? args[2] : null);
        System.out.println("OCI registry stub on " + stub.getUrl());
    }
}
