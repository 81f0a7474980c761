// Stand-in for the chat/social API server, not served: the square (feeds, notes, likes,
// comments, follows, personal pages, reports), IM contacts (friends, phone matching, remarks, black
// list, notices), groups (classes, create, join, nearby, members, dissolve) and the mall's system
// message list, for StandInServer. The vlog VOD paths are answered by Media.java.
// Posted images are handed back as data: URLs (Glide loads them).
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stand.server.StandInServer.fail;
import static stand.server.StandInServer.json;
import static stand.server.StandInServer.obj;
import static stand.server.StandInServer.ok;
import static stand.server.StandInServer.route;
import static stand.server.StandInServer.str;

final class Social {
    static final int PAGE = 10;
    static final String NEED_LOGIN = "请先登录";
    static final String V1 = "chat/v1/";

    /** Notes (deleted ones stay, flagged, for the like list), likes {like_id,note_id,who}, comments, reports. */
    static final List<JsonObject> notes = new ArrayList<>(), likes = new ArrayList<>(), comments = new ArrayList<>(),
            reports = new ArrayList<>();
    static final Map<String, JsonObject> groups = new LinkedHashMap<>();
    /** By user uuid: whom they follow, their friends, black list, friends already sent a notice; by comment id: who liked it. */
    static final Map<String, Set<String>> follows = new HashMap<>(), friends = new HashMap<>(), blacks = new HashMap<>(),
            noticed = new HashMap<>(), commentLikes = new HashMap<>();
    /** Remark names by "me|other". */
    static final Map<String, String> remarks = new HashMap<>();
    /** The numeric user ids the app shows (uid, user_id). */
    static final Map<String, Integer> uids = new HashMap<>();
    /** Group class id -> its id and its ancestors' ids; id -> name. */
    static final Map<String, List<String>> classChains = new HashMap<>();
    static final Map<String, String> classNames = new HashMap<>();
    static int ids;

    private Social() {
    }

    static void reset() {
        JsonObject s = StandInServer.seed.getAsJsonObject("social");
        for (Map<?, ?> m : new Map<?, ?>[]{groups, follows, friends, blacks, noticed, commentLikes, remarks, uids, classChains, classNames}) m.clear();
        notes.clear();
        likes.clear();
        comments.clear();
        reports.clear();
        ids = 1000;
        for (String u : StandInServer.users.keySet()) uid(u);
        notes.addAll(each(s, "notes"));
        for (JsonObject l : each(s, "likes")) {
            l.addProperty("like_id", ++ids);
            likes.add(l);
        }
        comments.addAll(each(s, "comments"));
        for (JsonObject g : each(s, "groups")) groups.put(str(g, "group_id"), g);
        for (JsonElement e : s.getAsJsonArray("follows")) set(follows, pair(e, 0)).add(pair(e, 1));
        for (JsonElement e : s.getAsJsonArray("friends")) befriend(pair(e, 0), pair(e, 1));
        flatten(s.getAsJsonArray("group_classes"), new ArrayList<String>());
    }

