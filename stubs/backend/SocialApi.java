// Backend replacement (stubs/backend): social endpoints - group/* (groups, members, join applies that wait for the
// owner, create / update / quit / dismiss) and dynamic/* (circle posts, praises, comments, publishing).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Db.*;

final class SocialApi {

    private SocialApi() {
    }

    static Object handle(BackendServer.Req r) {
        return "group".equals(r.seg(0)) ? group(r) : dynamic(r);
    }

    // ---------------------------------------------------------------- groups

    static JsonObject group(long id) {
        return byId("groups", "groupId", id);
    }

    static boolean member(JsonObject g, long uid) {
        for (JsonElement e : g.getAsJsonArray("members")) if (e.getAsLong() == uid) return true;
        return false;
    }

    static JsonObject homeGroupJson(JsonObject g) {
        JsonObject j = groupJson(g);
        j.addProperty("number", g.getAsJsonArray("members").size());
        return j;
    }

    static JsonObject groupJson(JsonObject g) {
        return o("groupId", s(g, "groupId"), "groupName", s(g, "groupName"), "groupImage", url(s(g, "groupImage")),
                "groupSummary", s(g, "groupSummary"), "cityName", s(g, "cityName"), "ownerId", s(g, "ownerId"),
                "number", g.getAsJsonArray("members").size());
    }

    private static JsonObject applyJson(JsonObject x) {
        JsonObject u = user(l(x, "userId")), g = group(l(x, "groupId"));
        return o("groupId", s(x, "groupId"), "userId", s(x, "userId"),
                "userName", s(u, "nickName").isEmpty() ? s(u, "mobile") : s(u, "nickName"), "nickName", s(u, "nickName"),
                "avatar", url(s(u, "avatar")), "groupName", s(g, "groupName"), "groupImage", url(s(g, "groupImage")),
                "status", s(x, "status"), "applyTime", l(x, "createTime"));
    }

    private static JsonObject apply(long gid, long uid) {
        for (JsonObject x : all(a("applies"))) if (l(x, "groupId") == gid && l(x, "userId") == uid) return x;
        return null;
    }

