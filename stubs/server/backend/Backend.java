// Stand-in of the app's backend (BaseUrl.NETURL): a JDK HttpServer on 127.0.0.1 answering the app's paths in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class Backend {
    public interface Handler {
        /** The returned value is the "data" of a code-1 reply; a Fail gives a code-0 reply. */
        Object handle(Req r);
    }

    /** A whole code-1 reply, for a handler that needs top-level fields beside "data". */
    public static class Reply {
        final JsonObject body = new JsonObject();

        public Reply(Object data) {
            body.addProperty("code", 1);
            body.addProperty("message", "操作成功");
            if (data != null) body.add("data", GSON.toJsonTree(data));
        }

        public Reply with(String key, Object value) {
            body.add(key, GSON.toJsonTree(value));
            return this;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    public final Store store;
    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        store = new Store(url());
        AccountRoutes.register(this);
        LawyerRoutes.register(this);
        OrderRoutes.register(this);
        CouponRoutes.register(this);
        HelpRoutes.register(this);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
    }

    /** Starts a server on a free port of 127.0.0.1, seeded from /backend/data.json. */
    public static Backend start() throws IOException {
        Backend b = new Backend();
        b.server.start();
        System.out.println("[backend] listening on " + b.url());
        return b;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last verification code "sent" to the phone (the stand-in SMS). */
    public String codeFor(String phone) {
        return store.codeFor(phone);
    }

    /** Registers a handler for a path given without its leading slash, e.g. "customer/getById". */
    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body = ex.getRequestBody().readAllBytes();
        try {
            if (path.startsWith("img/")) {
                send(ex, 200, "image/" + (path.endsWith(".png") ? "png" : "jpeg"), image(path.substring(4)));
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(store, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"),
                    body, ex.getRequestHeaders().getFirst("Authorization"));
            JsonObject reply;
            int status = 200;
            try {
                Object data;
                synchronized (store) {
                    data = h.handle(r);
                }
                reply = data instanceof Reply ? ((Reply) data).body : new Reply(data).body;
            } catch (Fail f) {
                reply = new JsonObject();
                reply.addProperty("code", 0);
                reply.addProperty("message", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                reply = new JsonObject();
                reply.addProperty("code", 0);
                reply.addProperty("message", "服务器错误: " + e);
            }
            System.out.println("[backend] " + ex.getRequestMethod() + " /" + path + " -> " + reply.get("code"));
            send(ex, status, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An uploaded file, or else a small solid PNG whose colour follows the name. */
    private byte[] image(String name) throws IOException {
        byte[] file;
        synchronized (store) {
            file = store.files.get(name);
        }
        if (file != null) return file;
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xFFFFFF).getRGB();
        for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
