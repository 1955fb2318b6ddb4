// Stand-in for the app's outside servers, on 127.0.0.1: the config host (/document.json), the
// catalogue, shop and upcoming APIs (/api/NAME, with the config's auth), the video host
// (/<slug>.mp4 for the slugs in videos.txt), the oEmbed service (/oembed?url=...) and the images
// (any .png). It serves the data files in stubs/data, with HOST replaced by its own address.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {
    static final Path DATA = Paths.get("stubs", "data");
    /** The requests received, as "METHOD /path?query". */
    public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<>());

    /** Starts the server on a free port of 127.0.0.1; its address is "127.0.0.1:" + getPort(). */
    public static HttpServer start() throws IOException {
        return start(0);
    }

    /** Starts the server on the given port of 127.0.0.1. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        REQUESTS.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        String path = exchange.getRequestURI().getPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        int code = 200;
        String type = "application/json";
        byte[] body;
        if (path.equals("/document.json")) {
            body = json("document", host).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/api/") && Files.isRegularFile(DATA.resolve(path.substring(5) + ".json"))) {
            Matcher auth = Pattern.compile("\"auth\"\\s*:\\s*\"([^\"]*)\"").matcher(json("document", host));
            // An /api/ request passes only when its authorization header equals the auth value in
            // document.json after HOST is replaced; otherwise it gets 401 with the body {}.
            boolean allowed = auth.find() && auth.group(1).equals(exchange.getRequestHeaders().getFirst("authorization"));
            code = allowed ? 200 : 401;
            body = (allowed ? json(path.substring(5), host) : "{}").getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/oembed")) {
            String url = exchange.getRequestURI().getQuery().replaceFirst("^url=", "");
            body = ("{\"html\": \"<iframe src=\\\"" + url + "\\\"></iframe>\"}").getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith(".png")) {
            type = "image/png";
            // Every .png path gets the same 64×64 solid square, whatever image was asked for.
            body = placeholderImage();
        } else if (path.endsWith(".mp4") && Files.readAllLines(DATA.resolve("videos.txt")).contains(path.substring(1, path.length() - 4))) {
            type = "video/mp4";
            // The video is 1024 zero bytes and not a playable MP4.
            body = new byte[1024];
        } else {
            code = 404;
            body = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.sendResponseHeaders(code, -1);
        } else {
            // A length of -1 tells HttpServer that no body follows, so a 404 sends no body.
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    static String json(String name, String host) throws IOException {
        String text = new String(Files.readAllBytes(DATA.resolve(name + ".json")), StandardCharsets.UTF_8);
        return text.replace("HOST", host);
    }

    static byte[] placeholderImage() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(0x3B82F6));
        graphics.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
