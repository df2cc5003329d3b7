/*
 * Stand-in for the vendor's update and licence server (updates.example), which can't be had here.
 * It answers portal_find_updates.php in the form obviza.update.UpdateChecker parses: a <TMFILE>
 * holding akt_version, status, kundennummer, gekzum and module_info. As a licence server's
 * stand-in it always refuses: status "S" (inactive, no customer data) and no module info, so no
 * paid tier is unlocked and the connection limit stays at its default.
 *
 * The program reaches it through Java's standard proxy properties, without a code change:
 *   java stubs/UpdateServer.java 8099
 *   java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8099 -cp ... obviza.ObviZa
 */

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class UpdateServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", UpdateServer::handle);
        server.start();
        System.out.println("update server stand-in on 127.0.0.1:" + port);
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        byte[] body;
        int code;
        if (path != null && path.endsWith("/portal_find_updates.php")) {
            code = 200;
            body = ("<TMFILE>"
                    + "<akt_version>2.12</akt_version>"
                    + "<status>S</status>"
                    + "<kundennummer></kundennummer>"
                    + "<gekzum></gekzum>"
                    + "<module_info></module_info>"
                    + "</TMFILE>").getBytes(StandardCharsets.UTF_8);
        } else {
            code = 404;
            body = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
