/*
 * Backend replacement for the app's own server (R.string.server_ip = http://127.0.0.1:18089/).
 * A small HTTP server on the JDK's com.sun.net.httpserver (loopback only, daemon threads). Its state lives in memory,
 * loaded from stubs/backend/seed.json (see Db), and every answer comes from that state.
 *
 * Start: backend.BackendServer.start() in a JVM (idempotent), or standalone:
 *   java -cp <classes>:<gson.jar> backend.BackendServer      (seed from the class path, else stubs/backend/seed.json;
 *   -Dbackend.port=N for a run beside another that holds 18089)
 *
 * Every JSON answer is HTTP 200 {success, statusCode (0 ok, 1 failure), message, data (native JSON)}.
 * Repeated slashes in a path are collapsed ("S/x" and "Sx" both work); segments are percent-decoded (UTF-8).
 * POST bodies: a JSON body, a form field `data` holding JSON, or plain form fields; multipart uploads store the file
 * under the name in the text part `fileName` and serve it back at S + "upload/<name>"; a later request that sends
 * that bare name (avatar, groupImage, dynamic images) gets this URL.
 * Placeholder pictures: S + "img/<anything>.png" answers a generated PNG.
 *
 * Some of the paths, with their callers and what they answer:
 *   AccountManager.getUserInfo(targetId)       GET  user/info/{targetId}/{myUserId}            -> PersonalEntity (isfrend "1"/"0")
 *   AccountManager.attention(userId)           GET  user/attention/{myUserId}/{targetUserId}   toggles the follow -> {isfrend}
 *   AccountManager.getSuperUserInfo()          GET  distrib/super/{myUserCode}                 -> {super_class:[..], grandSuper_class:[..]}
 *   AccountManager.refreshAmount(rebates)      POST distrib/rebate  form field data: JSON array [{orderId, money, userId}] -> String
 *   DynamicManager.getCircleList(page)         GET  dynamic/list/10/{page}
 *   DynamicManager.getDynamicListByTargetId    GET  dynamic/list/{targetId}/10/{page}
 *   DynamicManager.getDynamicCommentList       GET  dynamic/listcomment/{dynamicId}/10/{page}
 *   DynamicManager.deleteDynamic(id)           GET  dynamic/delete/{dynamicId}/{myUserId}
 *   DynamicManager.deleteComment(id)           GET  dynamic/deletecomment/{commentId}/{myUserId}
 *   DynamicManager.publicDynamic(text, names)  POST dynamic/publicDynamic  fields userId, content, dynamicImages ("a.jpg,b.jpg")
 *   ContactsManager.readContactsAndUpload()    POST user/contacts  fields userId, phones ("138..,139..") -> [User] registered
 *   CityServiceManager / CityActivity          GET  address/city                               -> [{cityId, cityName}]
 *   OrderStatusView.requestData(orderId)       GET  order/status/{orderId}                     -> [{time, context, first}]
 *   DeliveryInfoActivity                       GET  order/delivery/{deliveryCompany}/{deliveryNumber} -> [{time, context, first}]
 *   GoodsActivity / SecKillGoodsActivity       GET  goods/detail/{goodsId}
 *   ShopActivity                               GET  shop/detail/{shopId}
 *   PayActivity                                GET  order/pay/{orderId}/2                      -> prepay data
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** The port of server_ip; -Dbackend.port=N moves a run out of another's way (URLs follow). */
    public static final int PORT = Integer.getInteger("backend.port", 18089);
    private static HttpServer server;
    private static ExecutorService executor;
    private static FileChannel portLock;

    private BackendServer() {
    }

    /**
     * Starts the server on 127.0.0.1:18089 with the seed state; later calls do nothing. Robolectric loads this class
     * once per sandbox, so a copy in another class loader of this JVM may hold the port: it is asked to let go (the
     * JVM-wide token in the system property backend.jvm proves the request comes from the same JVM). Several JVMs
     * may run on one machine: the first copy in a JVM holds a file lock on the port until the JVM ends, and
     * a second JVM waits for it instead of failing halfway.
     */
    public static synchronized void start() {
        if (server != null) return;
        synchronized (Db.class) {
            Db.load();
        }
        if (System.getProperty("backend.jvm") == null) {
            System.setProperty("backend.jvm", Long.toHexString(Db.rnd.nextLong()));
            try {
                portLock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "backend-" + PORT + ".lock"),
                        StandardOpenOption.CREATE, StandardOpenOption.WRITE);
                if (portLock.tryLock() == null) {
                    log("port " + PORT + " is used by the backend of another JVM: waiting until that JVM ends");
                    portLock.lock();
                }
            } catch (IOException e) {
                log("no port lock: " + e);
            }
        }
        try {
            HttpServer bound = null;
            for (int i = 0; bound == null; i++) {
                try {
                    bound = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 64);
                } catch (BindException e) {
                    if (i == 0) askToStop();
                    if (i == 50) throw new IllegalStateException("backend: port " + PORT + " is held by another process"
                            + " (a backend of another JVM? run one test JVM at a time, or give each its own with mvn -DbackendPort=N)", e);
                    Thread.sleep(100);
                }
            }
            final HttpServer s = bound;
            executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-http");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.createContext("/", BackendServer::handle);
            // The dispatcher thread takes its daemon flag from the thread that starts the server.
            Thread starter = new Thread(s::start, "backend-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            log("listening on " + Db.BASE);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend: cannot listen on port " + PORT, e);
        }
    }

    /** Reloads the seed state (uploads, SMS and captcha codes are dropped too). */
    public static void reset() {
        synchronized (Db.class) {
            Db.load();
        }
    }

    /** The last SMS code "sent" to this phone, or null. */
    public static String lastSmsCode(String phone) {
        synchronized (Db.class) {
            return Db.lastSms.get(phone);
        }
    }

    /** The code of the last image captcha handed out, or null. */
    public static String lastCaptchaCode() {
        synchronized (Db.class) {
            return Db.lastCaptcha;
        }
    }

    /** A copy of the whole state: users, follows, addresses, carts, orders, userCoupons, groups, applies, posts, ... */
    public static JsonObject state() {
        synchronized (Db.class) {
            return Db.st.deepCopy();
        }
    }

    private static void askToStop() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(Db.BASE + "__backend/stop/" + System.getProperty("backend.jvm")).openConnection();
            c.getResponseCode();
            c.disconnect();
        } catch (IOException e) {
            log("no answer to the stop request: " + e);
        }
    }

    private static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdown();
        server = null;
        log("stopped: another copy in this JVM takes the port");
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    static void log(String s) {
        System.out.println("[backend] " + s);
    }

    // ---------------------------------------------------------------- HTTP

    /** A raw (non-JSON) answer: a page or an image. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static JsonObject ok(Object data, String message) {
        return envelope(true, message, data);
    }

    static JsonObject ok(Object data) {
        return envelope(true, "操作成功", data);
    }

    static JsonObject fail(String message) {
        return envelope(false, message, null);
    }

    private static JsonObject envelope(boolean success, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("statusCode", success ? 0 : 1);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : Db.el(data));
        return o;
    }

    private static void handle(HttpExchange ex) {
        try {
            Object res;
            Req r = Req.parse(ex);
            try {
                synchronized (Db.class) {
                    res = route(r);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                res = fail("服务器错误：" + e);
            }
            if (res == null) res = fail("接口不存在：" + r.method + " " + r.path);
            Raw raw = res instanceof Raw ? (Raw) res
                    : new Raw(200, "application/json; charset=utf-8", res.toString().getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
            if (raw.body.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(raw.body);
                }
            }
            if (Boolean.getBoolean("backend.logAll")    // failures only, unless -Dbackend.logAll=true
                    || (res instanceof JsonObject ? !((JsonObject) res).get("success").getAsBoolean() : raw.status != 200)) {
                log(r.method + " /" + r.path + " -> " + (res instanceof JsonObject ? ((JsonObject) res).get("message") : raw.status));
            }
        } catch (IOException e) {
            log("I/O error: " + e);
        } finally {
            ex.close();
        }
    }

    private static Object route(Req r) {
        switch (r.seg(0)) {
            case "__backend":
                if (!"stop".equals(r.seg(1)) || !r.seg(2).equals(System.getProperty("backend.jvm"))) return null;
                new Thread(() -> {
                    try {
                        Thread.sleep(100);   // lets this answer go out first
                    } catch (InterruptedException ignored) {
                    }
                    stop();
                }, "backend-stop").start();
                return ok(null, "stopping");
            case "img":
                return new Raw(200, "image/png", Png.placeholder(r.path));
            case "upload":
                byte[] b = Db.uploads.get(r.seg(1));
                return b == null ? new Raw(404, "text/plain", "no such upload".getBytes(StandardCharsets.UTF_8))
                        : new Raw(200, b.length > 3 && b[1] == 'P' ? "image/png" : "image/jpeg", b);
            case "user":
            case "address":
            case "distrib":
            case "drawal":
                return AccountApi.handle(r);
            case "module":
            case "advertisement":
            case "goods":
            case "shop":
            case "cart":
            case "order":
                return ShopApi.handle(r);
            case "group":
            case "dynamic":
                return SocialApi.handle(r);
            default:
                return null;
        }
    }

    /** Stores an uploaded file under the name in the form field fileName and answers its URL. */
    static JsonObject upload(Req r) {
        String name = r.s("fileName");
        Db.uploads.put(name, r.file);
        JsonObject d = new JsonObject();
        d.addProperty("name", name);
        d.addProperty("url", Db.BASE + "upload/" + name);
        return ok(d, "上传成功");
    }

    // ---------------------------------------------------------------- request

    /** One request: method, decoded path segments, query, body fields (o) or JSON body, uploaded file. */
    static final class Req {
        String method;
        String path;
        String[] p;
        final Map<String, String> q = new HashMap<>();
        JsonElement body = new JsonObject();
        JsonObject o = new JsonObject();
        byte[] file;

        String seg(int i) {
            return i < p.length ? p[i] : "";
        }

        int n() {
            return p.length;
        }

        /** A body field (or query parameter) as text, "" when absent. */
        String s(String k) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            String v = q.get(k);
            return v == null ? "" : v;
        }

        long l(String k) {
            return Db.num(s(k));
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** A list field: a JSON array, JSON text of an array, or comma-separated text. */
        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            JsonElement e = o.get(k);
            String t = s(k).trim();
            if (e != null && !e.isJsonArray() && t.startsWith("[")) e = JsonParser.parseString(t);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
            } else {
                for (String x : t.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
            }
            return out;
        }

        static Req parse(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            // The raw target: URI parsing would read the "//x" of a doubled slash as an authority.
            String target = ex.getRequestURI().toString().replaceFirst("^[a-zA-Z]+://[^/]*", "");
            int qm = target.indexOf('?');
            List<String> segs = new ArrayList<>();
            for (String s : (qm < 0 ? target : target.substring(0, qm)).split("/")) {
                if (!s.isEmpty()) segs.add(decode(s.replace("+", "%2B")));
            }
            r.p = segs.toArray(new String[0]);
            r.path = String.join("/", segs);
            form(qm < 0 ? null : target.substring(qm + 1), r.q);
            byte[] b = readAll(ex.getRequestBody());
            if (b.length == 0 || "GET".equals(r.method)) return r;
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.toLowerCase().contains("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (m.find()) r.multipart(b, m.group(1));
                return r;
            }
            String text = new String(b, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                r.json(text);
            } else {
                Map<String, String> f = new HashMap<>();
                form(text, f);
                for (Map.Entry<String, String> e : f.entrySet()) r.o.addProperty(e.getKey(), e.getValue());
                String data = f.get("data");
                if (data != null && (data.trim().startsWith("{") || data.trim().startsWith("["))) r.json(data.trim());
            }
            return r;
        }

        private void json(String text) {
            body = JsonParser.parseString(text);
            if (body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) o.add(e.getKey(), e.getValue());
            }
        }

        private void multipart(byte[] b, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(b, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 >= b.length || (b[start] == '-' && b[start + 1] == '-')) break;
                int hEnd = indexOf(b, sep, start);
                if (hEnd < 0) break;
                int next = indexOf(b, delim, hEnd + 4);
                if (next < 0) break;
                String headers = new String(b, start, hEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(b, hEnd + 4, Math.max(hEnd + 4, next - 2));
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
                if (headers.contains("filename=\"")) {
                    file = content;
                } else if (name.find()) {
                    o.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null) return;
        for (String kv : text.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            into.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
