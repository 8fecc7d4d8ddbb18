// Backend replacement (stubs/backend): the in-memory state, loaded from seed.json (times there are "minutesAgo",
// made absolute on load), plus helpers and the JSON shapes of users that several endpoints answer with.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

final class Db {

    static final String BASE = "http://127.0.0.1:" + BackendServer.PORT + "/";
    static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;

    static JsonObject st = new JsonObject();
    static final Map<String, byte[]> uploads = new HashMap<>();
    /** phone -> {code, expiry} of the SMS codes sent and not used yet. */
    static final Map<String, Object[]> sms = new HashMap<>();
    static final Map<String, String> lastSms = new HashMap<>();
    /** Image-captcha codes handed out and not used yet -> expiry (no session: any valid code counts once). */
    static final Map<String, Long> captchas = new LinkedHashMap<>();
    static String lastCaptcha;
    /** Steps passed: "reset:<mobile>" after the SMS check of find-password, "mobile:<userId>" after change-phone step 1. */
    static final Map<String, Long> passes = new HashMap<>();
    static final Random rnd = new Random();

    private Db() {
    }

    static void load() {
        JsonObject s = readSeed();
        long now = now();
        for (String k : new String[]{"applies", "posts", "comments", "orders", "goodsComments", "drawals"}) {
            for (JsonObject x : all(s.getAsJsonArray(k))) {
                x.addProperty("createTime", now - l(x, "minutesAgo") * MIN);
                x.remove("minutesAgo");
            }
        }
        for (JsonObject u : all(s.getAsJsonArray("users"))) completeUser(u);
        long day = now - now % DAY;
        for (JsonObject c : all(s.getAsJsonArray("coupons"))) {
            c.addProperty("validFrom", day - DAY);
            c.addProperty("validTo", day + l(c, "validDays") * DAY);
        }
        s.addProperty("seckillEnd", now + l(s, "seckillHours") * HOUR);
        for (String k : new String[]{"suggests", "settleApplies", "rebates"}) {
            if (!s.has(k)) s.add(k, new JsonArray());
        }
        st = s;
        for (JsonObject o : all(s.getAsJsonArray("orders"))) ShopApi.completeSeedOrder(o);
        uploads.clear();
        sms.clear();
        lastSms.clear();
        captchas.clear();
        lastCaptcha = null;
        passes.clear();
    }

