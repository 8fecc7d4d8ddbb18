// Backend replacement (stubs/backend): account endpoints - user/* (captcha, SMS, register, login, password, phone,
// profile, follows, coupons, contacts), address/*, distrib/* (referrals, rebates) and drawal/* (withdrawals).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Db.*;

final class AccountApi {

    private static final String PHONE = "1\\d{10}";

    private AccountApi() {
    }

    static Object handle(BackendServer.Req r) {
        switch (r.seg(0)) {
            case "user":
                return users(r);
            case "address":
                return address(r);
            case "distrib":
                return distrib(r);
            default:
                return drawal(r);
        }
    }

    // ---------------------------------------------------------------- user/*

    private static Object users(BackendServer.Req r) {
        int n = r.n();
        String a = r.seg(2), b = r.seg(3), c = r.seg(4);
        switch (r.seg(1)) {
            case "code":
                if (n == 2) return captcha();
                break;
            case "sms":
                if (n == 3) return sendSms(a, null);
                if (n == 5 && "codes".equals(b)) return sendSms(a, c);
                break;
            case "new":
                if (n == 2) return register(r);
                break;
            case "login":
                if (n == 2) return login(r);
                break;
            case "edit":
                if (n == 2) return editProfile(r);
                if (n == 3 && r.o.has("oldPassword")) return changePassword(a, r.s("oldPassword"), r.s("password"));
                if (n == 3) return resetPassword(a, r.s("password"));
                break;
            case "uploadImage":
                return BackendServer.upload(r);
            case "changemobile":
                if (n == 6) return changeMobile(a, b, c, r.seg(5));
                break;
            case "suggest":
                return suggest(r);
            case "attention":
                if (n == 4) return toggleFollow(num(a), num(b));
                if (n == 5) return userList(num(a), "attention", num(b), num(c));
                break;
            case "fans":
            case "friend":
                if (n == 5) return userList(num(a), r.seg(1), num(b), num(c));
                break;
            case "search":
                if (n == 6) return search(num(a), b, num(c), num(r.seg(5)));
                break;
            case "couponlist":
                if (n == 3) return ShopApi.claimableCoupons(num(a));
                break;
            case "couponpick":
                if (n == 4) return ShopApi.claimCoupon(num(a), num(b));
                break;
            case "coupon":
                if (n == 3) return ShopApi.myCoupons(num(a));
                break;
            case "info":
                if (n == 4) return info(a, num(b));
                break;
            case "contacts":
                return contacts(r);
            default:
                break;
        }
        if (n == 2) return byPhone(r.seg(1));
        if (n == 3) return checkSms(r.seg(1), a);
        return null;
    }

    private static Object captcha() {
        long now = now();
        captchas.values().removeIf(t -> t < now);
        String code = String.format("%04d", rnd.nextInt(10000));
        captchas.put(code, now + 10 * MIN);
        lastCaptcha = code;
        BackendServer.log("image captcha code: " + code);
        return ok(Base64.getEncoder().encodeToString(Png.captcha(code)), "获取成功");
    }

    /** SMS delivery stand-in: the code goes to the log and to lastSms instead of a phone. */
    private static Object sendSms(String phone, String imageCode) {
        if (!phone.matches(PHONE)) return fail("手机号格式不正确");
        if (imageCode != null) {
            Long t = captchas.remove(imageCode.trim());
            if (t == null || t < now()) return fail("图片验证码错误或已过期");
        }
        String code = String.format("%06d", rnd.nextInt(1000000));
        sms.put(phone, new Object[]{code, now() + 5 * MIN});
        lastSms.put(phone, code);
        BackendServer.log("SMS to " + phone + ": 您的验证码是" + code + "，5分钟内有效。");
        return ok(null, "验证码已发送");
    }

    /** True if the code is the one sent to the phone and still fresh; a matching code is used up. */
    private static boolean useSms(String phone, String code) {
        Object[] v = sms.get(phone);
        if (v == null || (Long) v[1] < now() || !v[0].equals(code.trim())) return false;
        sms.remove(phone);
        return true;
    }

    private static boolean usePass(String key) {
        Long t = passes.remove(key);
        return t != null && t >= now();
    }

