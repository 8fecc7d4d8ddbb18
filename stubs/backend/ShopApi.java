// Backend replacement (stubs/backend): shopping endpoints - module/* (home, entrances, seckill), advertisement/*,
// goods/*, shop/*, cart/*, order/* and the coupon rules (claim, usable for a shop and total).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Db.*;

final class ShopApi {

    private ShopApi() {
    }

    static Object handle(BackendServer.Req r) {
        switch (r.seg(0)) {
            case "module":
                return module(r);
            case "advertisement": {
                JsonObject ad = byId("ads", "advId", num(r.seg(3)));
                if (!"detail".equals(r.seg(1)) || r.n() != 4) return null;
                return ad == null ? fail("广告不存在") : ok(o("advId", l(ad, "advId"), "advName", s(ad, "advName"),
                        "advImage", url(s(ad, "advImage")), "advContent", s(ad, "advContent")), "查询成功");
            }
            case "goods":
                return goods(r);
            case "shop":
                return shop(r);
            case "cart":
                return cart(r);
            default:
                return order(r);
        }
    }

    // ---------------------------------------------------------------- goods helpers

    static JsonObject goods(long id) {
        return byId("goods", "goodsId", id);
    }

    static JsonObject shop(long id) {
        return byId("shops", "shopId", id);
    }

    /** Milliseconds left of the running flash sale; a sale that ran out starts its next round. */
    static long seckillLeft() {
        long end = l(st, "seckillEnd"), period = Math.max(1, l(st, "seckillHours")) * HOUR;
        while (end <= now()) end += period;
        st.addProperty("seckillEnd", end);
        return end - now();
    }

    static JsonObject seckillOf(JsonObject g) {
        for (JsonObject x : all(a("seckill"))) if (l(x, "goodsId") == l(g, "goodsId")) return x;
        return null;
    }

    /** The price a buyer pays now: the flash-sale price while the goods is in the sale, else the sale price. */
    static double price(JsonObject g) {
        JsonObject sk = seckillOf(g);
        return sk != null ? d(sk, "seckillPrice") : d(g, "salePrice");
    }