    private static List<JsonObject> sorted(List<JsonObject> list) {
        list.sort(Comparator.comparing(x -> -l(x, "createTime")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : list) out.add(applyJson(x));
        return out;
    }

    /** A group picture: a name uploaded before, a URL, or the current picture's own last path segment. */
    private static String image(JsonObject g, String name) {
        if (name.isEmpty() || name.startsWith("http")) return name;
        if (uploads.containsKey(name)) return "upload/" + name;
        String cur = g == null ? "" : s(g, "groupImage");
        return cur.endsWith("/" + name) ? cur : null;
    }

    private static Object group(BackendServer.Req r) {
        int n = r.n();
        String a2 = r.seg(2), a3 = r.seg(3);
        String cmd = r.seg(1);
        switch (cmd) {
            case "list": {
                long uid = num(a2);
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject g : where("groups", g -> member(g, uid))) out.add(groupJson(g));
                return ok(page(out, num(a3), num(r.seg(4))), "查询成功");
            }
            case "badge": {
                long uid = num(a2), count = 0;
                for (JsonObject x : all(a("applies"))) {
                    JsonObject g = group(l(x, "groupId"));
                    if (g != null && l(g, "ownerId") == uid && "0".equals(s(x, "status"))) count++;
                }
                return ok(o("badge", String.valueOf(count)), "查询成功");
            }
            case "applylist": {
                long uid = num(a2);
                return ok(sorted(where("applies", x -> l(group(l(x, "groupId")), "ownerId") == uid)), "查询成功");
            }
            case "queryMyGroupApplys": {
                long uid = num(a2);
                return ok(sorted(where("applies", x -> l(x, "userId") == uid && group(l(x, "groupId")) != null)), "查询成功");
            }
            case "uploadGroupImage":
                return BackendServer.upload(r);
            case "createGroup": {
                JsonObject owner = user(r.l("ownerId"));
                if (owner == null) return fail("请先登录");
                if (r.s("groupName").trim().isEmpty()) return fail("群组名称不能为空");
                long id = nextId("groups", "groupId");
                String img = image(null, r.s("groupImage"));
                if (img == null) return fail("群组图片未上传");
                JsonArray members = new JsonArray();
                members.add(l(owner, "userId"));
                JsonObject g = o("groupId", id, "groupName", r.s("groupName").trim(), "groupImage", img.isEmpty() ? "img/group-" + id + ".png" : img,
                        "groupSummary", r.s("groupSummary"), "cityName", r.s("cityName"), "ownerId", l(owner, "userId"),
                        "members", members, "createTime", now());
                a("groups").add(g);
                return ok(groupJson(g), "创建成功");
            }
            default:
                break;
        }
        JsonObject g = group("userInGroup".equals(cmd) ? num(a3) : "update".equals(cmd) || cmd.endsWith("GroupMembers")
                || cmd.equals("removeGroupMember") ? r.l("groupId") : num(a2));
        if (g == null) return fail("群组不存在");
        long gid = l(g, "groupId");
        switch (cmd) {
            case "memberlist": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement e : g.getAsJsonArray("members")) {
                    JsonObject u = user(e.getAsLong());
                    if (u != null) out.add(o("userId", s(u, "userId"), "userName", s(u, "mobile"), "nickName", s(u, "nickName"),
                            "avatar", url(s(u, "avatar")), "groupId", s(g, "groupId"), "groupName", s(g, "groupName"), "type", 0));
                }
                return ok(out, "查询成功");
            }
            case "groupdetails":
                return ok(groupJson(g), "查询成功");
            case "userInGroup":
                return ok(o("isJoin", member(g, num(a2)) ? "1" : "0"), "查询成功");
            case "joinGroup": {
                long uid = num(a3);
                if (user(uid) == null) return fail("请先登录");
                if (member(g, uid)) return fail("您已是群成员");
                JsonObject x = apply(gid, uid);
                if (x != null && "0".equals(s(x, "status"))) return fail("已提交申请，请等待群主审核");
                if (x == null) {
                    x = o("groupId", gid, "userId", uid);
                    a("applies").add(x);
                }
                x.addProperty("status", "0");
                x.addProperty("createTime", now());
                return ok(null, "申请已提交，请等待群主审核");
            }
            case "addGroupMember":
            case "rejectGroupApply": {
                JsonObject x = apply(gid, num(a3));
                if (x == null || !"0".equals(s(x, "status"))) return fail("没有待审核的申请");
                boolean agree = "addGroupMember".equals(cmd);
                x.addProperty("status", agree ? "1" : "2");
                if (agree && !member(g, num(a3))) g.getAsJsonArray("members").add(num(a3));
                return ok(null, agree ? "已同意加入" : "已拒绝");
            }
            case "addGroupMembers": {
                int added = 0;
                for (String id : r.list("users")) {
                    long uid = num(id);
                    if (user(uid) == null || member(g, uid)) continue;
                    g.getAsJsonArray("members").add(uid);
                    JsonObject x = apply(gid, uid);
                    if (x != null) x.addProperty("status", "1");
                    added++;
                }
                return added == 0 ? fail("所选用户已在群组中") : ok(added, "添加成功");
            }
            case "removeGroupMember": {
                int removed = 0;
                JsonArray members = g.getAsJsonArray("members");
                for (String id : r.list("users")) {
                    long uid = num(id);
                    if (uid == l(g, "ownerId")) continue;
                    for (int i = members.size() - 1; i >= 0; i--) {
                        if (members.get(i).getAsLong() == uid) {
                            members.remove(i);
                            removed++;
                        }
                    }
                }
                return removed == 0 ? fail("请选择要移除的成员") : ok(removed, "移除成功");
            }
            case "update": {
                if (r.l("ownerId") != l(g, "ownerId")) return fail("只有群主可以修改群组信息");
                if (r.s("groupName").trim().isEmpty()) return fail("群组名称不能为空");
                String img = image(g, r.s("groupImage"));
                if (img == null) return fail("群组图片未上传");
                g.addProperty("groupName", r.s("groupName").trim());
                if (!img.isEmpty()) g.addProperty("groupImage", img);
                g.addProperty("groupSummary", r.s("groupSummary"));
                g.addProperty("cityName", r.s("cityName"));
                return ok(groupJson(g), "修改成功");
            }
            case "quitGroup": {
                long uid = num(a3);
                if (!member(g, uid)) return fail("您不在该群组中");
                if (uid == l(g, "ownerId")) return fail("群主不能退出群组，请解散群组");
                JsonArray members = g.getAsJsonArray("members");
                for (int i = members.size() - 1; i >= 0; i--) if (members.get(i).getAsLong() == uid) members.remove(i);
                return ok(null, "已退出群组");
            }
            case "dismissGroup":
                remove("groups", g);
                for (JsonObject x : where("applies", x -> l(x, "groupId") == gid)) remove("applies", x);
                return ok(null, "群组已解散");
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- circle posts

    private static List<JsonObject> commentsOf(long id) {
        List<JsonObject> list = where("comments", c -> l(c, "dynamicId") == id);
        list.sort(Comparator.comparing(c -> -l(c, "createTime")));
        return list;
    }

    static JsonObject dynamicJson(JsonObject p) {
        JsonObject u = user(l(p, "userId"));
        List<String> images = new ArrayList<>();
        for (String x : strings(p, "images")) images.add(url(x));
        return o("dynamicId", s(p, "dynamicId"), "userId", s(p, "userId"), "nickName", s(u, "nickName"),
                "avatar", url(s(u, "avatar")), "content", s(p, "content"), "createTime", s(p, "createTime"),
                "praiseNum", String.valueOf(p.getAsJsonArray("praises").size()),
                "commentNum", String.valueOf(commentsOf(l(p, "dynamicId")).size()), "dynamicImages", images);
    }