    private static Object register(BackendServer.Req r) {
        String phone = r.s("userName").isEmpty() ? r.s("mobile") : r.s("userName");
        String pwd = r.s("password");
        if (!phone.matches(PHONE)) return fail("手机号格式不正确");
        if (pwd.length() < 6) return fail("密码长度不能小于6位");
        if (userByMobile(phone) != null) return fail("该手机号已注册");
        if (!useSms(phone, r.s("smsCode"))) return fail("短信验证码错误或已过期");
        JsonObject u = o("userId", nextId("users", "userId"), "mobile", phone, "password", pwd,
                "latitude", r.d("latitude"), "longitude", r.d("longitude"));
        completeUser(u);
        a("users").add(u);
        return ok(userFull(u), "注册成功");
    }

    private static Object login(BackendServer.Req r) {
        String phone = r.s("userName").isEmpty() ? r.s("mobile") : r.s("userName");
        JsonObject u = userByMobile(phone);
        if (u == null) return fail("该手机号未注册");
        if (!s(u, "password").equals(r.s("password"))) return fail("密码错误");
        return ok(userFull(u), "登录成功");
    }

    private static Object byPhone(String phone) {
        JsonObject u = userByMobile(phone);
        return u == null ? fail("用户不存在") : ok(userJson(u, 0), "查询成功");
    }

    private static Object checkSms(String mobile, String code) {
        if (!useSms(mobile, code)) return fail("验证码错误或已过期");
        passes.put("reset:" + mobile, now() + 10 * MIN);
        return ok(null, "验证码校验成功");
    }

    private static Object resetPassword(String userId, String pwd) {
        JsonObject u = user(userId);
        if (u == null) return fail("用户不存在");
        if (pwd.length() < 6) return fail("密码长度不能小于6位");
        if (!usePass("reset:" + s(u, "mobile"))) return fail("请先验证手机号");
        u.addProperty("password", pwd);
        return ok(null, "密码重置成功，请登录");
    }

    private static Object changePassword(String userId, String old, String pwd) {
        JsonObject u = user(userId);
        if (u == null) return fail("用户不存在");
        if (!s(u, "password").equals(old)) return fail("原密码错误");
        if (pwd.length() < 6) return fail("密码长度不能小于6位");
        u.addProperty("password", pwd);
        return ok(null, "密码修改成功，请重新登录");
    }

    private static Object changeMobile(String userId, String mobile, String code, String step) {
        JsonObject u = user(userId);
        if (u == null) return fail("用户不存在");
        if ("1".equals(step)) {
            if (!s(u, "mobile").equals(mobile)) return fail("手机号与当前绑定的手机号不一致");
            if (!useSms(mobile, code)) return fail("验证码错误或已过期");
            passes.put("mobile:" + userId, now() + 30 * MIN);
            return ok(null, "验证码校验成功");
        }
        if (!"2".equals(step)) return fail("参数错误");
        if (!mobile.matches(PHONE)) return fail("手机号格式不正确");
        JsonObject other = userByMobile(mobile);
        if (other != null && other != u) return fail("该手机号已被注册");
        Long pass = passes.get("mobile:" + userId);
        if (pass == null || pass < now()) return fail("请先验证原手机号");
        if (!useSms(mobile, code)) return fail("验证码错误或已过期");
        passes.remove("mobile:" + userId);
        if (s(u, "phone").equals(s(u, "mobile"))) u.addProperty("phone", mobile);
        u.addProperty("mobile", mobile);
        return ok(null, "手机号修改成功，请重新登录");
    }

    /** Profile edit: the client sends its whole stored user; mobile and password are not changed here. */
    private static Object editProfile(BackendServer.Req r) {
        JsonObject u = user(r.l("userId"));
        if (u == null) return fail("用户不存在");
        for (String k : new String[]{"nickName", "age", "height", "weight", "hobby", "phone", "school", "career", "city", "bz", "sign"}) {
            if (r.o.has(k) && !r.o.get(k).isJsonNull()) u.addProperty(k, r.s(k));
        }
        if (r.o.has("sex")) u.addProperty("sex", r.l("sex") == 1 ? 1 : 0);
        String avatar = r.s("avatar");
        if (avatar.startsWith("http")) {
            u.addProperty("avatar", avatar);
        } else if (!avatar.isEmpty()) {
            if (!uploads.containsKey(avatar)) return fail("头像未上传");
            u.addProperty("avatar", "upload/" + avatar);
        }
        return ok(userFull(u), "修改成功");
    }