    static void register() {
        // square feeds
        route(V1 + "getUtcTime", r -> ok(obj("time", seconds())));
        route(V1 + "noteList", r -> {
            int before = r.i("note_id", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : live()) if (before <= 0 || n.get("note_id").getAsInt() < before) out.add(n);
            return ok(feed(r, StandInServer.page(out, 1, PAGE), null, before <= 0));
        });
        route(V1 + "followList", r -> {
            // one card per followed user (SquareFollowHolder), latest poster first, with up to 3 of their newest photos
            List<String> who = new ArrayList<>();
            for (JsonObject n : live()) if (set(follows, me(r)).contains(str(n, "user_uuid")) && !who.contains(str(n, "user_uuid"))) who.add(str(n, "user_uuid"));
            for (String u : set(follows, me(r))) if (!who.contains(u)) who.add(u);
            List<JsonObject> cards = new ArrayList<>();
            for (String u : StandInServer.page(who, r.i("page", 1), PAGE)) {
                JsonObject a = user(u), card = obj("user_uuid", u, "im_user_name", str(a, "im_user_name"), "im_image", str(a, "image"),
                        "im_nickname", str(a, "nickname"), "fans_num", String.valueOf(fansCount(u)), "follow_num", String.valueOf(followCount(u)),
                        "is_follow", "1");
                JsonArray pics = new JsonArray();
                for (JsonObject n : live()) if (u.equals(str(n, "user_uuid"))) for (JsonElement e : n.getAsJsonArray("images")) if (pics.size() < 3) pics.add(obj("image", e));
                if (pics.size() > 0) card.add("images", pics);
                cards.add(card);
            }
            return ok(obj("time", seconds(), "times", seconds(), "invests", cards));
        });
        route(V1 + "nearby", r -> {
            double[] at = point(r.s("my_latitude"), r.s("my_longitude"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : live()) if ("1".equals(str(n, "isarea")) && point(str(n, "latitude"), str(n, "longitude")) != null) out.add(n);
            out.sort(Comparator.comparingDouble(n -> km(n, at)));
            return ok(feed(r, StandInServer.page(out, r.i("page", 1), PAGE), at, r.i("page", 1) <= 1));
        });
        route(V1 + "redDot", r -> {
            long since = Long.parseLong("0" + r.s("times").replaceAll("\\D", ""));
            boolean dot = false;
            for (JsonObject n : live()) dot |= since > 0 && set(follows, me(r)).contains(str(n, "user_uuid")) && epoch(n) > since;
            return ok(obj("isRedDot", dot ? "1" : "0"));
        });

        // notes
        route(V1 + "addNote", r -> {
            if (r.user == null) return fail(401, NEED_LOGIN);
            JsonArray images = new JsonArray();
            for (byte[] f : r.files.values()) images.add(dataUrl(f)); // image_0 ... image_n, the only files sent
            boolean area = "1".equals(r.s("isarea"));
            if (r.s("contents").trim().isEmpty() && images.size() == 0 && !area) return fail(400, "说点什么吧");
            JsonObject n = obj("note_id", ++ids, "user_uuid", me(r), "contents", r.s("contents"), "images", images,
                    "latitude", r.s("latitude"), "longitude", r.s("longitude"), "isarea", area ? "1" : "0",
                    "area_nam", area ? r.s("area_nam") : "0", "created_at", now());
            notes.add(n);
            return ok(obj("note_id", n.get("note_id")), "发布成功");
        });
        route(V1 + "noteInfo", r -> {
            JsonObject n = note(r.s("note_id"));
            if (n == null) return ok(null, "该动态已被删除");
            JsonObject o = item(n, r, null);
            o.remove("images");
            o.add("im_note_image", images(n));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : comments) if (live(c) && str(c, "note_id").equals(str(n, "note_id"))) list.add(comment(c, r));
            o.add("comment", json(list));
            return ok(o);
        });
        route(V1 + "delNote", r -> {
            JsonObject n = note(r.s("note_id"));
            if (r.user == null) return fail(401, NEED_LOGIN);
            if (n == null) return fail(404, "该动态已被删除");
            if (!str(n, "user_uuid").equals(me(r))) return fail(400, "只能删除自己的动态");
            n.addProperty("deleted", true);
            return ok(null, "删除成功");
        });
        route(V1 + "addReport", r -> {
            if (note(r.s("note_id")) == null) return fail(404, "该动态已被删除");
            if (r.s("causation").trim().isEmpty()) return fail(400, "请填写举报理由");
            reports.add(obj("note_id", r.s("note_id"), "user_uuid", me(r), "causation", r.s("causation").trim(), "created_at", now()));
            return ok(null, "举报成功，我们会尽快处理");
        });
        route(V1 + "addlike", r -> {
            String who = liker(r);
            JsonObject n = note(r.s("note_id"));
            if (who.isEmpty()) return fail(401, NEED_LOGIN);
            if (n == null) return fail(404, "该动态已被删除");
            JsonObject l = like(n, who);
            if (l != null) {
                likes.remove(l);
                return ok(null, "已取消点赞");
            }
            likes.add(obj("like_id", ++ids, "note_id", n.get("note_id"), "who", who, "created_at", now()));
            return ok(null, "点赞成功");
        });
        route(V1 + "lLike", r -> {
            List<JsonObject> mine = new ArrayList<>(), out = new ArrayList<>();
            for (JsonObject l : likes) if (str(l, "who").equals(liker(r))) mine.add(0, l);
            for (JsonObject l : StandInServer.page(mine, r.i("page", 1), PAGE)) {
                JsonObject n = anyNote(str(l, "note_id")), a = user(str(n, "user_uuid"));
                JsonObject o = obj("note_id", l.get("note_id"), "like_id", l.get("like_id"), "created_at", l.get("created_at"),
                        "info", obj("id", n.get("note_id"), "user_uuid", n.get("user_uuid"), "image", str(a, "image"),
                                "nickname", str(a, "nickname"), "contents", n.get("contents"), "like_num", likeCount(n),
                                "comment_num", commentCount(n), "is_del", n.has("deleted") ? 0 : 1, // the like holders read "0" as deleted
                                "isarea", "1".equals(str(n, "isarea")) ? 1 : 0, "area_nam", n.get("area_nam")));
                if (n.getAsJsonArray("images").size() > 0) o.add("images", images(n));
                out.add(o);
            }
            return ok(out);
        });

        // comments
        route(V1 + "addComment", r -> {
            JsonObject n = note(r.s("note_id"));
            if (r.user == null) return fail(401, NEED_LOGIN);
            if (n == null) return fail(404, "该动态已被删除");
            if (r.s("comment").trim().isEmpty()) return fail(400, "评论不能为空");
            String to = user(r.s("to_user_uuid")) == null ? "0" : r.s("to_user_uuid");
            comments.add(obj("comment_id", ++ids, "note_id", n.get("note_id"), "user_uuid", me(r), "to_user_uuid", to,
                    "comment", r.s("comment").trim(), "created_at", now()));
            return ok(null, "评论成功");
        });
        route(V1 + "addCommentary", r -> {
            JsonObject c = find(comments, "comment_id", r.s("comment_id"));
            if (r.user == null) return fail(401, NEED_LOGIN);
            if (c == null || !live(c)) return fail(404, "评论已删除");
            Set<String> zan = set(commentLikes, str(c, "comment_id"));
            if (!zan.add(me(r))) zan.remove(me(r));
            return ok(null, zan.contains(me(r)) ? "点赞成功" : "已取消点赞");
        });
        route(V1 + "delComment", r -> {
            JsonObject c = find(comments, "comment_id", r.s("comment_id"));
            if (r.user == null) return fail(401, NEED_LOGIN);
            if (c == null || !live(c)) return fail(404, "评论已删除");
            if (!me(r).equals(str(c, "user_uuid")) && !me(r).equals(str(anyNote(str(c, "note_id")), "user_uuid"))) {
                return fail(400, "只能删除自己的评论");
            }
            c.addProperty("deleted", true);
            return ok(null, "删除成功");
        });
        route(V1 + "myComments", r -> {
            if (r.user == null) return fail(401, NEED_LOGIN);
            List<JsonObject> mine = new ArrayList<>(), out = new ArrayList<>();
            for (JsonObject c : comments) if (live(c) && me(r).equals(str(c, "user_uuid"))) mine.add(0, c);
            for (JsonObject c : StandInServer.page(mine, r.i("page", 1), PAGE)) {
                JsonObject n = anyNote(str(c, "note_id")), a = user(str(n, "user_uuid"));
                JsonArray img = n.getAsJsonArray("images");
                out.add(obj("comment_id", str(c, "comment_id"), "comment", c.get("comment"), "created_at", c.get("created_at"),
                        "im_image", str(a, "image"), "im_nickname", str(a, "nickname"), "image", img.size() > 0 ? img.get(0) : null,
                        "note_id", str(n, "note_id"), "contents", n.get("contents"), "comment_num", String.valueOf(commentCount(n)),
                        "is_like", flag(like(n, me(r)) != null)));
            }
            return ok(out);
        });

        // follows and personal pages
        route(V1 + "addFollow", r -> follow(r, true));
        route(V1 + "cancel_follow", r -> follow(r, false));
        // SquareFansFollowActivity sends the profile's user_uuid with the viewer's own token
        StandInServer.LOOKUPS.add(V1 + "myFans");
        StandInServer.LOOKUPS.add(V1 + "myConcern");
        route(V1 + "myFans", r -> people(fans(r.s("user_uuid")), r.i("page", 1)));
        route(V1 + "myConcern", r -> people(set(follows, r.s("user_uuid")), r.i("page", 1)));
        route(V1 + "information", r -> personal(r, true));
        route(V1 + "informationPage", r -> personal(r, false));

        // IM contacts
        route(V1 + "addFriends", r -> {
            if (r.user == null) return fail(401, NEED_LOGIN);
            if ("shop".equals(r.s("types"))) return ok(null);
            JsonObject to = user(r.s("to_user_uuid"));
            if (to == null) to = byIm(r.s("im_user_name"));
            if (to == null || to == r.user) return fail(404, "用户不存在");
            befriend(me(r), str(to, "uuid"));
            return ok(null, "添加成功");
        });
        route(V1 + "friendslist", r -> {
            if (r.user == null) return fail(401, NEED_LOGIN);
            List<JsonObject> out = new ArrayList<>();
            for (String f : contacts(me(r))) {
                JsonObject u = user(f);
                out.add(obj("id", uid(f), "im_user_name", str(u, "im_user_name"), "im_nickname", str(u, "nickname"),
                        "im_image", str(u, "image"), "im_remarks", remark(me(r), f), "types", "users", "group_id", "",
                        "invitee_id", uid(f), "invitee_typ", "users"));
            }
            for (JsonObject g : groups.values()) if (live(g) && members(g).contains(me(r))) {
                out.add(obj("id", g.get("group_id"), "im_user_name", g.get("im_group_id"), "im_nickname", g.get("group_name"),
                        "im_image", g.get("image"), "im_remarks", "", "types", "groups", "group_id", str(g, "group_id"),
                        "invitee_id", g.get("group_id"), "invitee_typ", "groups"));
            }
            return ok(out);
        });
        route(V1 + "chatPage", r -> {
            if (r.user == null) return fail(401, NEED_LOGIN);
            if ("shop".equals(r.s("types"))) {
                JsonObject shop = findIm(StandInServer.seed, r.s("im_user_name"));
                return ok(obj("im_nickname", shop == null ? "客服 Service" : str(shop, "name"), "user_uuid", "0", "background", "",
                        "im_image", shop == null ? str(StandInServer.seed, "default_avatar") : str(shop, "logo"), "invitee_id", "0"));
            }
            JsonObject u = byIm(r.s("im_user_name"));
            if (u == null) return fail(404, "用户不存在");
            String name = remark(me(r), str(u, "uuid"));
            return ok(obj("im_nickname", name.isEmpty() ? str(u, "nickname") : name, "im_image", str(u, "image"),
                    "user_uuid", str(u, "uuid"), "background", "", "invitee_id", String.valueOf(uid(str(u, "uuid")))));
        });
        route(V1 + "personalHomepage", r -> {
            JsonObject u = user(r.s("to_user_uuid"));
            if (r.user == null) return fail(401, NEED_LOGIN);
            if (u == null) return fail(404, "用户不存在");
            boolean friend = set(friends, me(r)).contains(str(u, "uuid"));
            return ok(obj("im_user_name", str(u, "im_user_name"), "im_nickname", str(u, "nickname"), "im_image", str(u, "image"),
                    "user_uuid", str(u, "uuid"), "phone", friend ? str(u, "phone") : "", "im_remarks", remark(me(r), str(u, "uuid"))));
        });
        route(V1 + "set_Up_Notes", r -> {
            if (r.user == null) return fail(401, NEED_LOGIN);
            if (user(r.s("to_user_uuid")) == null) return fail(404, "用户不存在");
            remarks.put(me(r) + "|" + r.s("to_user_uuid"), r.s("remarks").trim());
            return ok(null, "备注已保存");
        });
        route(V1 + "defriends", r -> black(r, true));
        route(V1 + "cancelDefriends", r -> black(r, false));
        route(V1 + "blacklistList", r -> {
            if (r.user == null) return fail(401, NEED_LOGIN);
            List<JsonObject> out = new ArrayList<>();
            for (String b : set(blacks, me(r))) {
                out.add(obj("id", uid(b), "user_uuid", b, "im_nickname", str(user(b), "nickname"), "im_image", str(user(b), "image")));
            }
            return ok(out);
        });
        route(V1 + "buddyList", r -> {
            if (r.user == null) return fail(401, NEED_LOGIN);
            List<JsonObject> out = new ArrayList<>();
            for (String f : contacts(me(r))) {
                out.add(obj("id", uid(f), "user_uuid", f, "im_nickname", str(user(f), "nickname"), "im_image", str(user(f), "image"),
                        "im_user_name", str(user(f), "im_user_name"), "status", set(noticed, me(r)).contains(f) ? "1" : "2"));
            }
            return ok(out);
        });
        route(V1 + "sendMsg", r -> {
            if (r.user == null) return fail(401, NEED_LOGIN);
            int sent = 0;
            for (String name : r.s("im_user_name").split(",")) {
                JsonObject u = byIm(name.trim());
                if (u != null && contacts(me(r)).contains(str(u, "uuid"))) sent += set(noticed, me(r)).add(str(u, "uuid")) ? 1 : 0;
            }
            return sent == 0 ? fail(400, "请选择要通知的好友") : ok(null, "发送成功");
        });
        route(V1 + "mobiles", r -> {
            if (r.user == null) return fail(401, NEED_LOGIN);
            JsonArray info;
            try {
                info = new JsonParser().parse(r.s("data")).getAsJsonObject().getAsJsonArray("info");
            } catch (RuntimeException e) {
                return fail(400, "通讯录格式错误");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : info == null ? new JsonArray() : info) {
                JsonObject c = e.getAsJsonObject(), u = byPhone(str(c, "phone"));
                out.add(obj("name", str(c, "name"), "phone", str(c, "phone"), "image", str(u, "image"), "user_uuid", str(u, "uuid"),
                        "type", status(r, u)));
            }
            return ok(out);
        });
        route(V1 + "showChats", r -> {
            if (r.user == null) return fail(401, NEED_LOGIN);
            if (r.s("phone").trim().isEmpty()) return fail(400, "请输入手机号");
            JsonObject u = byPhone(r.s("phone"));
            return ok(obj("phone", r.s("phone").trim(), "status", status(r, u), "im_nickname", str(u, "nickname"),
                    "im_image", str(u, "image"), "user_uuid", str(u, "uuid")));
        });
        route(V1 + "invitation", r -> {
            if (r.user == null) return fail(401, NEED_LOGIN);
            if (r.s("phone").trim().isEmpty()) return fail(400, "请输入手机号");
            return byPhone(r.s("phone")) != null ? fail(400, "对方已注册") : ok(null, "邀请已发送");
        });

        // groups
        route(V1 + "Group/getClassName", r -> {
            JsonArray tree = StandInServer.seed.getAsJsonObject("social").getAsJsonArray("group_classes").deepCopy();
            for (JsonElement c : tree) for (JsonElement l : c.getAsJsonObject().getAsJsonArray("lower_level")) l.getAsJsonObject().addProperty("select", false);
            return ok(tree);
        });
        route(V1 + "Group/getAllType", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : each(StandInServer.seed.getAsJsonObject("social"), "group_classes")) {
                List<JsonObject> sub = new ArrayList<>();
                for (JsonElement l : c.getAsJsonArray("lower_level")) sub.add(obj("id", l.getAsJsonObject().get("id"), "class_name", l.getAsJsonObject().get("class_name")));
                out.add(obj("id", c.get("id"), "class_name", c.get("class_name"), "image", c.get("image"), "data", sub));
            }
            return ok(out);
        });
        route(V1 + "Group/nearbyGroups", r -> {
            double[] at = point(r.s("latitude"), r.s("longitude"));
            String type = r.s("type").trim(), cond = r.s("condition").trim();
            List<JsonObject> found = new ArrayList<>(), out = new ArrayList<>();
            for (JsonObject g : groups.values()) {
                List<String> chain = classChains.get(str(g, "type"));
                if (!live(g) || !type.isEmpty() && (chain == null || !chain.contains(type))) continue;
                if (cond.isEmpty() || str(g, "group_name").contains(cond) || str(g, "group_data").contains(cond)) found.add(g);
            }
            found.sort(Comparator.comparingDouble(g -> km(g, at)));
            for (JsonObject g : StandInServer.page(found, r.i("page", 1), PAGE)) {
                out.add(obj("group_id", g.get("group_id"), "group_name", g.get("group_name"), "group_data", g.get("group_data"),
                        "class_name", classNames.get(str(g, "type")), "image", g.get("image"), "is_inviters", g.get("is_inviters"),
                        "is_join", members(g).contains(me(r)) ? 1 : 0, "type", str(g, "type"), "im_group_id", g.get("im_group_id")));
            }
            return ok(out);
        });
        route(V1 + "Group/addGroup", r -> {
            if (r.user == null) return fail(401, NEED_LOGIN);
            if (r.s("group_name").trim().isEmpty()) return fail(400, "请填写群名称");
            if (!classChains.containsKey(r.s("type").trim())) return fail(400, "请选择群分类");
            boolean vip = "1".equals(r.s("is_inviters"));
            if (vip && str(r.user, "invitation_code").isEmpty()) return fail(400, "只有VIP会员才能创建VIP群");
            int id = ++ids;
            // the IM group id is the group id: the app opens a group's chat by group_id but greets and lists it by the IM id
            // no members yet: the creator's app joins it (Group/apply) right after, as it greets a group it joined
            byte[] image = r.files.isEmpty() ? null : r.files.values().iterator().next(); // "image", the only file sent
            JsonObject g = obj("group_id", id, "im_group_id", String.valueOf(id), "group_name", r.s("group_name").trim(),
                    "group_data", r.s("group_data").trim(), "image", image == null ? StandInServer.seed.get("default_avatar") : dataUrl(image),
                    "type", r.s("type").trim(), "is_inviters", vip ? 1 : 0, "owner", me(r), "members", json(new ArrayList<String>()),
                    "longitude", r.s("longitude"), "latitude", r.s("latitude"), "region_name", r.s("region_name"));
            groups.put(String.valueOf(id), g);
            return ok(obj("code", 200, "groupid", String.valueOf(id), "im_user_name", g.get("im_group_id"), "msg", "创建成功"), "创建成功");
        });
        route(V1 + "Group/apply", r -> {
            JsonObject g = group(r.s("gropu_id"));
            if (r.user == null) return fail(401, NEED_LOGIN);
            if (g == null) return fail(404, "群组不存在或已解散");
            if (members(g).contains(me(r))) return fail(400, "您已在群中");
            if (g.get("is_inviters").getAsInt() == 1 && str(r.user, "invitation_code").isEmpty()) return fail(400, "该群仅限VIP会员加入");
            g.getAsJsonArray("members").add(me(r));
            return ok(obj("group_id", g.get("im_group_id"), "im_user_name", r.user.get("im_user_name"), "msg", "加群成功"), "加群成功");
        });
        route(V1 + "Group/memberList", r -> {
            JsonObject g = group(r.s("groups_id"));
            if (r.user == null) return fail(401, NEED_LOGIN);
            if (g == null) return fail(404, "群组不存在或已解散");
            JsonObject info = member(str(g, "owner"));
            for (String k : new String[]{"group_id", "group_name", "group_data", "image", "type"}) info.addProperty(k, str(g, k));
            info.addProperty("type_name", classNames.get(str(g, "type")));
            List<JsonObject> list = new ArrayList<>();
            for (String m : members(g)) if (!m.equals(str(g, "owner"))) list.add(member(m));
            return ok(obj("info", info, "members", list));
        });
        route(V1 + "Group/delGroup", r -> {
            JsonObject g = group(r.s("groups_id"));
            if (r.user == null) return fail(401, NEED_LOGIN);
            if (g == null) return fail(404, "群组不存在或已解散");
            if (str(g, "owner").equals(me(r))) {
                g.addProperty("deleted", true);
                return ok(null, "群组已解散");
            }
            if (!g.getAsJsonArray("members").remove(json(me(r)))) return fail(400, "您不在该群中");
            return ok(null, "已退出该群");
        });

        // the mall's message centre (MessageFragment): data is null or a list whose first item has an image
        route("mall/api/v2/message/list", r -> {
            List<JsonObject> list = each(StandInServer.seed.getAsJsonObject("social"), "system_messages");
            return ok(list.isEmpty() ? null : list);
        });
    }

    // ---- for other parts of the server (e.g. the user centre's follow_count / fans_count) ----

    static int followCount(String uuid) {
        return set(follows, uuid).size();
    }

    static int fansCount(String uuid) {
        return fans(uuid).size();
    }

    // ---- handlers shared by several routes ----

    private static JsonObject feed(StandInServer.Req r, List<JsonObject> page, double[] at, boolean withGroups) {
        List<JsonObject> items = new ArrayList<>(), cards = new ArrayList<>();
        for (JsonObject n : page) items.add(item(n, r, at));
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject g : groups.values()) if (live(g)) near.add(g);
        near.sort(Comparator.comparingDouble(g -> km(g, at)));
        for (JsonObject g : StandInServer.page(near, 1, 5)) {
            cards.add(obj("gropu_id", g.get("group_id"), "group_name", g.get("group_name"), "group_data", g.get("group_data"),
                    "image", g.get("image"), "is_inviters", g.get("is_inviters"), "is_join", members(g).contains(me(r)) ? 1 : 0));
        }
        return obj("time", seconds(), "times", seconds(), "invests", items, "group", withGroups ? cards : null);
    }

    /** A note as a feed item (SquareRecommandTwoBean); images is left out for a text-only note. */
    private static JsonObject item(JsonObject n, StandInServer.Req r, double[] at) {
        String author = str(n, "user_uuid");
        JsonObject a = user(author);
        JsonObject o = obj("id", n.get("note_id"), "note_id", str(n, "note_id"), "user_id", uid(author), "user_uuid", author,
                "im_user_name", str(a, "im_user_name"), "im_image", str(a, "image"), "im_nickname", str(a, "nickname"),
                "contents", n.get("contents"), "created_at", n.get("created_at"), "is_like", flag(like(n, liker(r)) != null),
                "like_num", String.valueOf(likeCount(n)), "comment_num", String.valueOf(commentCount(n)),
                "follow_num", String.valueOf(followCount(author)), "fans_num", String.valueOf(fansCount(author)),
                "is_follow", flag(set(follows, me(r)).contains(author)), "isarea", n.get("isarea"), "area_nam", n.get("area_nam"),
                "latitude", n.get("latitude"), "longitude", n.get("longitude"),
                "distance", at == null || km(n, at) == Double.MAX_VALUE ? "" : km(n, at) < 1 ? Math.round(km(n, at) * 1000) + "m"
                        : String.format("%.1fkm", km(n, at)));
        if (n.getAsJsonArray("images").size() > 0) o.add("images", images(n));
        return o;
    }

    private static JsonObject comment(JsonObject c, StandInServer.Req r) {
        String from = str(c, "user_uuid"), to = str(c, "to_user_uuid");
        Set<String> zan = set(commentLikes, str(c, "comment_id"));
        return obj("comment_id", str(c, "comment_id"), "user_id", String.valueOf(uid(from)), "user_uuid", from,
                "to_user_id", user(to) == null ? "0" : String.valueOf(uid(to)), "comment", c.get("comment"),
                "created_at", c.get("created_at"), "im_nickname", str(user(from), "nickname"), "im_nickname_to", str(user(to), "nickname"),
                "zan_num", String.valueOf(zan.size()), "is_click", String.valueOf(zan.contains(me(r))));
    }

    private static JsonObject follow(StandInServer.Req r, boolean on) {
        String to = r.s("to_user_uuid");
        if (r.user == null) return fail(401, NEED_LOGIN);
        if (user(to) == null) return fail(404, "用户不存在");
        if (to.equals(me(r))) return fail(400, "不能关注自己");
        if (on) set(follows, me(r)).add(to);
        else set(follows, me(r)).remove(to);
        return ok(null, on ? "关注成功" : "已取消关注");
    }

    /** Fans / followed users (FanFollowBean). */
    private static JsonObject people(Set<String> uuids, int page) {
        List<JsonObject> out = new ArrayList<>();
        for (String u : StandInServer.page(new ArrayList<>(uuids), page, 20)) {
            out.add(obj("uid", uid(u), "user_uuid", u, "image", str(user(u), "image"), "im_nickname", str(user(u), "nickname"),
                    "im_user_name", str(user(u), "im_user_name")));
        }
        return ok(out);
    }

    /** A user's page (SquarePersonalBean): info only with the head request, then their notes page by page. */
    private static JsonObject personal(StandInServer.Req r, boolean head) {
        String to = r.s("to_user_uuid");
        JsonObject u = user(to);
        if (u == null) return fail(404, "用户不存在");
        List<JsonObject> theirs = new ArrayList<>(), items = new ArrayList<>();
        for (JsonObject n : live()) if (to.equals(str(n, "user_uuid"))) theirs.add(n);
        for (JsonObject n : StandInServer.page(theirs, r.i("page", 1), PAGE)) items.add(item(n, r, null));
        JsonObject info = !head ? null : obj("image", u.get("image"), "user_uuid", to, "im_nickname", u.get("nickname"),
                "im_user_name", u.get("im_user_name"), "follow_num", String.valueOf(followCount(to)), "fans_num", String.valueOf(fansCount(to)),
                "motto", str(u, "motto"), "is_follow", flag(set(follows, me(r)).contains(to)), "isarea", "0");
        return ok(obj("info", info, "invests", items));
    }

    private static JsonObject black(StandInServer.Req r, boolean on) {
        if (r.user == null) return fail(401, NEED_LOGIN);
        if (user(r.s("to_user_uuid")) == null) return fail(404, "用户不存在");
        if (on) set(blacks, me(r)).add(r.s("to_user_uuid"));
        else set(blacks, me(r)).remove(r.s("to_user_uuid"));
        return ok(null, on ? "已加入黑名单" : "已移出黑名单");
    }

    // ---- helpers ----

    private static String me(StandInServer.Req r) {
        return r.user == null ? "" : str(r.user, "uuid");
    }

    /** Who likes: the user, or the device (phone_unique) when signed out; "" when neither. */
    private static String liker(StandInServer.Req r) {
        return r.user != null ? me(r) : r.s("phone_unique").isEmpty() ? "" : "device:" + r.s("phone_unique");
    }

    private static JsonObject user(String uuid) {
        return uuid == null ? null : StandInServer.users.get(uuid);
    }

    private static int uid(String uuid) {
        Integer id = uids.get(uuid);
        if (id == null) uids.put(uuid, id = uids.size() + 1);
        return id;
    }

    private static JsonObject byIm(String im) {
        for (JsonObject u : StandInServer.users.values()) if (!im.isEmpty() && im.equals(str(u, "im_user_name"))) return u;
        return null;
    }

    private static JsonObject byPhone(String phone) {
        String p = phone.replaceAll("\\D", "").replaceAll("^86(?=\\d{11}$)", "");
        for (JsonObject u : StandInServer.users.values()) if (!p.isEmpty() && p.equals(str(u, "phone"))) return u;
        return null;
    }

    /** 1 = already a friend (or oneself), 2 = registered, 3 = not registered. */
    private static int status(StandInServer.Req r, JsonObject u) {
        return u == null ? 3 : u == r.user || set(friends, me(r)).contains(str(u, "uuid")) ? 1 : 2;
    }

    /** A shop (or anything with a name) known by its IM user name anywhere in the seed. */
    private static JsonObject findIm(JsonElement e, String im) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) {
            JsonObject found = findIm(x, im);
            if (found != null) return found;
        }
        if (!e.isJsonObject()) return null;
        if (!im.isEmpty() && im.equals(str(e.getAsJsonObject(), "im_user_name")) && e.getAsJsonObject().has("name")) return e.getAsJsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            JsonObject found = findIm(x.getValue(), im);
            if (found != null) return found;
        }
        return null;
    }

    private static void befriend(String a, String b) {
        set(friends, a).add(b);
        set(friends, b).add(a);
    }

    /** Friends not on the black list. */
    private static Set<String> contacts(String me) {
        Set<String> out = new LinkedHashSet<>(set(friends, me));
        out.removeAll(set(blacks, me));
        return out;
    }

    private static String remark(String me, String other) {
        String s = remarks.get(me + "|" + other);
        return s == null ? "" : s;
    }

    private static Set<String> fans(String uuid) {
        Set<String> out = new LinkedHashSet<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) if (e.getValue().contains(uuid)) out.add(e.getKey());
        return out;
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    /** Live notes, newest first. */
    private static List<JsonObject> live() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : notes) if (live(n)) out.add(n);
        out.sort(Comparator.comparingInt((JsonObject n) -> n.get("note_id").getAsInt()).reversed());
        return out;
    }

    private static boolean live(JsonObject o) {
        return !o.has("deleted");
    }

    private static JsonObject note(String id) {
        JsonObject n = anyNote(id);
        return n != null && live(n) ? n : null;
    }

    private static JsonObject anyNote(String id) {
        return find(notes, "note_id", id);
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) if (str(o, key).equals(value.trim())) return o;
        return null;
    }

    /** A live group by its id or its IM group id. */
    private static JsonObject group(String id) {
        for (JsonObject g : groups.values()) if (live(g) && (str(g, "group_id").equals(id.trim()) || str(g, "im_group_id").equals(id.trim()))) return g;
        return null;
    }

    private static List<String> members(JsonObject g) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : g.getAsJsonArray("members")) out.add(e.getAsString());
        return out;
    }

    private static JsonObject member(String uuid) {
        JsonObject u = user(uuid);
        return obj("user_id", uid(uuid), "user_uuid", uuid, "im_image", str(u, "image"), "im_user_name", str(u, "im_user_name"),
                "nickname", str(u, "nickname"));
    }

    private static JsonObject like(JsonObject n, String who) {
        for (JsonObject l : likes) if (!who.isEmpty() && who.equals(str(l, "who")) && str(l, "note_id").equals(str(n, "note_id"))) return l;
        return null;
    }

    private static int likeCount(JsonObject n) {
        int count = 0;
        for (JsonObject l : likes) count += str(l, "note_id").equals(str(n, "note_id")) ? 1 : 0;
        return count;
    }

    private static int commentCount(JsonObject n) {
        int count = 0;
        for (JsonObject c : comments) count += live(c) && str(c, "note_id").equals(str(n, "note_id")) ? 1 : 0;
        return count;
    }

    /** The note's images as [{image}]. */
    private static JsonArray images(JsonObject n) {
        JsonArray out = new JsonArray();
        for (JsonElement e : n.getAsJsonArray("images")) out.add(obj("image", e));
        return out;
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    /** {lat, lng}, or null when either is missing or not a number. */
    private static double[] point(String lat, String lng) {
        try {
            return new double[]{Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km from at to the object's latitude/longitude; MAX_VALUE when unknown. */
    private static double km(JsonObject o, double[] at) {
        double[] p = point(str(o, "latitude"), str(o, "longitude"));
        if (p == null || at == null) return Double.MAX_VALUE;
        double dLat = Math.toRadians(p[0] - at[0]), dLng = Math.toRadians(p[1] - at[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(at[0])) * Math.cos(Math.toRadians(p[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(Math.min(1, h)));
    }

    private static String dataUrl(byte[] b) {
        String type = b.length > 3 && b[1] == 'P' && b[2] == 'N' ? "image/png" : b.length > 3 && b[0] == 'G' && b[1] == 'I' ? "image/gif" : "image/jpeg";
        return "data:" + type + ";base64," + Base64.getEncoder().encodeToString(b);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String seconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static long epoch(JsonObject o) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(o, "created_at")).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Deep copies of the objects in seed array key. */
    private static List<JsonObject> each(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject().deepCopy());
        return out;
    }

    private static String pair(JsonElement e, int i) {
        return e.getAsJsonArray().get(i).getAsString();
    }

    private static void flatten(JsonArray level, List<String> up) {
        if (level == null) return;
        for (JsonElement e : level) {
            JsonObject c = e.getAsJsonObject();
            List<String> chain = new ArrayList<>(up);
            chain.add(0, str(c, "id"));
            classChains.put(str(c, "id"), chain);
            classNames.put(str(c, "id"), str(c, "class_name"));
            flatten(c.getAsJsonArray("lower_level"), chain);
            flatten(c.getAsJsonArray("three_level"), chain);
        }
    }
}
