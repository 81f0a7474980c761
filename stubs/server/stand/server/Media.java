// Stand-in for the media, training-video and sign-up servers and the Retrofit vlog base, for StandInServer; not served.
// It also answers the vlog VOD paths of the chat server (chat/v1/vod/*, chat/v1/vlogvod/*) and
// the upload address it hands out for the Aliyun VOD upload stand-in (vod/upload).
// Domino videos, tutors/artists, venues and trainings (media/, training/clientapi/train/*), the
// training sign-up (sub_info -> client_resource -> advance order -> payment parameters; the order
// stays unpaid: status 1) and the 千人千面 vlogs (list, play info, likes, comments, release).
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stand.server.StandInServer.fail;
import static stand.server.StandInServer.obj;
import static stand.server.StandInServer.ok;
import static stand.server.StandInServer.route;
import static stand.server.StandInServer.str;

final class Media {
    static final int PAGE = 10;
    static final String NEED_LOGIN = "请先登录";
    static final String CATE = "1000039996";

    static JsonObject seed;
    /** Vlogs, newest first (uploads go to the front); status "Uploading" until the file arrives. */
    static final List<JsonObject> vlogs = new ArrayList<>();
    static final Map<String, Set<String>> loves = new HashMap<>();
    static final Map<String, List<JsonObject>> comments = new HashMap<>();
    /** Upload auth -> the vlog waiting for its file. */
    static final Map<String, JsonObject> uploads = new HashMap<>();
    /** Sign-up info and the training order, by user uuid. */
    static final Map<String, JsonObject> signups = new HashMap<>(), orders = new HashMap<>();
    static int orderIds;

    private Media() {
    }