    private static Object suggest(BackendServer.Req r) {
        String text = r.s("suggestContext").trim();
        if (text.isEmpty()) return fail("请输入反馈意见");
        a("suggests").add(o("suggestId", nextId("suggests", "suggestId"), "userId", r.l("userId"),
                "suggestContext", text, "createTime", now()));
        return ok(null, "感谢您的反馈");
    }

    private static Object toggleFollow(long me, long target) {
        if (user(me) == null) return fail("请先登录");
        if (user(target) == null) return fail("用户不存在");
        if (me == target) return fail("不能关注自己");
        JsonArray f = a("follows");
        for (Iterator<JsonElement> it = f.iterator(); it.hasNext(); ) {
            JsonArray p = it.next().getAsJsonArray();
            if (p.get(0).getAsLong() == me && p.get(1).getAsLong() == target) {
                it.remove();
                return ok(o("isfrend", "0"), "已取消关注");
            }
        }
        JsonArray p = new JsonArray();
        p.add(me);
        p.add(target);
        f.add(p);
        return ok(o("isfrend", "1"), "关注成功");
    }

    /** attention = whom I follow; fans = who follows me and is not followed back; friend = mutual follows. */
    private static Object userList(long me, String kind, long rows, long page) {
        if (user(me) == null) return fail("用户不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : all(a("users"))) {
            long id = l(u, "userId");
            boolean mine = follows(me, id), theirs = follows(id, me);
            if ("attention".equals(kind) ? mine : "fans".equals(kind) ? theirs && !mine : mine && theirs) {
                out.add(userJson(u, me));
            }
        }
        return ok(page(out, rows, page), "查询成功");
    }

