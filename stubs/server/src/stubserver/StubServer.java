// Stand-in for the app's back end (the real server can't be had): JDK HttpServer + Gson, data in memory,
// loaded from stubs/server/seed.json. The app reaches it through the JVM proxy setting, so any host and
// prefix in the URL is accepted; the handler is chosen by the path suffix (e.g. "user/login.shtml").
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** Returns the reply's data (sent in the envelope {"status":200,"msg":..,"data":..}), a Reply (sent as is), or throws Fail. */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** A refused request: the caller gets {"status":500,"msg":message}. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** A reply sent without the envelope (file downloads), with its HTTP status. */
    static class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(String type, byte[] body) {
            this(200, type, body);
        }

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    static final Map<String, Route> routes = new HashMap<>();

    static {
        LoginHandlers.add(routes);
        DataHandlers.add(routes);
        WarehouseHandlers.add(routes);
        RouteHandlers.add(routes);
        PositionHandlers.add(routes);
        StoreDocHandlers.add(routes);
        BossOrderHandlers.add(routes);
        DeliveryHandlers.add(routes);
        SalesHandlers.add(routes);
        CombinedOrderHandlers.add(routes);
        VisitHandlers.add(routes);
        OfficeHandlers.add(routes);
        SalesMgmtHandlers.add(routes);
        BossReportHandlers.add(routes);
        FeedHandlers.add(routes);
        TerminalHandlers.add(routes);
        DocumentHandlers.add(routes);
        AccountHandlers.add(routes);
        PersonalHandlers.add(routes);
        ExpenseHandlers.add(routes);
    }

    static volatile Db db;
    private static HttpServer server;

    /** Run command: java ... stubserver.StubServer [port] (default 8083). */
    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8083);
        System.out.println("stubs/server listening on 127.0.0.1:" + port);
    }

    /** Test helper: starts once per JVM on a free loopback port and points the JVM's HTTP proxy at it. */
    public static synchronized int start() throws IOException {
        int port = server != null ? server.getAddress().getPort() : start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        return port;
    }

    static synchronized int start(int port) throws IOException {
        db = Db.load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    /** Reloads the seed: tokens, saved records and files are dropped. */
    public static synchronized void reset() {
        db = Db.load();
    }

    /** The live data, for tests that read back what a job stored. */
    public static Db db() {
        return db;
    }

    static Route route(String path) {
        String p = path.replaceAll("/+", "/");
        while (true) {
            if (p.startsWith("/")) p = p.substring(1);
            Route h = routes.get(p);
            if (h != null || p.indexOf('/') < 0) return h;
            p = p.substring(p.indexOf('/'));
        }
    }

    static void serve(HttpExchange ex) throws IOException {
        Reply out;
        String path = ex.getRequestURI().getRawPath();
        try {
            Req r = new Req(ex);
            Route h = route(path);
            if (h == null) {
                System.err.println("stubs/server: 未实现 " + path);
                out = envelope(500, "未实现: " + path, null);
            } else {
                Object data;
                synchronized (StubServer.class) {
                    data = h.handle(r);
                }
                out = data instanceof Reply ? (Reply) data : envelope(200, "成功", data);
            }
        } catch (Fail f) {
            out = envelope(500, f.getMessage(), null);
        } catch (Exception e) {
            System.err.println("stubs/server: " + path);
            e.printStackTrace();
            out = envelope(500, "服务器错误: " + e, null);
        }
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(out.code, out.body.length == 0 ? -1 : out.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out.body);
        }
    }

    /** A stored upload of that name; a one-colour placeholder PNG for a picture that the seed names; any other name is
     *  not found (404), so the app's download-failed paths run. */
    static Reply file(String name) throws IOException {
        byte[] b = name == null ? null : db.files.get(name);
        if (b == null && (name == null || name.isEmpty() || !db.seed.contains("\"" + name + "\""))) {
            return new Reply(404, "text/plain;charset=utf-8", ("文件不存在: " + name).getBytes(StandardCharsets.UTF_8));
        }
        if (b == null) {
            BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x3F51B5 ^ (name == null ? 0 : name.hashCode() & 0x7F7F7F)));
            g.fillRect(0, 0, 64, 48);
            g.dispose();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bos);
            b = bos.toByteArray();
        }
        return new Reply("application/octet-stream", b);
    }

    static Reply envelope(int status, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : Db.GSON.toJsonTree(data));
        return new Reply("application/json;charset=utf-8", Db.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }
}