    private static List<JsonObject> posts(long uid, long rows, long page) {
        List<JsonObject> list = where("posts", p -> uid <= 0 || l(p, "userId") == uid);
        list.sort(Comparator.comparing(p -> -l(p, "createTime")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : page(list, rows, page)) out.add(dynamicJson(p));
        return out;
    }

    private static Object dynamic(BackendServer.Req r) {
        int n = r.n();
        String cmd = r.seg(1), a2 = r.seg(2), a3 = r.seg(3);
        switch (cmd) {
            case "list":
                if (n == 4) return ok(posts(0, num(a2), num(a3)), "查询成功");
                if (n == 5) return user(a2) == null ? fail("用户不存在") : ok(posts(num(a2), num(a3), num(r.seg(4))), "查询成功");
                return null;
            case "uploadDynamicImage":
                return BackendServer.upload(r);
            case "publicDynamic": {
                long uid = r.l("userId");
                if (user(uid) == null) return fail("请先登录");
                String text = r.s("content").trim();
                if (text.isEmpty()) return fail("请填写发布内容");
                List<String> names = r.list("dynamicImages");
                if (names.isEmpty()) names = r.list("images");
                if (names.size() > 6) return fail("最多发布6张图片");
                JsonArray images = new JsonArray();
                for (String name : names) {
                    if (!name.startsWith("http") && !uploads.containsKey(name)) return fail("图片未上传：" + name);
                    images.add(name.startsWith("http") ? name : "upload/" + name);
                }
                JsonObject p = o("dynamicId", nextId("posts", "dynamicId"), "userId", uid, "content", text, "images", images,
                        "praises", new JsonArray(), "createTime", now());
                a("posts").add(p);
                return ok(dynamicJson(p), "发布成功！");
            }
            case "DynamicComment": {
                JsonObject p = byId("posts", "dynamicId", r.l("dynamicId"));
                if (p == null) return fail("动态不存在");
                if (user(r.l("userId")) == null) return fail("请先登录");
                String text = r.s("content").trim();
                if (text.isEmpty()) return fail("请输入评论内容");
                a("comments").add(o("commentId", nextId("comments", "commentId"), "dynamicId", l(p, "dynamicId"),
                        "userId", r.l("userId"), "content", text, "createTime", now()));
                return ok(null, "评论成功");
            }
            case "deletecomment": {
                JsonObject c = byId("comments", "commentId", num(a2));
                if (c == null) return fail("评论不存在");
                JsonObject p = byId("posts", "dynamicId", l(c, "dynamicId"));
                if (l(c, "userId") != num(a3) && l(p, "userId") != num(a3)) return fail("只能删除自己的评论");
                remove("comments", c);
                return ok(null, "删除成功");
            }
            default:
                break;
        }
        JsonObject p = byId("posts", "dynamicId", num(a2));
        if (p == null) return fail("动态不存在");
        long me = num(a3);
        JsonArray praises = p.getAsJsonArray("praises");
        switch (cmd) {
            case "detail": {
                JsonObject j = dynamicJson(p);
                List<JsonObject> users = new ArrayList<>();
                boolean mine = false;
                for (JsonElement e : praises) {
                    JsonObject u = user(e.getAsLong());
                    mine |= e.getAsLong() == me;
                    if (u != null) users.add(o("userId", s(u, "userId"), "nickName", s(u, "nickName"), "avatar", url(s(u, "avatar"))));
                }
                j.add("praiseUsers", el(users));
                j.addProperty("isPraise", mine ? "1" : "0");
                return n == 4 ? ok(j, "查询成功") : null;
            }
            case "praise": {
                if (user(me) == null) return fail("请先登录");
                for (int i = 0; i < praises.size(); i++) {
                    if (praises.get(i).getAsLong() == me) {
                        praises.remove(i);
                        return ok(o("praiseNum", String.valueOf(praises.size())), "已取消点赞");
                    }
                }
                praises.add(me);
                return ok(o("praiseNum", String.valueOf(praises.size())), "点赞成功");
            }
            case "listcomment": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : page(commentsOf(l(p, "dynamicId")), num(a3), num(r.seg(4)))) {
                    JsonObject u = user(l(c, "userId"));
                    out.add(o("commentId", l(c, "commentId"), "dynamicId", s(c, "dynamicId"), "userId", s(c, "userId"),
                            "nickName", s(u, "nickName"), "avatar", url(s(u, "avatar")), "content", s(c, "content"),
                            "createTime", l(c, "createTime")));
                }
                return ok(out, "查询成功");
            }
            case "delete": {
                if (l(p, "userId") != me) return fail("只能删除自己的动态");
                remove("posts", p);
                for (JsonObject c : commentsOf(l(p, "dynamicId"))) remove("comments", c);
                return ok(null, "删除成功");
            }
            default:
                return null;
        }
    }
}
