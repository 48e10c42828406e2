// Stand-in for the app's server (not available): a small working replacement on the JDK's HttpServer.
// Serves the .do paths under /fyapp/ that NetApiConfig names and the app calls, answering with the JSON
// keys the app's parsers read, computed from the Store; also /fyapp/img/<name> (uploads, or a generated
// PNG) and /fyapp/go/<x> (a plain page standing in for shop, coupon and authorisation links).
package fyapp.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StubServer {

    interface Handler {
        JSONObject handle(Req r);
    }

    final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> pngs = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer(int port) throws IOException {
        store.load();
        AccountApi.register(this);
        MoneyApi.register(this);
        ShopApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/fyapp/", this::serve);
        http.start();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Reloads the store from data.json and clears SMS codes. */
    public void reset() {
        synchronized (store) {
            store.load();
        }
    }

    /** The last SMS code made for phone, or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.lastCodes.get(phone);
        }
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(System.getProperty("fyapp.port", "18080"));
        start(port);
        System.out.println("Stand-in server: http://127.0.0.1:" + port + "/fyapp/");
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    // ---------------------------------------------------------------- 分发

    private void serve(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring("/fyapp/".length());
            if (name.startsWith("img/")) {
                image(ex, name.substring(4));
                return;
            }
            if (name.startsWith("go/")) {
                String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + name.substring(3)
                        + "</h3><p>stand-in page</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Handler h = routes.get(name);
            JSONObject out;
            int status = 200;
            if (h == null) {
                status = 404;
                out = fail("no such path: " + name);
            } else {
                Req r = Req.parse(ex);
                try {
                    synchronized (store) {
                        out = h.handle(r);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = 500;
                    out = fail("server error: " + e);
                }
            }
            send(ex, status, "application/json; charset=utf-8", out.toJSONString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void image(HttpExchange ex, String name) throws IOException {
        byte[] up;
        synchronized (store) {
            up = store.images.get(name);
        }
        if (up != null) {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", up);
            return;
        }
        byte[] png;
        synchronized (pngs) {
            png = pngs.get(name);
            if (png == null) {
                BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.95f));
                g.fillRect(0, 0, 120, 120);
                g.setColor(Color.WHITE);
                g.fillOval(30, 30, 60, 60);
                g.dispose();
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                ImageIO.write(img, "png", bo);
                png = bo.toByteArray();
                pngs.put(name, png);
            }
        }
        send(ex, 200, "image/png", png);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---------------------------------------------------------------- 应答

    static JSONObject ok() {
        JSONObject o = new JSONObject(true);
        o.put("bizSucc", true);
        return o;
    }

    static JSONObject fail(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("bizSucc", false);
        o.put("errMsg", msg);
        return o;
    }

    /** Puts page pageNo (from 1) of all under key, and "next" = whether more pages remain. */
    static <T> JSONObject page(JSONObject out, String key, List<T> all, int pageNo, int size) {
        int p = Math.max(pageNo, 1);
        int from = Math.min((p - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        out.put("next", to < all.size());
        out.put(key, all.subList(from, to));
        return out;
    }

    // ---------------------------------------------------------------- 请求

    /** One request: query string, form body or multipart parts merged into p; uploaded files in files. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        private final Map<String, String> headers = new HashMap<>();
        String host;

        static Req parse(HttpExchange ex) throws IOException {
            Req r = new Req();
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                if (!e.getValue().isEmpty()) r.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
            r.host = r.headers.getOrDefault("host", "127.0.0.1:" + ex.getLocalAddress().getPort());
            form(r.p, ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String ct = r.headers.getOrDefault("content-type", "");
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
            if (ct.toLowerCase().startsWith("multipart/") && b.find()) {
                r.multipart(body, b.group(1));
            } else if (body.length > 0) {
                form(r.p, new String(body, StandardCharsets.UTF_8));
            }
            return r;
        }

        private static void form(Map<String, String> p, String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] body, String boundary) {
            // ISO-8859-1 maps every byte to one char, so file bytes survive the split unchanged.
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + boundary))) {
                if (part.startsWith("\r\n")) part = part.substring(2);
                int he = part.indexOf("\r\n\r\n");
                if (he < 0) continue;
                String head = part.substring(0, he);
                String data = part.substring(he + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                String name = attr(head, "name");
                String fileName = attr(head, "filename");
                byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
                if (name == null) continue;
                if (fileName != null) {
                    files.put(name, bytes);
                    fileNames.put(name, fileName);
                } else {
                    p.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) bo.write(b, 0, n);
            return bo.toByteArray();
        }

        /** Trimmed param, "" when absent. */
        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        boolean has(String k) {
            return p.containsKey(k);
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The user: the userId param, else the userId header; "" when none ("_" means logged out). */
        String uid() {
            String u = s("userId");
            if (u.isEmpty()) u = headers.getOrDefault("userid", "").trim();
            return u.equals("_") ? "" : u;
        }

        /** An absolute URL for a server path ("/fyapp/..."); other values unchanged. */
        String abs(String path) {
            return path != null && path.startsWith("/") ? "http://" + host + path : path;
        }

        String base() {
            return "http://" + host + "/fyapp/";
        }
    }
}