    private static Object search(long me, String kw, long rows, long page) {
        kw = kw.trim();
        if (kw.isEmpty()) return fail("请输入手机号或用户号");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : all(a("users"))) {
            if (l(u, "userId") == me) continue;
            if (s(u, "mobile").contains(kw) || s(u, "userCode").equals(kw) || s(u, "nickName").contains(kw)) {
                out.add(userJson(u, me));
            }
        }
        return ok(page(out, rows, page), out.isEmpty() ? "没有找到该用户" : "查询成功");
    }

    private static Object info(String target, long me) {
        JsonObject u = user(target);
        return u == null ? fail("用户不存在") : ok(personal(u, me), "查询成功");
    }

    /** The phone book upload: answers the registered users among the numbers. */
    private static Object contacts(BackendServer.Req r) {
        long me = r.l("userId");
        List<JsonObject> out = new ArrayList<>();
        for (String p : r.list("phones")) {
            String digits = p.replaceAll("\\D", "");
            if (digits.length() == 13 && digits.startsWith("86")) digits = digits.substring(2);
            JsonObject u = userByMobile(digits);
            if (u != null && l(u, "userId") != me && !out.contains(userJson(u, me))) out.add(userJson(u, me));
        }
        return ok(out, "通讯录已上传");
    }

    // ---------------------------------------------------------------- address/*

    private static Object address(BackendServer.Req r) {
        String b = r.seg(1);
        int n = r.n();
        if ("city".equals(b)) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : all(a("cities"))) out.add(o("cityId", l(c, "cityId"), "cityName", s(c, "cityName")));
            return ok(out, "查询成功");
        }
        if ("new".equals(b) && n == 2) return saveAddress(r, true);
        if ("edit".equals(b) && n == 2) return saveAddress(r, false);
        if ("edit".equals(b) && n == 3) {
            JsonObject ad = byId("addresses", "addressId", num(r.seg(2)));
            if (ad == null) return fail("地址不存在");
            for (JsonObject x : where("addresses", x -> l(x, "userId") == l(ad, "userId"))) x.addProperty("isDefault", x == ad);
            return ok(null, "已设为默认地址");
        }
        if ("delete".equals(b) && n == 3) {
            JsonObject ad = byId("addresses", "addressId", num(r.seg(2)));
            if (ad == null) return fail("地址不存在");
            remove("addresses", ad);
            List<JsonObject> rest = where("addresses", x -> l(x, "userId") == l(ad, "userId"));
            if (b(ad, "isDefault") && !rest.isEmpty()) rest.get(0).addProperty("isDefault", true);
            return ok(null, "删除成功");
        }
        if (n == 2) {
            long uid = num(b);
            if (user(uid) == null) return fail("用户不存在");
            List<JsonObject> list = where("addresses", x -> l(x, "userId") == uid);
            list.sort(Comparator.comparing(x -> !b(x, "isDefault")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : list) out.add(addressJson(x));
            return ok(out, "查询成功");
        }
        return null;
    }

    static JsonObject addressJson(JsonObject x) {
        return o("addressId", l(x, "addressId"), "userId", l(x, "userId"), "receiveName", s(x, "receiveName"),
                "receivePhoneNo", s(x, "receivePhoneNo"), "address", s(x, "address"), "additionalAddr", s(x, "additionalAddr"),
                "addressName", s(x, "addressName"), "cityId", l(x, "cityId"), "cityName", cityName(x),
                "latitude", d(x, "latitude"), "longitude", d(x, "longitude"), "isDefault", b(x, "isDefault"));
    }

    static String cityName(JsonObject x) {
        JsonObject c = byId("cities", "cityId", l(x, "cityId"));
        return c == null ? "" : s(c, "cityName");
    }

    static String fullAddress(JsonObject x) {
        return cityName(x) + s(x, "address") + s(x, "additionalAddr");
    }

    private static Object saveAddress(BackendServer.Req r, boolean isNew) {
        long uid = r.l("userId");
        if (user(uid) == null) return fail("请先登录");
        if (r.s("receiveName").trim().isEmpty() || r.s("receivePhoneNo").trim().isEmpty() || r.d("latitude") == 0) {
            return fail("请完善地址信息");
        }
        JsonObject ad;
        if (isNew) {
            ad = o("addressId", nextId("addresses", "addressId"), "userId", uid,
                    "isDefault", where("addresses", x -> l(x, "userId") == uid).isEmpty());
            a("addresses").add(ad);
        } else {
            ad = byId("addresses", "addressId", r.l("addressId"));
            if (ad == null || l(ad, "userId") != uid) return fail("地址不存在");
        }
        for (String k : new String[]{"receiveName", "receivePhoneNo", "address", "additionalAddr", "addressName"}) {
            ad.addProperty(k, r.s(k).trim());
        }
        double lat = r.d("latitude"), lng = r.d("longitude");
        ad.addProperty("latitude", lat);
        ad.addProperty("longitude", lng);
        JsonObject city = byId("cities", "cityId", r.l("cityId"));
        if (city == null) {   // no city picked: the served city nearest to the point
            for (JsonObject c : all(a("cities"))) {
                if (city == null || km(lat, lng, d(c, "latitude"), d(c, "longitude"))
                        < km(lat, lng, d(city, "latitude"), d(city, "longitude"))) city = c;
            }
        }
        ad.addProperty("cityId", l(city, "cityId"));
        return ok(addressJson(ad), "保存成功");
    }

    // ---------------------------------------------------------------- distrib/*

    private static Object distrib(BackendServer.Req r) {
        String b = r.seg(1), code = r.seg(2);
        JsonObject u = userByCode(code);
        switch (b) {
            case "recommend":
                return recommendPage(u);
            case "list": {
                if (u == null) return fail("用户不存在");
                List<JsonObject> sup = new ArrayList<>(), first = new ArrayList<>(), second = new ArrayList<>();
                JsonObject ref = user(l(u, "referrerId"));
                if (ref != null) sup.add(userJson(ref, 0));
                for (JsonObject x : downline(l(u, "userId"))) {
                    first.add(userJson(x, 0));
                    for (JsonObject y : downline(l(x, "userId"))) second.add(userJson(y, 0));
                }
                return ok(o("super_class", sup, "first_class", first, "second_class", second), "查询成功");
            }
            case "user":
                return u == null ? fail("未查到此用户") : ok(userJson(u, 0), "查询成功");
            case "add": {
                JsonObject other = userByCode(r.seg(3));
                if (u == null || other == null) return fail("未查到此用户");
                if (u == other) return fail("不能添加自己");
                if (l(other, "referrerId") != 0) return fail("该用户已有推荐人");
                for (JsonObject x = u; x != null; x = user(l(x, "referrerId"))) {
                    if (x == other) return fail("不能添加自己的上级");
                }
                other.addProperty("referrerId", l(u, "userId"));
                return ok(null, "添加成功");
            }
            case "super": {
                if (u == null) return fail("用户不存在");
                List<JsonObject> sup = new ArrayList<>(), grand = new ArrayList<>();
                JsonObject ref = user(l(u, "referrerId"));
                if (ref != null) {
                    sup.add(personal(ref, 0));
                    JsonObject g = user(l(ref, "referrerId"));
                    if (g != null) grand.add(personal(g, 0));
                }
                return ok(o("super_class", sup, "grandSuper_class", grand), "查询成功");
            }
            case "rebate":
                return rebate(r);
            default:
                return null;
        }
    }

    private static List<JsonObject> downline(long id) {
        return where("users", x -> l(x, "referrerId") == id);
    }

    private static Object recommendPage(JsonObject u) {
        String html = u == null ? "<html><body><h3>推荐码无效</h3></body></html>"
                : "<html><head><meta charset=\"utf-8\"><title>点点优选</title></head><body style=\"font-family:sans-serif\">"
                + "<h2>点点优选</h2><p>" + s(u, "nickName") + " 邀请您加入点点优选，加好友赚3%的现金红包。</p>"
                + "<p>推荐码：<b>" + s(u, "userCode") + "</b></p><p>注册后在“我的点点好友”中填写推荐码即可。</p></body></html>";
        return new BackendServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Rebates of a received order to the buyer's two superiors, each credited once, at most 3% of the deal price. */
    private static Object rebate(BackendServer.Req r) {
        JsonArray list = r.body.isJsonArray() ? r.body.getAsJsonArray() : new JsonArray();
        int count = 0;
        double sum = 0;
        for (JsonObject x : all(list)) {
            JsonObject order = byId("orders", "orderId", l(x, "orderId"));
            JsonObject to = user(l(x, "userId"));
            if (order == null || to == null || l(order, "status") != 4) continue;
            JsonObject buyer = user(l(order, "userId")), ref = buyer == null ? null : user(l(buyer, "referrerId"));
            JsonObject grand = ref == null ? null : user(l(ref, "referrerId"));
            if (to != ref && to != grand) continue;
            if (!where("rebates", y -> l(y, "orderId") == l(order, "orderId") && l(y, "userId") == l(to, "userId")).isEmpty()) continue;
            double money = r2(Math.min(d(x, "money"), d(order, "dealPrice") * 0.03));
            if (money <= 0) continue;
            to.addProperty("balance", r2(d(to, "balance") + money));
            a("rebates").add(o("orderId", l(order, "orderId"), "userId", l(to, "userId"), "money", money, "createTime", now()));
            count++;
            sum += money;
        }
        if (count == 0) return fail("没有可发放的返利");
        String msg = "返利已发放" + count + "笔，共" + r2(sum) + "元";
        return ok(msg, msg);
    }

    // ---------------------------------------------------------------- drawal/*

    private static Object drawal(BackendServer.Req r) {
        double minQuota = d(st, "minQuota");
        switch (r.seg(1)) {
            case "check": {
                JsonObject u = user(r.seg(2));
                if (u == null) return fail("用户不存在");
                double bal = d(u, "balance");
                boolean can = bal >= minQuota;
                return ok(o("balance", money(bal), "minQuota", money(minQuota), "state", can, "isState", can,
                        "msg", can ? "" : "余额不足" + minQuota + "元，暂不能提现"), "查询成功");
            }
            case "add": {
                JsonObject u = user(r.l("userId"));
                if (u == null) return fail("请先登录");
                double m = r2(r.d("money"));
                if (r.s("name").trim().isEmpty() || r.s("account").trim().isEmpty()) return fail("请填写户名和账户");
                if (m < minQuota) return fail("提现金额不能低于" + minQuota + "元");
                if (m > d(u, "balance")) return fail("余额不足");
                u.addProperty("balance", r2(d(u, "balance") - m));
                a("drawals").add(o("drawalId", nextId("drawals", "drawalId"), "userId", l(u, "userId"), "name", r.s("name"),
                        "account", r.s("account"), "mode", r.l("mode"), "money", m, "status", 0, "createTime", now()));
                return ok(null, "提现申请已提交");
            }
            case "list": {
                long uid = num(r.seg(2));
                List<JsonObject> list = where("drawals", x -> l(x, "userId") == uid);
                list.sort(Comparator.comparing(x -> -l(x, "createTime")));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject x : page(list, num(r.seg(3)), num(r.seg(4)))) {
                    out.add(o("drawalId", l(x, "drawalId"), "applyTime", String.valueOf(l(x, "createTime")),
                            "money", money(d(x, "money")), "status", l(x, "status"), "mode", l(x, "mode")));
                }
                return ok(out, "查询成功");
            }
            default:
                return null;
        }
    }
}