    static void reset() {
        seed = StandInServer.seed.getAsJsonObject("media");
        vlogs.clear();
        loves.clear();
        comments.clear();
        uploads.clear();
        signups.clear();
        orders.clear();
        orderIds = 0;
        for (JsonElement e : seed.getAsJsonArray("vlogs")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement c : v.getAsJsonArray("comments")) list.add(c.getAsJsonObject());
            comments.put(str(v, "uuid"), list);
            v.remove("comments");
            vlogs.add(v);
        }
    }

    static void register() {
        // Domino (media/, GET, unsigned)
        route("media/v1/dmnApi/vod", r -> ok(obj("videoList", StandInServer.page(list("vod"), r.i("page", 1), PAGE))));
        route("media/v1/dmn/tutor", r -> {
            List<JsonObject> tutor = people(1, null), recommend = new ArrayList<>();
            for (JsonObject p : tutor) if (p.get("recommend").getAsBoolean()) recommend.add(p);
            return ok(obj("tutor", tutor, "recommend", recommend));
        });
        route("media/v1/dmnApi/artist", r -> ok(obj("artist", people(2, null))));
        route("media/v1/dmn/personnelDetails", r -> {
            JsonObject p = find(list("people"), r.s("uuid"));
            if (p == null) return fail(404, "人员不存在");
            return ok(obj("personnel", p, "recommend", people(p.get("type").getAsInt(), str(p, "uuid"))));
        });
        route("media/v1/dmnApi/venue", r -> ok(obj("venue", list("venues"))));
        route("media/v1/dmnApi/informationDetails", r -> {
            JsonObject v = find(list("venues"), r.s("uuid"));
            return v == null ? fail(404, "场馆不存在") : ok(obj("information", obj("introduction", v.get("introduction"))));
        });

        // trainings (training/clientapi/train/*)
        route("training/clientapi/train/trainList", r -> ok(StandInServer.page(list("trainings"), r.i("page", 1), PAGE)));
        route("training/clientapi/train/index", r -> {
            JsonObject t = find(list("trainings"), r.s("uuid"));
            if (t == null) return fail(404, "培训不存在");
            t = t.deepCopy();
            t.addProperty("address_scheme", StandInServer.scheme("allh5", "url", Base64.getUrlEncoder()
                    .encodeToString(str(seed, "address_url").getBytes(StandardCharsets.UTF_8))));
            return ok(t);
        });
        route("training/clientapi/train/getAddress", r -> {
            JsonObject a = seed.getAsJsonObject("addresses").getAsJsonObject(r.s("user_uuid"));
            return ok(a != null ? a : obj("address_uuid", "", "address", "", "user_name", ""));
        });

        // sign-up (training/clientapi/v1/signup/*)
        route("training/clientapi/v1/signup/city_list", r -> ok(seed.get("regions")));
        route("training/clientapi/v1/signup/client_agreement", r -> {
            JsonElement a = seed.getAsJsonObject("agreements").get(r.s("type"));
            return a == null ? fail(400, "无此协议") : ok(obj("agreement", obj("agreement", a)));
        });
        route("training/clientapi/v1/signup/sub_info", Media::subInfo);
        route("training/clientapi/v1/signup/client_resource", r -> {
            if (r.user == null) return fail(401, NEED_LOGIN);
            JsonObject m = seed.getAsJsonObject("meeting"), s = signups.get(str(r.user, "uuid"));
            return ok(obj("title", m.get("title"), "hotel_address", m.get("hotel_address"),
                    "role", s == null ? 0 : s.get("role").getAsInt(), "room", m.get("room"), "annual_fee", m.get("annual_fee")));
        });
        route("training/clientapi/v1/signup/client_add_advance_orders", Media::addOrder);
        route("training/clientapi/v1/signup/orders_info", r -> {
            if (r.user == null) return fail(401, NEED_LOGIN);
            JsonObject o = orders.get(str(r.user, "uuid"));
            return o == null ? fail(10310, "您还未报名") : ok(obj("order_info", o));
        });
        route("training/clientapi/v1/signup/client_orders_payment", Media::payment);

        // 千人千面 vlogs: the Retrofit list (video/) and the VOD paths of the chat server
        route("video/v1/vlogvod/videoList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : published(null)) if (r.s("cate_id").isEmpty() || r.s("cate_id").equals(str(v, "cate_id"))) out.add(v);
            return ok(obj("video_list", items(StandInServer.page(out, r.i("page", 1), PAGE))));
        });
        route("chat/v1/vlogvod/videoUserList", r ->
                ok(obj("video_list", items(StandInServer.page(published(r.s("user_uuid")), r.i("page", 1), PAGE)))));
        route("chat/v1/vlogvod/vlogUserInfo", r -> {
            JsonObject a = author(r.s("user_uuid"));
            if (a == null) return fail(404, "用户不存在");
            int love = 0, read = 0;
            for (JsonObject v : published(str(a, "uuid"))) {
                love += v.get("love_count").getAsInt();
                read += v.get("read_count").getAsInt();
            }
            a.addProperty("video_love_count", love);
            a.addProperty("video_read_count", read);
            return ok(obj("user_info", a));
        });
        route("chat/v1/vlogvod/videoUserInfo", r -> {
            JsonObject v = vlog(r.s("video_uuid"));
            if (v == null) return fail(404, "视频不存在");
            v.addProperty("read_count", v.get("read_count").getAsInt() + 1);
            JsonObject a = author(str(v, "user_id")), info = v.deepCopy();
            info.addProperty("comment_count", comments.get(str(v, "uuid")).size());
            info.addProperty("user_love", r.user != null && loved(v).contains(str(r.user, "uuid")) ? 1 : 0);
            return ok(obj("user_info", a == null ? obj("uuid", v.get("user_id"), "nickname", "", "head_image", "") : a, "video_info", info));
        });
        route("chat/v1/vod/userVideoLove", r -> {
            if (r.user == null) return fail(401, NEED_LOGIN);
            JsonObject v = vlog(r.s("video_uuid"));
            if (v == null) return fail(404, "视频不存在");
            Set<String> set = loved(v);
            boolean love = set.add(str(r.user, "uuid"));
            if (!love) set.remove(str(r.user, "uuid"));
            v.addProperty("love_count", Math.max(0, v.get("love_count").getAsInt() + (love ? 1 : -1)));
            return ok(obj("is_love", love ? 1 : 0), love ? "点赞成功" : "已取消点赞");
        });
        route("chat/v1/vod/videoCommentList", r -> {
            List<JsonObject> list = comments.get(r.s("video_uuid"));
            return list == null ? fail(404, "视频不存在") : ok(obj("comment_list", StandInServer.page(list, r.i("page", 1), 20)));
        });
        route("chat/v1/vod/vodUserComment", r -> {
            if (r.user == null) return fail(401, NEED_LOGIN);
            List<JsonObject> list = comments.get(r.s("video_uuid"));
            if (list == null) return fail(404, "视频不存在");
            if (r.s("content").trim().isEmpty()) return fail(400, "您什么都没说哦");
            list.add(0, obj("content", r.s("content").trim(), "created_at", now(), "head_image", r.user.get("image"),
                    "user_name", r.user.get("nickname")));
            return ok(null, "评论成功");
        });
        route("chat/v1/vlogvod/createVideoVoucher", Media::voucher);
        route("video/v1/vlogvod/createVideoVoucher", Media::voucher);
        // The upload stand-in PUTs the file here with header x-vod-upload-auth; then the vlog is published, its
        // video_url serving the bytes kept. As a store does, it refuses with the HTTP status, which its client reads.
        route("vod/upload", r -> {
            JsonObject v = uploads.get(String.valueOf(r.headers.getFirst("x-vod-upload-auth")));
            r.status = v == null || r.body.length == 0 ? 400 : 200;
            if (v == null) return fail(400, "上传凭证无效");
            if (r.body.length == 0) return fail(400, "上传的文件是空的");
            uploads.values().remove(v);
            v.addProperty("status", "Normal");
            v.addProperty("video_url", StandInServer.keep(r.body));
            v.addProperty("cover_url", str(seed, "vod_url") + str(v, "video_id") + ".jpg");
            return ok(null);
        });
    }

    private static JsonObject subInfo(StandInServer.Req r) {
        if (r.user == null) return fail(401, NEED_LOGIN);
        String role = r.s("role");
        if (!role.equals("2") && !role.equals("3")) return fail(400, "请选择报名身份");
        if (r.s("title").trim().isEmpty()) return fail(400, role.equals("2") ? "请填写学校名称" : "请填写政府名称");
        JsonObject p = byId(seed.getAsJsonArray("regions"), r.s("province"));
        JsonObject c = p == null ? null : byId(p.getAsJsonArray("children"), r.s("city"));
        if (c == null || byId(c.getAsJsonArray("children"), r.s("district")) == null) return fail(400, "请选择所在地区");
        if (r.s("address").trim().isEmpty()) return fail(400, "请填写详细地址");
        if (r.s("name").trim().isEmpty()) return fail(400, "请填写联系人");
        if (!r.s("phone").trim().matches("1\\d{10}")) return fail(400, "请输入正确的手机号");
        if (!r.s("mail").trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(400, "请输入正确的邮箱");
        JsonObject s = new JsonObject();
        for (String k : new String[]{"role", "title", "province", "city", "district", "address", "name", "phone", "mail"}) {
            s.addProperty(k, r.s(k).trim());
        }
        signups.put(str(r.user, "uuid"), s);
        return ok(null, "提交成功");
    }

    /** The deposit order; the total must be one the resource prices allow. */
    private static JsonObject addOrder(StandInServer.Req r) {
        if (r.user == null) return fail(401, NEED_LOGIN);
        String user = str(r.user, "uuid");
        JsonObject s = signups.get(user), old = orders.get(user);
        if (s == null) return fail(10310, "请先填写报名信息");
        if (old != null && old.get("status").getAsInt() == 2) return fail(400, "您已缴费成功");
        long nights;
        int big = r.i("big_room_num", -1), std = r.i("standard_room_num", -1), meeting = r.i("meeting_fee_num", -1);
        double total;
        try {
            DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-M-d");
            LocalDate start = LocalDate.parse(r.s("start_time"), f), end = LocalDate.parse(r.s("end_time"), f);
            nights = Math.max(1, ChronoUnit.DAYS.between(start, end));
            if (end.isBefore(start)) return fail(400, "请选择正确的入住日期！");
            total = Double.parseDouble(r.s("total_price"));
        } catch (RuntimeException e) {
            return fail(400, "请选择入住日期！");
        }
        if (big < 0 || std < 0 || meeting < 0) return fail(400, "房间数量有误");
        JsonObject m = seed.getAsJsonObject("meeting");
        JsonArray room = m.getAsJsonArray("room");
        double stdPrice = cost(room.get(0)), bigPrice = cost(room.get(1)), fee = cost(room.get(2));
        double annual = "2".equals(str(s, "role")) ? cost(m.getAsJsonArray("annual_fee").get(0)) : 0;
        // Sums the app may send: either room type alone or both (counts in either order), or the fee alone.
        double[] a = {big * bigPrice * nights, std * stdPrice * nights, big * stdPrice * nights, std * bigPrice * nights};
        double[] sums = {0, a[0], a[1], a[0] + a[1], a[2], a[3], a[2] + a[3], meeting * fee};
        Double annualPaid = null;
        for (double sum : sums) {
            if (Math.abs(sum - total) < 0.005) annualPaid = 0d;
            else if (annual > 0 && Math.abs(sum + annual - total) < 0.005 && annualPaid == null) annualPaid = annual;
        }
        if (annualPaid == null) return fail(400, "订单金额有误");
        String uuid = UUID.randomUUID().toString();
        JsonObject o = obj("id", ++orderIds, "uuid", uuid, "order_num", "PX" + System.currentTimeMillis() + orderIds,
                "platform_order_num", "", "status", 1, "pay_status", 1, "pay_type", 0, "pay_time", "",
                "meeting_time", m.get("meeting_time"), "meeting_address", m.get("meeting_address"),
                "meeting_room", m.get("meeting_room"), "meeting_phone", m.get("meeting_phone"),
                "start_time", r.s("start_time"), "end_time", r.s("end_time"), "days", nights,
                "big_room_num", big, "big_room_price", money(bigPrice), "standard_room_num", std,
                "standard_room_price", money(stdPrice), "meeting_fee_num", meeting, "meeting_fee_price", money(fee),
                "annual_fee", money(annualPaid), "total_fee", money(total), "created_at", now(), "updated_at", now(),
                "deleted_at", null);
        orders.put(user, o);
        return ok(obj("order_uuid", uuid), "下单成功");
    }

    /** Pay parameters for the unpaid order (1 WeChat object, 2 Alipay string); nothing is paid here. */
    private static JsonObject payment(StandInServer.Req r) throws Exception {
        if (r.user == null) return fail(401, NEED_LOGIN);
        JsonObject o = orders.get(str(r.user, "uuid"));
        if (o == null) return fail(10310, "您还未报名");
        if (o.get("status").getAsInt() == 2) return fail(400, "您已缴费成功");
        String type = r.s("pay_type"), stamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (!type.equals("1") && !type.equals("2")) return fail(400, "请选择支付方式");
        o.addProperty("pay_type", Integer.parseInt(type));
        o.addProperty("updated_at", now());
        if (type.equals("1")) {
            // The prepay id and nonce are random rather than issued by WeChat's order API, so the
            // WeChat app cannot complete a payment with them.
            String prepay = "wx" + StandInServer.randomId(28), nonce = StandInServer.randomId(32);
            String sign = md5("appid=" + str(seed, "wx_appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                    + str(seed, "wx_partnerid") + "&prepayid=" + prepay + "&timestamp=" + stamp);
            return ok(obj("pay_info", obj("appid", seed.get("wx_appid"), "partnerid", seed.get("wx_partnerid"),
                    "prepayid", prepay, "noncestr", nonce, "timestamp", stamp, "package", "Sign=WXPay", "sign", sign)));
        }
        String order = "app_id=" + str(seed, "alipay_appid") + "&charset=utf-8&method=alipay.trade.app.pay&out_trade_no="
                + str(o, "order_num") + "&subject=" + java.net.URLEncoder.encode(str(seed.getAsJsonObject("meeting"), "title"), "UTF-8")
                + "&timestamp=" + stamp + "&total_amount=" + str(o, "total_fee") + "&version=1.0";
        // The string is signed with MD5 and the seed's pay key, whereas Alipay's app payment
        // expects an RSA or RSA2 signature, so Alipay itself would not accept it.
        return ok(obj("pay_info", order + "&sign_type=MD5&sign=" + md5(order)));
    }

    /** An upload voucher for a new vlog; the vlog is listed once the file has been PUT to vod/upload. */
    private static JsonObject voucher(StandInServer.Req r) {
        if (r.user == null) return fail(401, NEED_LOGIN);
        if (r.s("title").trim().isEmpty()) return fail(400, "随便说两句吧？");
        String videoId = StandInServer.randomId(32), auth = Base64.getEncoder().encodeToString(
                StandInServer.GSON.toJson(obj("AccessKeyId", "stand-in", "SecurityToken", StandInServer.randomId(40)))
                        .getBytes(StandardCharsets.UTF_8));
        JsonObject v = obj("id", 1000 + vlogs.size(), "uuid", UUID.randomUUID().toString(), "video_id", videoId,
                "user_id", r.user.get("uuid"), "title", r.s("title").trim(), "cate_id", r.s("cat").isEmpty() ? CATE : r.s("cat"),
                "tags", r.s("tag"), "description", r.s("description"), "status", "Uploading", "cover_url", "", "video_url", "",
                "read_count", 0, "love_count", 0, "is_competition", 0, "created_at", now());
        vlogs.add(0, v);
        comments.put(str(v, "uuid"), new ArrayList<>());
        uploads.put(auth, v);
        String address = obj("Endpoint", StandInServer.url().replaceAll("/+$", ""), "Bucket", "vod", "FileName", "upload").toString();
        return ok(obj("video_voucher", obj("RequestId", UUID.randomUUID().toString().toUpperCase(), "VideoId", videoId,
                "UploadAddress", Base64.getEncoder().encodeToString(address.getBytes(StandardCharsets.UTF_8)),
                "UploadAuth", auth, "AuthTimeout", 3600)), "获取成功");
    }

    // ---- helpers ----

    static List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject find(List<JsonObject> list, String uuid) {
        for (JsonObject o : list) if (str(o, "uuid").equals(uuid)) return o;
        return null;
    }

    static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** Tutors (type 1) or artists (type 2) as list items, leaving out one uuid. */
    static List<JsonObject> people(int type, String except) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : list("people")) {
            if (p.get("type").getAsInt() != type || str(p, "uuid").equals(except)) continue;
            out.add(obj("uuid", p.get("uuid"), "name", p.get("name"), "head_img", p.get("head_img"), "simple", p.get("simple"),
                    "created_at", p.get("created_at"), "recommend", p.get("recommend")));
        }
        return out;
    }

    static JsonObject vlog(String uuid) {
        JsonObject v = find(vlogs, uuid);
        return v == null || "Uploading".equals(str(v, "status")) ? null : v;
    }

    /** Published vlogs, of one user when given. */
    static List<JsonObject> published(String user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : vlogs) {
            if (!"Uploading".equals(str(v, "status")) && (user == null || user.equals(str(v, "user_id")))) out.add(v);
        }
        return out;
    }

    static Set<String> loved(JsonObject v) {
        return loves.computeIfAbsent(str(v, "uuid"), k -> new HashSet<>());
    }

    /** Vlog list items with their author's nickname and avatar. */
    static List<JsonObject> items(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : list) {
            JsonObject item = v.deepCopy(), a = author(str(v, "user_id"));
            item.addProperty("nickname", a == null ? "" : str(a, "nickname"));
            item.addProperty("head_image", a == null ? "" : str(a, "head_image"));
            out.add(item);
        }
        return out;
    }

    /** A vlog author: an app user or a seeded vlogger; {uuid, nickname, head_image, fort_id}. */
    static JsonObject author(String uuid) {
        JsonObject u = StandInServer.users.get(uuid);
        if (u != null) {
            return obj("uuid", uuid, "nickname", u.get("nickname"), "head_image", u.get("image"),
                    "fort_id", String.valueOf(100000 + Math.abs(uuid.hashCode() % 900000)));
        }
        JsonObject v = find(list("vlog_users"), uuid);
        return v == null ? null : v.deepCopy();
    }

    static double cost(JsonElement e) {
        return Double.parseDouble(str(e.getAsJsonObject(), "cost"));
    }

    static String money(double d) {
        return String.format(java.util.Locale.ROOT, "%.2f", d);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest((s + "&key=" + str(seed, "pay_key")).getBytes(StandardCharsets.UTF_8))) {
            b.append(String.format("%02X", x));
        }
        return b.toString();
    }
}