    private static JsonObject readSeed() {
        InputStream in = Db.class.getResourceAsStream("/backend/seed.json");
        try {
            if (in == null) in = new FileInputStream(new File(System.getProperty("backend.seed", "stubs/backend/seed.json")));
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();   // lenient: the file starts with a comment
            }
        } catch (Exception e) {
            throw new IllegalStateException("backend: cannot read seed.json", e);
        }
    }

    static void completeUser(JsonObject u) {
        long id = l(u, "userId");
        if (s(u, "userCode").isEmpty()) u.addProperty("userCode", String.valueOf(100000 + id));
        if (s(u, "token").isEmpty()) u.addProperty("token", "rc-" + id + "-" + Long.toHexString(rnd.nextLong()));
        if (s(u, "phone").isEmpty()) u.addProperty("phone", s(u, "mobile"));
        if (s(u, "avatar").isEmpty()) u.addProperty("avatar", "img/avatar-" + id + ".png");
        if (s(u, "nickName").isEmpty()) {
            String m = s(u, "mobile");
            u.addProperty("nickName", "点点" + m.substring(Math.max(0, m.length() - 4)));
        }
    }

    // ---------------------------------------------------------------- access

    static JsonArray a(String k) {
        return st.getAsJsonArray(k);
    }

    static List<JsonObject> all(JsonArray arr) {
        List<JsonObject> out = new ArrayList<>();
        if (arr != null) for (JsonElement e : arr) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    static List<JsonObject> where(String coll, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : all(a(coll))) if (p.test(x)) out.add(x);
        return out;
    }

    static JsonObject byId(String coll, String key, long id) {
        for (JsonObject x : all(a(coll))) if (l(x, key) == id) return x;
        return null;
    }

    static void remove(String coll, JsonObject x) {
        a(coll).remove(x);
    }

    static long nextId(String coll, String key) {
        long max = 0;
        for (JsonObject x : all(a(coll))) max = Math.max(max, l(x, key));
        return max + 1;
    }

    static JsonObject user(long id) {
        return byId("users", "userId", id);
    }

    static JsonObject user(String id) {
        return user(num(id));
    }

    static JsonObject userByMobile(String m) {
        for (JsonObject u : all(a("users"))) if (s(u, "mobile").equals(m)) return u;
        return null;
    }

    static JsonObject userByCode(String code) {
        for (JsonObject u : all(a("users"))) if (s(u, "userCode").equals(code)) return u;
        return null;
    }

    static boolean follows(long a, long b) {
        for (JsonElement e : a("follows")) {
            JsonArray p = e.getAsJsonArray();
            if (p.get(0).getAsLong() == a && p.get(1).getAsLong() == b) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- values

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (RuntimeException e2) {
                return -1;
            }
        }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : num(v);
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String k) {
        String v = s(o, k);
        return "true".equals(v) || "1".equals(v);
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static double r2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** A price as a JSON number with two decimals (reads as "6.00" where the app keeps it as text). */
    static JsonPrimitive money(double v) {
        return new JsonPrimitive(BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP));
    }

    static String fmt(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    /** An absolute URL for a stored picture path ("img/x.png", an uploaded name, or already a URL). */
    static String url(String p) {
        if (p.isEmpty() || p.startsWith("http://") || p.startsWith("https://")) return p;
        return BASE + (p.startsWith("img/") || p.startsWith("upload/") ? p : "upload/" + p);
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray arr = new JsonArray();
            for (Object x : (Collection<?>) v) arr.add(el(x));
            return arr;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    /** Page {@code page} (1-based) of {@code rows} items; rows <= 0 means all. */
    static <T> List<T> page(List<T> list, long rows, long page) {
        if (rows <= 0) return list;
        long from = Math.max(0, (page - 1) * rows);
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList((int) from, (int) Math.min(list.size(), from + rows)));
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, dLat = (lat2 - lat1) * r, dLng = (lng2 - lng1) * r;
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    // ---------------------------------------------------------------- user shapes

    /** A user (User) as the lists and lookups read it; friend/isFriend = the viewer follows this user. */
    static JsonObject userJson(JsonObject u, long viewer) {
        boolean f = viewer > 0 && follows(viewer, l(u, "userId"));
        return o("userId", l(u, "userId"), "userName", s(u, "mobile"), "mobile", s(u, "mobile"), "phone", s(u, "phone"),
                "nickName", s(u, "nickName"), "avatar", url(s(u, "avatar")), "userCode", s(u, "userCode"),
                "sex", l(u, "sex"), "age", s(u, "age"), "height", s(u, "height"), "weight", s(u, "weight"),
                "hobby", s(u, "hobby"), "school", s(u, "school"), "career", s(u, "career"), "city", s(u, "city"),
                "bz", s(u, "bz"), "sign", s(u, "sign"), "friend", f, "isFriend", f);
    }

    /** The account owner (User): with password, chat token and the login flag. */
    static JsonObject userFull(JsonObject u) {
        JsonObject o = userJson(u, 0);
        o.addProperty("password", s(u, "password"));
        o.addProperty("token", s(u, "token"));
        o.addProperty("login", true);
        o.addProperty("isLogin", true);
        return o;
    }

    /** A user's profile (PersonalEntity): flags and sex as strings; isfrend = the viewer follows this user. */
    static JsonObject personal(JsonObject u, long viewer) {
        return o("userId", s(u, "userId"), "nickName", s(u, "nickName"), "avatar", url(s(u, "avatar")),
                "sex", s(u, "sex"), "age", s(u, "age"), "height", s(u, "height"), "weight", s(u, "weight"),
                "hobby", s(u, "hobby"), "phone", s(u, "phone"), "school", s(u, "school"), "career", s(u, "career"),
                "city", s(u, "city"), "bz", s(u, "bz"), "sign", s(u, "sign"), "userCode", s(u, "userCode"),
                "isfrend", viewer > 0 && follows(viewer, l(u, "userId")) ? "1" : "0");
    }
}
