// Stand-in for the mall API server, not served: account (SMS code, phone and WeChat
// login, Umeng token) and shop browsing (home, categories, search, history, circles) for StandInServer.
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stand.server.StandInServer.fail;
import static stand.server.StandInServer.obj;
import static stand.server.StandInServer.ok;
import static stand.server.StandInServer.route;
import static stand.server.StandInServer.str;

final class Mall {
    static final int PAGE = 20;
    static final String NEED_LOGIN = "请先登录";

    static final List<JsonObject> products = new ArrayList<>();
    /** Search keywords, newest first, by user uuid (or device id when signed out). */
    static final Map<String, List<String>> histories = new HashMap<>();
    /** Users who like / dislike each circle article. */
    static final Map<String, Set<String>> goods = new HashMap<>(), bads = new HashMap<>();

    private Mall() {
    }

    static void reset() {
        products.clear();
        for (JsonElement p : StandInServer.seed.getAsJsonArray("products")) products.add(p.getAsJsonObject());
        histories.clear();
        goods.clear();
        bads.clear();
    }

    static void register() {
        // account
        route("mall/api/v2/user/send_message", r -> {
            String phone = r.s("phone").trim();
            if (phone.isEmpty()) return fail(400, "请输入手机号");
            String code = String.valueOf(1000 + StandInServer.RANDOM.nextInt(9000));
            StandInServer.smsCodes.put(phone, code);
            // The code is only printed on this server's console, not sent to the phone by SMS as
            // the reply text says, so a tester reads it there to log in.
            System.out.println("SMS code for " + phone + ": " + code);
            return ok(null, "验证码已发送，");
        });
        route("mall/api/v2/user/phone_login", r -> {
            String phone = r.s("phone").trim();
            if (phone.isEmpty()) return fail(400, "请输入手机号");
            String code = StandInServer.smsCodes.get(phone);
            if (code == null || !code.equals(r.s("captcha").trim())) return fail(400, "验证码错误");
            StandInServer.smsCodes.remove(phone);
            JsonObject u = userBy("phone", phone, "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            return ok(loginData(u, true), "登录成功");
        });
        route("mall/api/v2/user/wx_login", r -> {
            String code = r.s("code").trim();
            if (code.isEmpty()) return fail(400, "微信授权失败");
            // The stand-in takes the WeChat auth code as the WeChat account's id.
            JsonObject u = userBy("wx", code, "微信用户" + code.substring(Math.max(0, code.length() - 4)));
            return ok(loginData(u, false), "登录成功");
        });
        route("mall/v1/user/users/umeng_token", r -> {
            if (r.user == null) return fail(401, NEED_LOGIN);
            r.user.addProperty("umeng_token", r.s("umeng_token"));
            return ok(null);
        });

        // shop
        route("mall/api/v2/mall/indexs", r -> {
            JsonObject home = StandInServer.seed.getAsJsonObject("home");
            JsonObject data = obj("search_key", home.get("search_key"), "banners", home.get("banners"),
                    "channels", home.get("channels"), "sections", home.get("sections"),
                    "recommend", obj("title_bar", home.get("recommend_title_bar"), "items", items(products, 1)),
                    "pop_up_image", home.get("pop_up_image"), "pop_up_scheme", home.get("pop_up_scheme"),
                    "pop_up_url", home.get("pop_up_url"));
            return ok(data);
        });
        route("mall/api/v2/mall/index_page", r -> ok(items(products, r.i("page", 2))));
        route("mall/api/v2/mall/categories", r -> ok(StandInServer.seed.get("categories")));
        route("mall/api/v2/mall/search", r -> {
            String keywords = r.s("keywords").trim();
            int page = r.i("page", 1);
            if (!keywords.isEmpty() && page == 1) {
                List<String> h = histories.computeIfAbsent(historyKey(r), k -> new ArrayList<>());
                h.remove(keywords);
                h.add(0, keywords);
                if (h.size() > 10) h.remove(10);
            }
            return ok(items(sorted(find(keywords, r.s("uuid")), r.s("sort_rule")), page));
        });
        route("mall/api/v2/mall/categroy_products", r ->
                ok(items(sorted(find("", r.s("uuid")), r.s("sort_rule")), r.i("page", 1))));
        route("mall/api/v2/mall/searchHistroy", r -> {
            List<String> h = histories.get(historyKey(r));
            return ok(obj("histories", h == null ? new ArrayList<String>() : h,
                    "recommends", StandInServer.seed.get("hot_words")));
        });
        route("mall/api/v2/mall/delHistory", r -> {
            histories.remove(historyKey(r));
            return ok(null, "已清空");
        });

        // circles (FenleiFragment)
        route("mall/v1/choice/articles", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : StandInServer.seed.getAsJsonArray("circles")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                Set<String> good = goods.getOrDefault(str(a, "uuid"), new HashSet<String>());
                a.addProperty("laud_good", r.user != null && good.contains(str(r.user, "uuid")));
                a.addProperty("laud_good_count", good.size());
                list.add(a);
            }
            return ok(StandInServer.page(list, r.i("page", 1), PAGE));
        });
        route("mall/v1/choice/articles/good", r -> toggle(r, goods));
        route("mall/v1/choice/articles/bad", r -> toggle(r, bads));
    }

    /** Like / dislike an article: cancelled=true takes the mark back. */
    private static JsonObject toggle(StandInServer.Req r, Map<String, Set<String>> marks) {
        if (r.user == null) return fail(401, NEED_LOGIN);
        boolean known = false;
        for (JsonElement e : StandInServer.seed.getAsJsonArray("circles")) known |= str(e.getAsJsonObject(), "uuid").equals(r.s("uuid"));
        if (!known) return fail(404, "文章不存在");
        Set<String> users = marks.computeIfAbsent(r.s("uuid"), k -> new HashSet<>());
        if (Boolean.parseBoolean(r.s("cancelled"))) users.remove(str(r.user, "uuid"));
        else users.add(str(r.user, "uuid"));
        return ok(null);
    }

    /** The user whose field has the value, created on first login. */
    private static JsonObject userBy(String field, String value, String nickname) {
        for (JsonObject u : StandInServer.users.values()) if (value.equals(str(u, field))) {
            u.addProperty("token", "tok-" + StandInServer.randomId(24));
            return u;
        }
        String uuid = "u-" + StandInServer.randomId(12);
        JsonObject u = obj("uuid", uuid, "token", "tok-" + StandInServer.randomId(24), "phone", "", "wx", "",
                "nickname", nickname, "image", StandInServer.seed.get("default_avatar"),
                "im_user_name", "im_" + uuid.replace('-', '_'), "im_password", StandInServer.randomId(12),
                "invitation_code", "", "types", "users", "sex", "0", "motto", "");
        u.addProperty(field, value);
        StandInServer.users.put(uuid, u);
        return u;
    }

    /** The data of a login reply (LoginData; WeixinData has no types). */
    private static JsonObject loginData(JsonObject u, boolean withTypes) {
        String info = str(StandInServer.seed, "user_info_url") + "?uuid=" + str(u, "uuid");
        JsonObject d = obj("token", u.get("token"), "uuid", u.get("uuid"), "image", u.get("image"),
                "nickname", u.get("nickname"), "im_user_name", u.get("im_user_name"), "im_password", u.get("im_password"),
                "user_info_scheme", StandInServer.scheme("allh5", "url",
                        Base64.getUrlEncoder().encodeToString(info.getBytes(StandardCharsets.UTF_8))),
                "invitation_code", u.get("invitation_code"));
        if (withTypes) d.add("types", u.get("types"));
        return d;
    }

    private static String historyKey(StandInServer.Req r) {
        if (r.user != null) return str(r.user, "uuid");
        String device = r.headers.getFirst("DeviceID");
        return device == null ? "" : device;
    }

    /**
     * Products whose title or category names (its own and those above it) have the keywords and that
     * lie in the category's tree (when given).
     */
    private static List<JsonObject> find(String keywords, String category) {
        JsonArray categories = StandInServer.seed.getAsJsonArray("categories");
        Set<String> in = new HashSet<>();
        if (!category.isEmpty()) subtree(categories, category, false, in);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : products) {
            StringBuilder text = new StringBuilder(str(p, "title"));
            names(categories, str(p, "category"), text);
            if (!matches(text.toString(), keywords)) continue;
            if (!category.isEmpty() && !in.contains(str(p, "category"))) continue;
            found.add(p);
        }
        return found;
    }

    /** Every word of the keywords occurs in the text, in any case. */
    private static boolean matches(String text, String keywords) {
        for (String word : keywords.toLowerCase().split("\\s+")) if (!text.toLowerCase().contains(word)) return false;
        return true;
    }

    /** Adds the names of the category and of those above it; true when it lies among the categories. */
    private static boolean names(JsonArray categories, String uuid, StringBuilder out) {
        if (categories == null) return false;
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            if (!uuid.equals(str(c, "uuid")) && !names(c.getAsJsonArray("children"), uuid, out)) continue;
            out.append(' ').append(str(c, "name"));
            return true;
        }
        return false;
    }

    private static void subtree(JsonArray categories, String uuid, boolean inside, Set<String> out) {
        if (categories == null) return;
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            boolean here = inside || uuid.equals(str(c, "uuid"));
            if (here) out.add(str(c, "uuid"));
            subtree(c.getAsJsonArray("children"), uuid, here, out);
        }
    }

    /** sort_rule: all (as seeded), newest, sales_volumn, highest_price, lowest_price. */
    private static List<JsonObject> sorted(List<JsonObject> list, String rule) {
        Comparator<JsonObject> by = null;
        if ("newest".equals(rule)) by = Comparator.comparing((JsonObject p) -> str(p, "created_at")).reversed();
        if ("sales_volumn".equals(rule)) by = Comparator.comparingInt((JsonObject p) -> p.get("sold").getAsInt()).reversed();
        if ("highest_price".equals(rule)) by = Comparator.comparingDouble((JsonObject p) -> -price(p));
        if ("lowest_price".equals(rule)) by = Comparator.comparingDouble(Mall::price);
        if (by != null) list.sort(by);
        return list;
    }

    private static double price(JsonObject p) {
        return Double.parseDouble(str(p, "price"));
    }

    /** One page of products as grid items (ShouyeBean). */
    static List<JsonObject> items(List<JsonObject> list, int page) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : StandInServer.page(list, page, PAGE)) out.add(item(p));
        return out;
    }

    static JsonObject item(JsonObject p) {
        return obj("uuid", p.get("uuid"), "title", p.get("title"), "name", p.get("title"), "image", p.get("image"),
                "price", p.get("price"), "original_price", p.get("original_price"), "style_name", p.get("style_name"),
                "interesting_currency", flag(p, "interesting_currency"), "work_score", flag(p, "work_score"),
                "activity_tags", flag(p, "activity_tags"),
                "scheme", str(p, "topic_uuid").isEmpty() ? StandInServer.scheme("commodity", "style_uuid", str(p, "style_uuid"))
                        : StandInServer.scheme("commodity", "style_uuid", str(p, "style_uuid"), "topic_uuid", str(p, "topic_uuid")));
    }

    private static boolean flag(JsonObject p, String key) {
        return p.has(key) && p.get(key).getAsBoolean();
    }
}