    static List<List<String>> specs(JsonObject g) {
        List<List<String>> out = new ArrayList<>();
        JsonElement e = g.get("specs");
        if (e != null && e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                List<String> v = new ArrayList<>();
                for (JsonElement y : x.getValue().getAsJsonArray()) v.add(y.getAsString());
                out.add(v);
            }
        }
        return out;
    }

    static String defaultSpec(JsonObject g) {
        List<String> first = new ArrayList<>();
        for (List<String> v : specs(g)) first.add(v.get(0));
        return String.join(" ", first);
    }

    /** A specification is one value of each of the goods' groups, joined by a space. */
    static boolean validSpec(JsonObject g, String spec) {
        List<List<String>> groups = specs(g);
        if (groups.isEmpty()) return spec.isEmpty();
        String[] parts = spec.trim().split(" +");
        if (parts.length != groups.size()) return false;
        for (int i = 0; i < parts.length; i++) if (!groups.get(i).contains(parts[i])) return false;
        return true;
    }

    static String picture(JsonObject g) {
        List<String> p = strings(g, "pictures");
        return url(p.isEmpty() ? "img/goods-" + l(g, "goodsId") + ".png" : p.get(0));
    }

    static long tradeNum(JsonObject g) {
        long n = l(g, "sales");
        for (JsonObject o : all(a("orders"))) {
            long status = l(o, "status");
            if (status < 2 || status > 4) continue;
            for (JsonObject x : all(o.getAsJsonArray("lines"))) if (l(x, "goodsId") == l(g, "goodsId")) n += l(x, "quantity");
        }
        return n;
    }

    static JsonObject goodsJson(JsonObject g) {
        JsonObject sh = shop(l(g, "shopId"));
        return o("goodsId", l(g, "goodsId"), "goodsName", s(g, "goodsName"), "goodsImage", picture(g),
                "price", money(d(g, "price")), "salePrice", money(price(g)), "shopId", l(g, "shopId"),
                "shopName", s(sh, "shopName"), "classifyId", l(g, "classifyId"), "commercialSpecification", defaultSpec(g),
                "tradeNum", tradeNum(g), "commentNum", comments(g).size(), "seckill", seckillOf(g) != null);
    }

    /** A goods line of a cart or an order: its own specification, quantity and price. */
    static JsonObject lineJson(JsonObject line, double price) {
        JsonObject j = goodsJson(goods(l(line, "goodsId")));
        j.addProperty("commercialSpecification", s(line, "spec"));
        j.addProperty("quantity", l(line, "quantity"));
        j.add("salePrice", money(price));
        if (line.has("commented")) {
            j.addProperty("comment", b(line, "commented"));
            j.addProperty("isComment", b(line, "commented"));
        }
        return j;
    }

    static List<JsonObject> comments(JsonObject g) {
        List<JsonObject> list = where("goodsComments", x -> l(x, "goodsId") == l(g, "goodsId"));
        list.sort(Comparator.comparing(x -> -l(x, "createTime")));
        return list;
    }

    static double distance(JsonObject x, double lat, double lng) {
        if (lat == 0 && lng == 0) return 0;
        return km(lat, lng, d(x, "latitude"), d(x, "longitude"));
    }

    static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static JsonObject shopJson(JsonObject sh, double lat, double lng) {
        return o("shopId", l(sh, "shopId"), "shopName", s(sh, "shopName"), "shopIcon", url(s(sh, "shopIcon")),
                "shopImage", url(s(sh, "shopImage")), "grade", l(sh, "grade"), "preferentialType", l(sh, "preferentialType"),
                "preferentialInfo", s(sh, "preferentialInfo"), "desc", s(sh, "desc"), "shopSpecial", b(sh, "shopSpecial"),
                "distance", r2(distance(sh, lat, lng)));
    }

    static JsonObject bannerJson(JsonObject x) {
        return o("id", l(x, "id"), "type", l(x, "type"), "image", url(s(x, "image")), "title", s(x, "title"));
    }

    // ---------------------------------------------------------------- module/*

    private static Object module(BackendServer.Req r) {
        String b = r.seg(1);
        boolean isModule = false;
        for (JsonObject m : all(a("modules"))) isModule |= s(m, "moduleCode").equals(b);
        if ("seckill".equals(b)) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject x : all(a("seckill"))) list.add(goodsJson(goods(l(x, "goodsId"))));
            return ok(o("seckillEndTime", seckillLeft(), "seckillGoods", list), "查询成功");
        }
        double lat, lng;
        if (isModule) {
            lng = parse(r.seg(2));
            lat = parse(r.seg(3));
            List<JsonObject> shops = where("shops", x -> strings(x, "modules").contains(b));
            shops.sort(Comparator.comparing(x -> distance(x, lat, lng)));
            List<JsonObject> out = new ArrayList<>(), banners = new ArrayList<>(), specials = new ArrayList<>();
            for (JsonObject x : shops) out.add(shopJson(x, lat, lng));
            for (JsonObject x : where("banners", x -> s(x, "module").equals(b))) banners.add(bannerJson(x));
            for (JsonObject x : where("specials", x -> s(x, "module").equals(b))) {
                specials.add(o("spSaleId", l(x, "spSaleId"), "spSaleName", s(x, "spSaleName"),
                        "spSaleImage", url(s(x, "spSaleImage")), "spSaleDesc", s(x, "spSaleDesc")));
            }
            return ok(o("shops", out, "banner", banners, "special", specials), out.isEmpty() ? "暂无商家信息" : "查询成功");
        }
        lng = parse(b);
        lat = parse(r.seg(2));
        long me = num(r.q.getOrDefault("userId", "0"));
        List<JsonObject> banners = new ArrayList<>(), modules = new ArrayList<>(), groups = new ArrayList<>(),
                shops = new ArrayList<>(), people = new ArrayList<>();
        for (JsonObject x : where("banners", x -> s(x, "module").equals("home"))) banners.add(bannerJson(x));
        for (JsonObject x : all(a("modules"))) {
            modules.add(o("moduleCode", s(x, "moduleCode"), "moduleName", s(x, "moduleName"), "icon", url(s(x, "icon"))));
        }
        for (JsonObject g : all(a("groups"))) groups.add(SocialApi.homeGroupJson(g));
        List<JsonObject> sh = new ArrayList<>(all(a("shops")));
        sh.sort(Comparator.comparing((JsonObject x) -> !b(x, "shopSpecial")).thenComparing(x -> distance(x, lat, lng)));
        for (JsonObject x : page(sh, 4, 1)) {
            shops.add(o("shopId", l(x, "shopId"), "shopName", s(x, "shopName"), "shopImage", url(s(x, "shopImage")),
                    "shopIcon", url(s(x, "shopIcon")), "preferentialInfo", s(x, "preferentialInfo")));
        }
        List<JsonObject> us = where("users", x -> l(x, "userId") != me);
        us.sort(Comparator.comparing(x -> distance(x, lat, lng)));
        for (JsonObject u : us) {
            people.add(o("userId", s(u, "userId"), "nickName", s(u, "nickName"), "avatar", url(s(u, "avatar")),
                    "sign", s(u, "sign"), "isFriend", me > 0 && follows(me, l(u, "userId")) ? "1" : "0",
                    "distance", r2(distance(u, lat, lng))));
        }
        return ok(o("lbanner", banners, "lentrance", modules, "groups", groups, "recommendShop", shops, "users", people), "查询成功");
    }

    // ---------------------------------------------------------------- goods/*, shop/*

    private static Object goods(BackendServer.Req r) {
        switch (r.seg(1)) {
            case "view":
                return searchGoods(r);
            case "keywords":
                return ok(o("keywords", st.get("keywords")), "查询成功");
            case "detail": {
                JsonObject g = goods(num(r.seg(2)));
                if (g == null || r.n() != 3) return fail("商品不存在");
                JsonObject j = goodsJson(g);
                JsonObject sh = shop(l(g, "shopId"));
                List<String> pics = new ArrayList<>();
                for (String p : strings(g, "pictures")) pics.add(url(p));
                if (pics.isEmpty()) pics.add(picture(g));
                List<JsonObject> cs = comments(g), shown = new ArrayList<>();
                long good = cs.stream().filter(x -> l(x, "commentScore") >= 4).count();
                for (JsonObject c : page(cs, 10, 1)) {
                    JsonObject u = user(l(c, "userId"));
                    shown.add(o("nickName", s(u, "nickName"), "avatar", url(s(u, "avatar")), "content", s(c, "content"),
                            "commentScore", l(c, "commentScore"), "createTime", l(c, "createTime")));
                }
                List<JsonObject> groups = new ArrayList<>();
                JsonElement sp = g.get("specs");
                if (sp != null) {
                    for (Map.Entry<String, JsonElement> e : sp.getAsJsonObject().entrySet()) {
                        groups.add(o("specName", e.getKey(), "values", e.getValue()));
                    }
                }
                JsonObject sk = seckillOf(g);
                j.add("images", el(pics));
                j.addProperty("shopImage", url(s(sh, "shopImage")));
                j.addProperty("goodsDesc", s(g, "desc"));
                j.addProperty("goodComment", cs.isEmpty() ? "100%" : Math.round(100.0 * good / cs.size()) + "%");
                j.add("comments", el(shown));
                j.add("specifications", el(groups));
                j.add("seckillPrice", money(sk == null ? d(g, "salePrice") : d(sk, "seckillPrice")));
                j.addProperty("seckillEndTime", sk == null ? 0 : seckillLeft());
                return ok(j, "查询成功");
            }
            default:
                return null;
        }
    }

    private static boolean matches(JsonObject g, String kw) {
        if (kw.isEmpty()) return true;
        JsonObject c = byId("categories", "classifyId", l(g, "classifyId"));
        JsonObject p = c == null ? null : byId("categories", "classifyId", l(c, "parentId"));
        return s(g, "goodsName").contains(kw) || s(shop(l(g, "shopId")), "shopName").contains(kw)
                || s(c, "classifyName").contains(kw) || s(p, "classifyName").contains(kw);
    }

    private static boolean inClassify(JsonObject g, long id) {
        JsonObject c = byId("categories", "classifyId", l(g, "classifyId"));
        return l(g, "classifyId") == id || (c != null && l(c, "parentId") == id);
    }

    private static Object searchGoods(BackendServer.Req r) {
        long shopId = r.l("shopId"), classifyId = r.l("classifyId"), sort = r.l("sortType");
        long pageNo = Math.max(1, r.l("page")), limit = r.l("limit");
        double lat = r.d("latitude"), lng = r.d("longitude");
        String kw = r.s("keywords").trim();
        if ("null".equals(kw)) kw = "";
        final String key = kw;
        List<JsonObject> base = where("goods", g -> (shopId <= 0 || l(g, "shopId") == shopId) && matches(g, key));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : base) if (classifyId <= 0 || inClassify(g, classifyId)) list.add(g);
        Comparator<JsonObject> cmp = sort == 1 ? Comparator.comparing(g -> -tradeNum(g) - comments(g).size())
                : sort == 2 ? Comparator.comparing(ShopApi::price)
                : sort == 3 ? Comparator.comparing(g -> -price(g))
                : Comparator.comparing(g -> distance(shop(l(g, "shopId")), lat, lng));
        list.sort(cmp.thenComparing(g -> l(g, "goodsId")));
        java.util.Set<Long> shops = new java.util.HashSet<>();
        for (JsonObject g : list) shops.add(l(g, "shopId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : page(list, limit, pageNo)) out.add(goodsJson(g));
        List<JsonObject> tree = new ArrayList<>();
        for (JsonObject top : where("categories", c -> l(c, "parentId") == 0)) {
            List<JsonObject> children = new ArrayList<>();
            long total = base.stream().filter(g -> l(g, "classifyId") == l(top, "classifyId")).count();
            for (JsonObject c : where("categories", c -> l(c, "parentId") == l(top, "classifyId"))) {
                long cnt = base.stream().filter(g -> l(g, "classifyId") == l(c, "classifyId")).count();
                total += cnt;
                if (cnt > 0) children.add(o("classifyId", l(c, "classifyId"), "classifyName", s(c, "classifyName"),
                        "goodsSize", cnt, "children", new ArrayList<>()));
            }
            if (total > 0) tree.add(o("classifyId", l(top, "classifyId"), "classifyName", s(top, "classifyName"),
                    "goodsSize", total, "children", children));
        }
        return ok(o("goodsSize", list.size(), "shopSize", shops.size(), "shopGoods", out, "classifys", tree),
                list.isEmpty() ? "没有找到相关商品" : "查询成功");
    }

    private static Object shop(BackendServer.Req r) {
        switch (r.seg(1)) {
            case "view": {
                String kw = r.s("keywords").trim();
                double lat = r.d("latitude"), lng = r.d("longitude");
                List<JsonObject> shops = new ArrayList<>(all(a("shops")));
                shops.sort(Comparator.comparing(x -> distance(x, lat, lng)));
                List<JsonObject> out = new ArrayList<>();
                int goodsSize = 0;
                for (JsonObject sh : shops) {
                    List<JsonObject> gs = where("goods", g -> l(g, "shopId") == l(sh, "shopId") && matches(g, kw));
                    if (gs.isEmpty()) continue;
                    List<JsonObject> shown = new ArrayList<>();
                    for (JsonObject g : page(gs, 10, 1)) shown.add(goodsJson(g));
                    goodsSize += gs.size();
                    out.add(o("shopId", l(sh, "shopId"), "shopName", s(sh, "shopName"), "shopImage", url(s(sh, "shopImage")),
                            "sgoodsSize", gs.size(), "goods", shown));
                }
                return ok(o("goodsSize", goodsSize, "shopSize", out.size(),
                        "shopGoods", page(out, r.l("limit"), Math.max(1, r.l("page")))), out.isEmpty() ? "没有找到相关门店" : "查询成功");
            }
            case "detail": {
                JsonObject sh = shop(num(r.seg(2)));
                if (sh == null || r.n() != 3) return fail("商家不存在");
                JsonObject j = shopJson(sh, 0, 0);
                for (String k : new String[]{"shopTime", "address", "phone"}) j.addProperty(k, s(sh, k));
                j.add("freight", money(d(sh, "freight")));
                j.addProperty("latitude", d(sh, "latitude"));
                j.addProperty("longitude", d(sh, "longitude"));
                List<JsonObject> sections = new ArrayList<>();
                for (JsonObject c : all(a("categories"))) {
                    List<JsonObject> gs = new ArrayList<>();
                    for (JsonObject g : where("goods", g -> l(g, "shopId") == l(sh, "shopId") && l(g, "classifyId") == l(c, "classifyId"))) {
                        gs.add(goodsJson(g));
                    }
                    if (!gs.isEmpty()) sections.add(o("classifyId", l(c, "classifyId"), "classifyName", s(c, "classifyName"), "goods", gs));
                }
                j.add("recommendGoods", el(sections));
                return ok(j, "查询成功");
            }
            case "addApply": {
                for (String k : new String[]{"name", "city", "industry", "phone", "cause"}) {
                    if (r.s(k).trim().isEmpty()) return fail("请完整填写入驻信息");
                }
                if (!r.s("phone").trim().matches("1\\d{10}")) return fail("请输入有效手机号");
                a("settleApplies").add(o("applyId", nextId("settleApplies", "applyId"), "name", r.s("name"), "city", r.s("city"),
                        "industry", r.s("industry"), "phone", r.s("phone").trim(), "cause", r.s("cause"), "createTime", now()));
                return ok(null, "提交成功，我们会尽快与您联系");
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- cart/*

    static JsonObject findCart(String cartId) {
        for (JsonObject c : all(a("carts"))) if (s(c, "cartId").equals(cartId)) return c;
        return null;
    }

    private static String tail(BackendServer.Req r, int from) {
        String s = from < r.n() ? String.join("/", Arrays.copyOfRange(r.p, from, r.n())) : "";
        return "null".equals(s) ? "" : s;
    }

    private static Object cart(BackendServer.Req r) {
        int n = r.n();
        String a2 = r.seg(2), a3 = r.seg(3);
        switch (r.seg(1)) {
            case "new":
                return n >= 4 ? addToCart(num(a2), num(a3), tail(r, 4)) : null;
            case "modify": {
                JsonObject c = findCart(a2);
                if (n != 5) return null;
                if (c == null) return fail("购物车不存在");
                long q = num(r.seg(4));
                if (q < 1) return fail("商品数量不能小于1");
                for (JsonObject line : all(c.getAsJsonArray("lines"))) {
                    if (l(line, "goodsId") == num(a3)) {
                        line.addProperty("quantity", q);
                        return ok(null, "修改成功");
                    }
                }
                return fail("购物车中没有该商品");
            }
            case "delete": {
                JsonObject c = findCart(a2);
                if (c == null) return fail("购物车不存在");
                if (n == 3) {
                    remove("carts", c);
                    return ok(null, "删除成功");
                }
                String spec = tail(r, 4);
                JsonObject hit = null;
                for (JsonObject line : all(c.getAsJsonArray("lines"))) {
                    if (l(line, "goodsId") != num(a3)) continue;
                    if (s(line, "spec").equals(spec)) hit = line;
                    else if (hit == null && spec.isEmpty()) hit = line;
                }
                if (hit == null) return fail("购物车中没有该商品");
                c.getAsJsonArray("lines").remove(hit);
                if (c.getAsJsonArray("lines").size() == 0) remove("carts", c);
                return ok(null, "删除成功");
            }
            case "subtotal": {
                long uid = num(a2), qty = 0;
                double total = 0;
                for (JsonObject c : where("carts", c -> l(c, "userId") == uid)) {
                    for (JsonObject line : all(c.getAsJsonArray("lines"))) {
                        qty += l(line, "quantity");
                        total += l(line, "quantity") * price(goods(l(line, "goodsId")));
                    }
                }
                return ok(o("quantity", qty, "totalPrice", money(total)), "查询成功");
            }
            case "deal":
                return deal(r);
            case "paydistrib":
                return payKinds(num(a2));
            default:
                if (n != 2) return null;
                long uid = num(r.seg(1));
                if (user(uid) == null) return fail("用户不存在");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : where("carts", c -> l(c, "userId") == uid)) {
                    List<JsonObject> gs = new ArrayList<>();
                    List<JsonObject> lines = all(c.getAsJsonArray("lines"));
                    for (JsonObject line : lines) gs.add(lineJson(line, price(goods(l(line, "goodsId")))));
                    out.add(o("cartId", s(c, "cartId"), "shopId", l(c, "shopId"), "shopName", s(shop(l(c, "shopId")), "shopName"),
                            "commercialSpecification", lines.isEmpty() ? "" : s(lines.get(0), "spec"), "goods", gs));
                }
                return ok(out, "查询成功");
        }
    }

    private static Object addToCart(long uid, long goodsId, String spec) {
        if (user(uid) == null) return fail("请先登录");
        JsonObject g = goods(goodsId);
        if (g == null) return fail("商品不存在");
        if (spec.isEmpty()) spec = defaultSpec(g);
        if (!validSpec(g, spec)) return fail("商品规格不存在");
        JsonObject cart = null;
        for (JsonObject c : where("carts", c -> l(c, "userId") == uid && l(c, "shopId") == l(g, "shopId"))) cart = c;
        if (cart == null) {
            cart = o("cartId", String.valueOf(nextId("carts", "cartId")), "userId", uid, "shopId", l(g, "shopId"), "lines", new JsonArray());
            a("carts").add(cart);
        }
        for (JsonObject line : all(cart.getAsJsonArray("lines"))) {
            if (l(line, "goodsId") == goodsId && s(line, "spec").equals(spec)) {
                line.addProperty("quantity", l(line, "quantity") + 1);
                return ok(null, "添加成功");
            }
        }
        cart.getAsJsonArray("lines").add(o("goodsId", goodsId, "spec", spec, "quantity", 1));
        return ok(null, "添加成功");
    }

    /** The lines of a cart that a settle request names: by goodsId, and by specification where one is given. */
    private static List<JsonObject> pick(JsonObject cart, List<String[]> wanted) {
        List<JsonObject> out = new ArrayList<>();
        for (String[] w : wanted) {
            JsonObject hit = null;
            for (JsonObject line : all(cart.getAsJsonArray("lines"))) {
                if (l(line, "goodsId") != num(w[0]) || out.contains(line)) continue;
                if (w[1].isEmpty() || s(line, "spec").equals(w[1])) {
                    hit = line;
                    break;
                }
            }
            if (hit != null) out.add(hit);
        }
        return out;
    }

    private static JsonObject defaultAddress(long uid) {
        List<JsonObject> list = where("addresses", x -> l(x, "userId") == uid);
        for (JsonObject x : list) if (b(x, "isDefault")) return x;
        return list.isEmpty() ? null : list.get(0);
    }

    private static double total(List<JsonObject> lines) {
        double t = 0;
        for (JsonObject line : lines) t += l(line, "quantity") * price(goods(l(line, "goodsId")));
        return r2(t);
    }

    private static Object deal(BackendServer.Req r) {
        long uid = r.l("userId");
        JsonObject cart = findCart(r.s("cartId"));
        if (cart == null || l(cart, "userId") != uid) return fail("购物车不存在");
        String spec = r.s("commercialSpecification");
        List<String[]> wanted = new ArrayList<>();
        for (String id : r.list("goodsIds")) wanted.add(new String[]{id, spec});
        List<JsonObject> lines = pick(cart, wanted);
        if (lines.isEmpty()) return fail("请选择商品再进行结算");
        JsonObject sh = shop(l(cart, "shopId")), ad = defaultAddress(uid);
        long qty = 0;
        List<JsonObject> gs = new ArrayList<>();
        for (JsonObject line : lines) {
            qty += l(line, "quantity");
            gs.add(lineJson(line, price(goods(l(line, "goodsId")))));
        }
        return ok(o("cartId", s(cart, "cartId"), "shopId", l(sh, "shopId"), "shopName", s(sh, "shopName"),
                "addressId", ad == null ? 0 : l(ad, "addressId"), "receiveName", s(ad, "receiveName"),
                "receivePhoneNo", s(ad, "receivePhoneNo"), "receiveAddress", ad == null ? "" : AccountApi.fullAddress(ad),
                "payType", 0, "payTypeName", "在线支付", "totalPrice", total(lines), "freight", d(sh, "freight"),
                "quantity", qty, "goods", gs), "查询成功");
    }

    private static Object payKinds(long shopId) {
        JsonObject sh = shop(shopId);
        if (sh == null) return fail("商家不存在");
        List<JsonObject> types = new ArrayList<>();
        types.add(o("payType", 0, "payTypeName", "在线支付", "isDefault", true));
        if (b(sh, "cod")) types.add(o("payType", 1, "payTypeName", "货到付款", "isDefault", false));
        Calendar c = Calendar.getInstance();
        List<List<String>> days = new ArrayList<>();
        for (int day = 0; day < 3; day++) {
            List<String> slots = new ArrayList<>();
            int from = day == 0 ? c.get(Calendar.HOUR_OF_DAY) + 1 : 9;
            for (int h = Math.max(from, 9); h <= 21; h += day == 0 ? 1 : 2) {
                slots.add(fmt(c.getTimeInMillis(), "yyyy-MM-dd") + String.format(" %02d:00", h));
            }
            days.add(slots);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return ok(o("payTypes", types, "today", days.get(0), "tomorrow", days.get(1), "aftertomorrow", days.get(2)), "查询成功");
    }

    // ---------------------------------------------------------------- coupons

    static JsonObject couponJson(JsonObject c, boolean picked) {
        long shopId = l(c, "shopId");
        return o("couponId", l(c, "couponId"), "couponPrice", money(d(c, "couponPrice")), "couponType", l(c, "couponType"),
                "couponDesc", s(c, "couponDesc"), "rule", l(c, "couponType") == 1 ? "" : "满" + l(c, "minTotal") + "元可用",
                "minTotal", d(c, "minTotal"), "shopId", shopId, "shopName", shopId == 0 ? "全部商家" : s(shop(shopId), "shopName"),
                "validDateRange", fmt(l(c, "validFrom"), "yyyy.MM.dd") + "-" + fmt(l(c, "validTo"), "yyyy.MM.dd"),
                "isPick", picked);
    }

    private static boolean valid(JsonObject c) {
        return l(c, "validTo") >= now();
    }

    /** A coupon serves an order of this shop and total: its shop (0 = all), its threshold, and not above the total. */
    static boolean usable(JsonObject c, long shopId, double total) {
        return valid(c) && (l(c, "shopId") == 0 || l(c, "shopId") == shopId)
                && total >= Math.max(d(c, "minTotal"), d(c, "couponPrice"));
    }

    private static JsonObject claim(long uid, long couponId) {
        for (JsonObject x : all(a("userCoupons"))) if (l(x, "userId") == uid && l(x, "couponId") == couponId) return x;
        return null;
    }

    static Object claimableCoupons(long uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all(a("coupons"))) if (valid(c)) out.add(couponJson(c, claim(uid, l(c, "couponId")) != null));
        return ok(out, "查询成功");
    }

    static Object claimCoupon(long uid, long couponId) {
        JsonObject c = byId("coupons", "couponId", couponId);
        if (user(uid) == null) return fail("请先登录");
        if (c == null || !valid(c)) return fail("优惠券不存在或已过期");
        if (claim(uid, couponId) != null) return fail("您已领取过该优惠券");
        if (l(c, "stock") <= 0) return fail("优惠券已领完");
        c.addProperty("stock", l(c, "stock") - 1);
        a("userCoupons").add(o("userId", uid, "couponId", couponId, "used", false, "createTime", now()));
        return ok(null, "领取成功");
    }

    private static List<JsonObject> unused(long uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : where("userCoupons", x -> l(x, "userId") == uid && !b(x, "used"))) {
            JsonObject c = byId("coupons", "couponId", l(x, "couponId"));
            if (c != null && valid(c)) out.add(c);
        }
        return out;
    }

    static Object myCoupons(long uid) {
        if (user(uid) == null) return fail("用户不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : unused(uid)) out.add(couponJson(c, true));
        // no coupons is a failure with its message: MyCouponActivity shows its empty text on a failure
        return out.isEmpty() ? fail("暂无优惠券") : ok(out, "查询成功");
    }

    // ---------------------------------------------------------------- order/*

    private static Object order(BackendServer.Req r) {
        int n = r.n();
        String b = r.seg(1), a2 = r.seg(2), a3 = r.seg(3);
        JsonObject ord = byId("orders", "orderId", num(a2));
        switch (b) {
            case "settle":
                return settle(r);
            case "comment":
                return comment(r);
            case "coupon": {
                if (n != 5) return null;
                long uid = num(a2), shopId = num(a3);
                double total = parse(r.seg(4));
                List<JsonObject> enable = new ArrayList<>(), unable = new ArrayList<>();
                for (JsonObject c : unused(uid)) (usable(c, shopId, total) ? enable : unable).add(couponJson(c, true));
                return ok(o("enable", enable, "unable", unable), "查询成功");
            }
            case "delivery":
                return n == 4 ? delivery(a2, a3) : null;
            default:
                break;
        }
        if (n == 2) {
            long uid = num(b);
            if (user(uid) == null) return fail("用户不存在");
            List<JsonObject> list = where("orders", x -> l(x, "userId") == uid);
            list.sort(Comparator.comparing(x -> -l(x, "createTime")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : list) out.add(orderJson(x));
            return ok(out, "查询成功");
        }
        if (ord == null) return fail("订单不存在");
        switch (b) {
            case "detail":
                return ok(detailJson(ord), "查询成功");
            case "status": {
                List<JsonObject> out = new ArrayList<>();
                JsonArray log = ord.getAsJsonArray("log");
                for (int i = log.size() - 1; i >= 0; i--) {
                    JsonObject x = log.get(i).getAsJsonObject();
                    out.add(o("time", fmt(l(x, "time"), "yyyy-MM-dd HH:mm:ss"), "context", s(x, "context"), "first", out.isEmpty()));
                }
                return ok(out, "查询成功");
            }
            case "edit":
                return n == 4 ? setStatus(ord, (int) num(a3)) : null;
            case "paymode": {
                long mode = num(a3);
                if (mode != 1 && mode != 2) return fail("不支持的支付方式");
                if (l(ord, "status") == 5) return fail("订单已取消");
                ord.addProperty("payMode", mode);
                return ok(null, "支付方式已记录");
            }
            case "delete":
                return cancel(ord);
            case "pay":
                return pay(ord, num(a3));
            default:
                return null;
        }
    }

    private static void log(JsonObject ord, long time, String text) {
        ord.getAsJsonArray("log").add(o("time", time, "context", text));
    }

    /** Seed orders hold only user, shop, address, lines and status: prices, times and history are made here. */
    static void completeSeedOrder(JsonObject ord) {
        long t = l(ord, "createTime"), status = l(ord, "status");
        JsonObject sh = shop(l(ord, "shopId")), ad = byId("addresses", "addressId", l(ord, "addressId"));
        List<JsonObject> lines = all(ord.getAsJsonArray("lines"));
        double total = 0;
        for (JsonObject line : lines) {
            double p = d(goods(l(line, "goodsId")), "salePrice");
            line.addProperty("price", p);
            line.addProperty("commented", b(ord, "commented"));
            total += p * l(line, "quantity");
        }
        JsonObject coupon = byId("coupons", "couponId", l(ord, "couponId"));
        double save = coupon == null ? 0 : d(coupon, "couponPrice");
        fillOrder(ord, sh, ad, r2(total), save, t);
        ord.addProperty("comment", b(ord, "commented"));
        ord.addProperty("servedTime", t + HOUR);
        ord.addProperty("payMode", status >= 2 && status <= 4 ? 2 : 0);
        log(ord, t, "订单已提交，等待付款");
        if (status == 5) log(ord, t + 20 * MIN, "订单已取消");
        if (status >= 2 && status <= 4) log(ord, t + 5 * MIN, "订单已付款，等待商家发货");
        if (status >= 3 && status <= 4) ship(ord, t + 30 * MIN);
        if (status == 4) log(ord, t + 3 * HOUR, "订单已确认收货");
    }

    private static void fillOrder(JsonObject ord, JsonObject sh, JsonObject ad, double total, double save, long t) {
        double freight = d(sh, "freight");
        ord.addProperty("orderCode", fmt(t, "yyyyMMddHHmmss") + l(ord, "orderId"));
        ord.addProperty("totalPrice", total);
        ord.addProperty("savePrice", save);
        ord.addProperty("freight", freight);
        ord.addProperty("dealPrice", r2(Math.max(0, total + freight - save)));
        ord.addProperty("receiveName", s(ad, "receiveName"));
        ord.addProperty("receivePhoneNo", s(ad, "receivePhoneNo"));
        ord.addProperty("receiveAddress", ad == null ? "" : AccountApi.fullAddress(ad));
        if (!ord.has("log")) ord.add("log", new JsonArray());
    }

    private static void ship(JsonObject ord, long t) {
        if (s(ord, "deliveryNumber").isEmpty()) {
            ord.addProperty("deliveryCompany", "shunfeng");
            ord.addProperty("deliveryCompanyName", "顺丰速运");
            ord.addProperty("deliveryNumber", "SF" + s(ord, "orderCode"));
        }
        ord.addProperty("shippedTime", t);
        log(ord, t, "商家已发货，" + s(ord, "deliveryCompanyName") + " " + s(ord, "deliveryNumber"));
    }

    static JsonObject orderJson(JsonObject ord) {
        List<JsonObject> gs = new ArrayList<>();
        for (JsonObject line : all(ord.getAsJsonArray("lines"))) gs.add(lineJson(line, d(line, "price")));
        JsonObject sh = shop(l(ord, "shopId"));
        return o("orderId", l(ord, "orderId"), "orderCode", s(ord, "orderCode"), "shopId", l(ord, "shopId"),
                "shopName", s(sh, "shopName"), "totalPrice", money(d(ord, "totalPrice")), "savePrice", money(d(ord, "savePrice")),
                "freight", money(d(ord, "freight")), "dealPrice", money(d(ord, "dealPrice")), "orderStatus", l(ord, "status"),
                "comment", b(ord, "comment"), "isComment", b(ord, "comment"), "createTime", l(ord, "createTime"), "goods", gs);
    }

    private static JsonObject detailJson(JsonObject ord) {
        JsonObject j = orderJson(ord);
        JsonObject sh = shop(l(ord, "shopId"));
        j.addProperty("orderTime", l(ord, "createTime"));
        j.addProperty("servedTime", l(ord, "servedTime"));
        j.addProperty("payType", l(ord, "payType"));
        j.addProperty("payMode", l(ord, "payMode"));
        for (String k : new String[]{"receiveName", "receivePhoneNo", "receiveAddress", "orderRemarks", "deliveryCompany",
                "deliveryCompanyName", "deliveryNumber"}) {
            j.addProperty(k, s(ord, k));
        }
        j.addProperty("servicePhoneNo", s(sh, "phone").isEmpty() ? s(st, "servicePhoneNo") : s(sh, "phone"));
        return j;
    }

    private static Object settle(BackendServer.Req r) {
        long uid = r.l("userId");
        if (user(uid) == null) return fail("请先登录");
        JsonObject cart = findCart(r.s("cartId"));
        if (cart == null || l(cart, "userId") != uid) return fail("购物车不存在");
        List<String[]> wanted = new ArrayList<>();
        JsonElement ge = r.o.get("goods");
        if (ge != null && ge.isJsonArray()) {
            for (JsonObject g : all(ge.getAsJsonArray())) wanted.add(new String[]{s(g, "goodsId"), s(g, "commercialSpecification")});
        }
        List<JsonObject> lines = pick(cart, wanted);
        if (lines.isEmpty()) return fail("请选择要结算的商品");
        JsonObject ad = byId("addresses", "addressId", r.l("addressId"));
        if (ad == null || l(ad, "userId") != uid) return fail("请选择收货地址");
        long payType = r.l("payType");
        JsonObject sh = shop(l(cart, "shopId"));
        if (payType != 0 && !(payType == 1 && b(sh, "cod"))) return fail("该商家不支持此支付方式");
        if (r.s("orderRemarks").length() > 30) return fail("备注不能超过30个字");
        double total = total(lines);
        JsonObject uc = null;
        List<String> couponIds = r.list("couponIds");
        if (!couponIds.isEmpty()) {
            uc = claim(uid, num(couponIds.get(0)));
            JsonObject c = uc == null ? null : byId("coupons", "couponId", l(uc, "couponId"));
            if (c == null || b(uc, "used") || !usable(c, l(sh, "shopId"), total)) return fail("优惠券不可用");
        }
        long t = now(), served;
        try {
            served = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(r.s("servedTime").trim()).getTime();
        } catch (ParseException e) {
            served = t + 30 * MIN;   // "即刻起送": as soon as possible
        }
        JsonObject ord = o("orderId", nextId("orders", "orderId"), "userId", uid, "shopId", l(sh, "shopId"), "status", 1,
                "addressId", l(ad, "addressId"), "payType", payType, "payMode", 0, "servedTime", served,
                "orderRemarks", r.s("orderRemarks"), "createTime", t, "couponId", uc == null ? 0 : l(uc, "couponId"),
                "comment", false, "lines", new JsonArray());
        for (JsonObject line : lines) {
            ord.getAsJsonArray("lines").add(o("goodsId", l(line, "goodsId"), "spec", s(line, "spec"),
                    "quantity", l(line, "quantity"), "price", price(goods(l(line, "goodsId"))), "commented", false));
            cart.getAsJsonArray("lines").remove(line);
        }
        if (cart.getAsJsonArray("lines").size() == 0) remove("carts", cart);
        double save = 0;
        if (uc != null) {
            uc.addProperty("used", true);
            save = d(byId("coupons", "couponId", l(uc, "couponId")), "couponPrice");
        }
        fillOrder(ord, sh, ad, total, save, t);
        log(ord, t, "订单已提交，等待付款");
        a("orders").add(ord);
        return ok(orderJson(ord), "订单提交成功");
    }

    /** The moves the app asks for: 1 -> 2 paid, 2 -> 3 shipped, 3 -> 4 received, 0..2 -> 5 cancelled. */
    private static Object setStatus(JsonObject ord, int to) {
        long cur = l(ord, "status");
        if (to == cur) return ok(null, "订单状态已更新");
        if (to == 5) return cancel(ord);
        if (to == 2 && cur == 1) {
            log(ord, now(), "订单已付款，等待商家发货");
        } else if (to == 3 && cur == 2) {
            ship(ord, now());
        } else if (to == 4 && cur == 3) {
            log(ord, now(), "订单已确认收货");
        } else {
            return fail("订单当前状态不能进行此操作");
        }
        ord.addProperty("status", to);
        return ok(null, to == 2 ? "支付成功" : to == 4 ? "确认收货成功" : "订单已发货");
    }

    private static Object cancel(JsonObject ord) {
        if (l(ord, "status") > 2) return fail("订单当前状态不能取消");
        ord.addProperty("status", 5);
        JsonObject uc = claim(l(ord, "userId"), l(ord, "couponId"));
        if (uc != null) uc.addProperty("used", false);
        log(ord, now(), "订单已取消");
        return ok(null, "订单取消成功");
    }

    private static Object comment(BackendServer.Req r) {
        JsonObject ord = byId("orders", "orderId", r.l("orderId"));
        if (ord == null || l(ord, "userId") != r.l("userId")) return fail("订单不存在");
        if (l(ord, "status") != 4) return fail("订单未完成，暂不能评价");
        String text = r.s("commentDetail").trim();
        if (text.isEmpty()) return fail("亲，你还没有评论哦");
        JsonObject hit = null;
        for (JsonObject line : all(ord.getAsJsonArray("lines"))) if (l(line, "goodsId") == r.l("goodsId")) hit = line;
        if (hit == null) return fail("订单中没有该商品");
        if (b(hit, "commented")) return fail("该商品已评价");
        hit.addProperty("commented", true);
        a("goodsComments").add(o("goodsId", r.l("goodsId"), "orderId", l(ord, "orderId"), "userId", r.l("userId"),
                "commentScore", Math.max(0, Math.min(5, r.l("commentScore"))), "content", text, "createTime", now()));
        boolean allDone = true;
        for (JsonObject line : all(ord.getAsJsonArray("lines"))) allDone &= b(line, "commented");
        if (allDone) {
            ord.addProperty("comment", true);
            log(ord, now(), "订单已评价");
        }
        return ok(null, "评价成功");
    }

    /** Pay preparation: the prepay data the messenger's pay SDK needs to start paying the order (pay mode 2). */
    private static Object pay(JsonObject ord, long mode) {
        if (mode != 2) return fail("不支持的支付方式");
        if (l(ord, "status") != 1) return fail("订单当前状态不能支付");
        String code = s(ord, "orderCode"), nonce = Long.toHexString(rnd.nextLong());
        String ts = String.valueOf(now() / 1000), fee = String.valueOf(Math.round(d(ord, "dealPrice") * 100));
        // The sign here is only a Java String hash of the order code, nonce, time and fee, and the
        // prepayId is made up from the order code. In WeChat Pay, the prepayId comes from its
        // unified-order service, and the APP pay sign is an MD5 or HMAC-SHA256 digest over the
        // sorted request fields and the merchant key.
        String sign = Integer.toHexString((code + nonce + ts + fee).hashCode()).toUpperCase();
        return ok(o("appId", "wxd930ea5d5a258f4f", "partnerId", "1900000109", "prepayId", "wx" + code + nonce.substring(0, 6),
                "nonceStr", nonce, "timeStamp", ts, "packageValue", "Sign=WXPay", "sign", sign), "查询成功");
    }

    /** Delivery tracking of a shipped order: its history since shipping plus the carrier's transit steps, newest first. */
    private static Object delivery(String company, String number) {
        for (JsonObject ord : all(a("orders"))) {
            if (number.isEmpty() || !s(ord, "deliveryNumber").equals(number)) continue;
            long t = l(ord, "shippedTime");
            List<JsonObject> steps = new ArrayList<>();
            for (JsonObject x : all(ord.getAsJsonArray("log"))) if (l(x, "time") >= t) steps.add(x);
            if (t + 20 * MIN <= now()) steps.add(o("time", t + 20 * MIN, "context", "快件已揽收，正在运输中"));
            if (t + 60 * MIN <= now()) steps.add(o("time", t + 60 * MIN, "context", "快件正在派送中"));
            steps.sort(Comparator.comparing(x -> -l(x, "time")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : steps) {
                out.add(o("time", fmt(l(x, "time"), "yyyy-MM-dd HH:mm:ss"), "context", s(x, "context"), "first", out.isEmpty()));
            }
            return ok(out, "查询成功");
        }
        return fail("未查到物流信息");
    }
}
