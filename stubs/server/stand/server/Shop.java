// Stand-in for the mall API server: product detail and styles, favourites, order
// confirmation, orders (placing, lists, detail, delete, hasten, receipt, comments), pay parameters,
// user centre and profile edits, VIP commune, feedback, addresses, activity centre, 399 zone and
// share statistics, for StandInServer; not served. Orders are placed unpaid and stay unpaid (a run
// never pays and never grants VIP); seeded orders supply the later states.
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stand.server.Mall.NEED_LOGIN;
import static stand.server.StandInServer.fail;
import static stand.server.StandInServer.obj;
import static stand.server.StandInServer.ok;
import static stand.server.StandInServer.route;
import static stand.server.StandInServer.scheme;
import static stand.server.StandInServer.str;

final class Shop {
    static final long PAY_WINDOW = 30 * 60 * 1000L;
    static final String H5 = "http://h5.shop.example/#/";
    /** Order states: placed unpaid, then (only in seeded data) paid ones. */
    static final Map<String, String> STATUS = new LinkedHashMap<>();

    static {
        STATUS.put("unpaid", "待支付");
        STATUS.put("closed", "交易关闭");
        STATUS.put("fighting", "拼单中");
        STATUS.put("delivering", "待发货");
        STATUS.put("receiving", "待收货");
        STATUS.put("evaluating", "待评价");
        STATUS.put("finished", "已完成");
    }

    /** Every style by style_uuid: {style_uuid, product, style_name, price, original_price, image, stock}. */
    static final Map<String, JsonObject> styles = new LinkedHashMap<>();
    /** Orders by uuid, oldest first (goods orders and VIP orders, kind "Vip"). */
    static final Map<String, JsonObject> orders = new LinkedHashMap<>();
    static final Map<String, Set<String>> collections = new HashMap<>();
    static final Map<String, List<JsonObject>> comments = new HashMap<>(), addresses = new HashMap<>();
    static final List<JsonObject> feedbacks = new ArrayList<>();
    static final Map<String, Integer> shares = new HashMap<>();

    private Shop() {
    }

    static void reset() {
        styles.clear();
        orders.clear();
        collections.clear();
        comments.clear();
        addresses.clear();
        feedbacks.clear();
        shares.clear();
        for (JsonObject p : Mall.products) {
            styles.put(str(p, "style_uuid"), obj("style_uuid", p.get("style_uuid"), "product", p.get("uuid"),
                    "style_name", p.get("style_name"), "price", p.get("price"), "original_price", p.get("original_price"),
                    "image", p.get("image"), "stock", p.has("stock") ? p.get("stock") : json(99)));
        }
        for (JsonElement e : array("styles")) styles.put(str(e.getAsJsonObject(), "style_uuid"), e.getAsJsonObject().deepCopy());
        for (JsonElement e : array("addresses")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            addresses.computeIfAbsent(str(a, "user"), k -> new ArrayList<>()).add(a);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : array("orders")) {
            JsonObject o = e.getAsJsonObject().deepCopy(), s = styles.get(str(o, "style_uuid"));
            JsonObject u = StandInServer.users.get(str(o, "user"));
            fill(o, s, o.get("quantity").getAsInt(), price(s, str(o, "buy_method"), ""), defaultAddress(u));
            o.addProperty("placed_ms", now - 86400000L);
            if ("fighting".equals(str(o, "status"))) o.addProperty("group_expires_ms", now + 86400000L);
            orders.put(str(o, "uuid"), o);
        }
    }

    static void register() {
        // product
        route("mall/api/v2/mall/product_detail", Shop::productDetail);
        route("mall/api/v2/mall/product_style", Shop::productStyle);
        route("mall/api/v2/collection/collec", r -> collect(r, true));
        route("mall/api/v2/collection/cancel", r -> collect(r, false));
        // orders
        route("mall/api/v2/order/confirmed", Shop::confirm);
        route("mall/api/v2/order/placingOrder", Shop::placeOrder);
        route("mall/api/v2/order/index", Shop::orderList);
        route("mall/api/v2/order/show", r -> withOrder(r, o -> ok(detail(o))));
        route("mall/api/v2/order/removal", r -> withOrder(r, o -> {
            if (!removeable(o)) return fail(400, "该订单不能删除");
            orders.remove(str(o, "uuid"));
            return ok(null, "删除成功");
        }));
        route("mall/api/v2/order/hasten", r -> withOrder(r, o -> {
            if (!"delivering".equals(str(o, "status"))) return fail(400, "该订单不能催发货");
            o.addProperty("hastened", o.has("hastened") ? o.get("hastened").getAsInt() + 1 : 1);
            return ok(null, "已提醒卖家尽快发货");
        }));
        route("mall/api/v2/order/confirmReceipt", r -> withOrder(r, o -> {
            if (!"receiving".equals(str(o, "status"))) return fail(400, "该订单不能确认收货");
            o.addProperty("status", "evaluating");
            return ok(null, "已确认收货");
        }));
        route("mall/api/v2/order/commentProductItem", r -> withItem(r, o ->
                ok(obj("image", o.get("image"), "style_name", o.get("style_name"), "title", o.get("title")))));
        route("mall/api/v2/order/comment", Shop::comment);
        // payments: parameters only, nothing is ever paid
        route("mall/api/v2/payment/wechatPay", r -> pay(r, true));
        route("mall/api/v2/payment/aliPay", r -> pay(r, false));
        // user centre
        route("mall/api/v2/user/center", Shop::center);
        route("mall/api/v2/user/update_head_img", Shop::updateHead);
        route("mall/api/v2/user/update_info", Shop::updateInfo);
        route("mall/api/v2/setup/feedback", r -> {
            if (r.user == null) return fail(401, NEED_LOGIN);
            if (r.s("content").trim().isEmpty()) return fail(400, "请输入反馈内容");
            feedbacks.add(obj("user", r.user.get("uuid"), "content", r.s("content").trim(), "created_at", now()));
            return ok(null, "感谢您的宝贵意见");
        });
        // VIP commune: orders for VIP stay unpaid, so is_vip never changes in a run
        route("mall/api/v2/user/commune_member", Shop::communeMember);
        route("mall/api/v2/user/vip_product", r -> ok(vipProducts(r.i("page", 1))));
        route("mall/api/v2/viporder/placing", Shop::vipOrder);
        route("mall/v1/mall/vip_orders", Shop::vipOrder);
        // activities, statistics (the message list is in Social)
        route("mall/api/v2/activity/topics", r -> {
            JsonObject t = StandInServer.seed.getAsJsonObject("topic");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : t.getAsJsonArray("products")) {
                JsonObject p = product(e.getAsString());
                JsonObject i = Mall.item(p);
                i.add("sold_count_num", p.get("sold"));
                i.addProperty("scheme", scheme("commodity", "style_uuid", str(p, "style_uuid"), "topic_uuid", str(t, "uuid")));
                list.add(i);
            }
            return ok(obj("title", t.get("title"), "products", StandInServer.page(list, r.i("page", 1), 10)));
        });
        route("mall/api/v2/activity/configList", r -> ok(StandInServer.seed.get("activity_center")));
        route("mall/api/v2/activity/statistical", r -> {
            if (r.s("resource_uuid").isEmpty()) return fail(400, "缺少分享资源");
            shares.merge(r.s("resource_type") + ":" + r.s("resource_uuid"), 1, Integer::sum);
            return ok(null);
        });
    }

    // ---- product ----

    private static JsonObject productDetail(StandInServer.Req r) {
        JsonObject s = styles.get(r.s("style_uuid"));
        if (s == null) return fail(404, "商品不存在");
        JsonObject p = product(str(s, "product")), shop = StandInServer.seed.getAsJsonObject("shop");
        List<JsonObject> groups = groups(str(p, "uuid"));
        int groupUsers = 0;
        for (JsonObject g : groups) groupUsers += g.getAsJsonArray("head_image").size();
        List<JsonObject> choice = new ArrayList<>();
        for (JsonObject q : Mall.products) {
            if (choice.size() < 6 && q != p && str(q, "category").equals(str(p, "category"))) choice.add(Mall.item(q));
        }
        String price = str(s, "price"), ws = "" + workScore(r.user);
        JsonObject d = obj("uuid", p.get("uuid"), "title", p.get("title"), "price", price,
                "original_price", s.get("original_price"), "style_name", s.get("style_name"),
                "sold_count", "已拼" + str(p, "sold") + "件", "max_quantity", "" + maxQuantity(s),
                "need_to_choose_style", "" + (stylesOf(str(p, "uuid")).size() > 1), "on_sale", "1",
                "sell_out", s.get("stock").getAsInt() <= 0, "user_is_vip", isVip(r.user),
                "collected", r.user != null && collections.getOrDefault(str(r.user, "uuid"), new HashSet<String>()).contains(str(p, "uuid")),
                "banners", list(s.get("image").getAsString(), str(p, "image").replace(".png", "-2.png")),
                "default_banner", s.get("image"), "detail_url", H5 + "product/" + str(p, "uuid"),
                "group_user_size", "" + groupUsers, "groups", groups,
                "styles", styleCategories(str(p, "uuid"), str(s, "style_name")),
                "service_note", StandInServer.seed.get("service_note"), "promotion_infos", StandInServer.seed.get("promotion_infos"),
                "shop", shop, "shop_im_chat_scheme", "appscheme://app.example/activity/im?id=" + str(shop, "im_user_name"),
                "slogan", obj("content", "正品保障 · 七天无理由退货", "scheme", scheme("mylist")),
                "share", share(H5 + "product/" + str(p, "uuid"), str(p, "title"), "¥" + price, str(p, "image")),
                "resource_uuid", p.get("uuid"), "resource_type", "product",
                "products_for_choice", obj("category_bar", obj("image", "http://img.app.example/choice-bar.png",
                        "scheme", scheme("search")), "products", choice),
                "vip_tags", obj("background", "http://img.app.example/vip-tag-bg.png", "tags", "http://img.app.example/vip-tag.png",
                        "balance", money(balance(r.user)), "balance_pre_tips", "趣币余额 ¥", "balance_suf_tips", "",
                        "vip_price", "¥" + money(Double.parseDouble(price) * 0.9), "vip_price_tips", " 社员价",
                        "tips_and_scheme", obj("tips", isVip(r.user) ? "社员专享" : "开通社员", "scheme", scheme("communitycommandlist"))),
                "comments", comments.getOrDefault(str(p, "uuid"), new ArrayList<JsonObject>()),
                "comments_count", "" + comments.getOrDefault(str(p, "uuid"), new ArrayList<JsonObject>()).size(),
                "comments_scheme", scheme("commodity", "style_uuid", str(s, "style_uuid")));
        if (p.has("activity_tags") && p.get("activity_tags").getAsBoolean()) {
            d.add("activity_tags", obj("activity_image", "http://img.app.example/activity.png", "activity_category", "幸运",
                    "activity_scheme", scheme("mylist"), "mini_purchase_quantity", "3", "master_lottery_quantity", "2",
                    "guest_lottery_quantity", "1"));
        }
        if (p.has("work_score") && p.get("work_score").getAsBoolean()) {
            d.add("work_score_tags", obj("background", "http://img.app.example/score-bg.png", "tags", "http://img.app.example/score-tag.png",
                    "work_score", ws, "work_score_pre_tips", "我的工分 ", "work_score_suf_tips", " 分",
                    "deductible", "¥" + money(Double.parseDouble(price) * 0.1), "deductible_tips", "工分最多可抵 ",
                    "share", d.get("share")));
        }
        return ok(d);
    }

    private static JsonObject productStyle(StandInServer.Req r) {
        JsonObject p = product(r.s("uuid"));
        if (p == null) return fail(404, "商品不存在");
        JsonObject chosen = null;
        for (JsonObject s : stylesOf(str(p, "uuid"))) if (str(s, "style_name").equals(r.s("labels"))) chosen = s;
        JsonObject base = chosen == null ? styles.get(str(p, "style_uuid")) : chosen;
        JsonObject d = obj("uuid", p.get("uuid"), "image", base.get("image"), "price", base.get("price"),
                "original_price", base.get("original_price"), "max_quantity", maxQuantity(base),
                "styles", styleCategories(str(p, "uuid"), chosen == null ? "" : str(chosen, "style_name")));
        if (chosen != null) {
            if (chosen.get("stock").getAsInt() <= 0) return fail(400, "该款式已售空");
            d.add("style_uuid", chosen.get("style_uuid"));
            d.add("style_name", chosen.get("style_name"));
        }
        return ok(d);
    }

    private static JsonObject collect(StandInServer.Req r, boolean add) {
        if (r.user == null) return fail(401, NEED_LOGIN);
        JsonObject s = styles.get(r.s("style_uuid"));
        if (s == null) return fail(404, "商品不存在");
        Set<String> mine = collections.computeIfAbsent(str(r.user, "uuid"), k -> new HashSet<>());
        if (add) mine.add(str(s, "product"));
        else mine.remove(str(s, "product"));
        return ok(null);
    }

    /** One category "规格" with a label per style of the product. */
    private static List<JsonObject> styleCategories(String product, String selected) {
        List<JsonObject> labels = new ArrayList<>();
        for (JsonObject s : stylesOf(product)) {
            labels.add(obj("label", s.get("style_name"), "usable", s.get("stock").getAsInt() > 0,
                    "selected", str(s, "style_name").equals(selected)));
        }
        return list(obj("category_name", "规格", "labels", labels));
    }

    /** Open group buys of the product: fighting orders whose group has not expired. */
    private static List<JsonObject> groups(String product) {
        Map<String, JsonObject> byGroup = new LinkedHashMap<>();
        for (JsonObject o : orders.values()) {
            if (!"fighting".equals(str(o, "status")) || !product.equals(str(o, "product"))) continue;
            long left = (o.get("group_expires_ms").getAsLong() - System.currentTimeMillis()) / 1000;
            if (left <= 0) continue;
            JsonObject u = StandInServer.users.get(str(o, "user"));
            JsonObject g = byGroup.computeIfAbsent(str(o, "fight_group_uuid"), k -> obj("uuid", k, "nickname", str(u, "nickname"),
                    "head_image", new JsonArray(), "remaining_time", (int) left,
                    "expired_at", (int) (o.get("group_expires_ms").getAsLong() / 1000), "size", o.get("group_size")));
            g.getAsJsonArray("head_image").add(str(u, "image"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : byGroup.values()) {
            int missing = g.get("size").getAsInt() - g.getAsJsonArray("head_image").size();
            g.remove("size");
            g.addProperty("remainder", "还差" + missing + "人");
            if (missing > 0) out.add(g);
        }
        return out;
    }

    // ---- orders ----

    /** The order preview (SureOrderActivity). */
    private static JsonObject confirm(StandInServer.Req r) {
        if (r.user == null) return fail(401, NEED_LOGIN);
        JsonObject s = styles.get(r.s("style_uuid"));
        if (s == null) return fail(404, "商品不存在");
        JsonObject p = product(str(s, "product")), shop = StandInServer.seed.getAsJsonObject("shop"), a = defaultAddress(r.user);
        int max = maxQuantity(s), quantity = Math.max(1, Math.min(max, r.i("quantity", 1)));
        String unit = price(s, r.s("buy_method"), r.s("topic_uuid"));
        double total = Double.parseDouble(unit) * quantity, off = deduction(r.user, r.s("deduction_method"), total);
        List<JsonObject> infos = list(obj("label", "商品金额", "desc", "¥" + money(total)), obj("label", "运费", "desc", "包邮"));
        if (off > 0) infos.add(obj("label", "qc".equals(r.s("deduction_method")) ? "趣币抵扣" : "工分抵扣", "desc", "-¥" + money(off)));
        JsonObject d = obj("shop", obj("scheme", shop.get("scheme"), "logo", shop.get("logo"), "name", shop.get("name")),
                "address_scheme", h5(H5 + "address?user_uuid=" + str(r.user, "uuid")),
                "address", a == null ? null : obj("consignee", a.get("consignee"), "infos", str(a, "mobile") + " " + str(a, "receiving_address")),
                "product", obj("image", s.get("image"), "activity_tags", "", "activity_image", "", "title", p.get("title"),
                        "style_name", s.get("style_name"), "price", unit, "quantity_str", "x" + quantity, "quantity", "" + quantity,
                        "max_quantity", max),
                "other_deduction_method_infos", obj("qc_can_select", balance(r.user) > 0, "work_score_can_select", workScore(r.user) > 0,
                        "work_score_save_money", "¥" + money(deduction(r.user, "work_score", total))),
                "deduction_method_infos", off > 0 ? obj("deduction_method", r.s("deduction_method"), "quantity", off) : null,
                "settlement", obj("infos", infos, "pay_amount", "¥" + money(total - off), "pay_scheme", ""),
                "is_free", false);
        return ok(d);
    }

    /** Places an unpaid order (data.scheme opens the pay screen); without style_uuid it answers the VIP explanation. */
    private static JsonObject placeOrder(StandInServer.Req r) {
        if (r.s("style_uuid").isEmpty()) {
            JsonObject vip = StandInServer.seed.getAsJsonObject("vip");
            return ok(obj("button_tips", isVip(r.user) ? "您已是社员" : "立即开通 ¥" + str(vip, "price"), "images", vip.get("explain_images")));
        }
        if (r.user == null) return fail(401, NEED_LOGIN);
        JsonObject s = styles.get(r.s("style_uuid"));
        if (s == null) return fail(404, "商品不存在");
        JsonObject a = defaultAddress(r.user);
        if (a == null) return fail(400, "请先添加收货地址");
        int quantity = r.i("quantity", 0);
        if (quantity < 1 || quantity > maxQuantity(s)) return fail(400, s.get("stock").getAsInt() <= 0 ? "该款式已售空" : "购买数量不正确");
        String method = "fight_group".equals(r.s("buy_method")) ? "fight_group" : "buy_now", group = r.s("fight_group_uuid");
        if (!group.isEmpty()) {
            boolean open = false;
            for (JsonObject g : groups(str(s, "product"))) open |= str(g, "uuid").equals(group);
            if (!open) return fail(400, "该拼单已结束");
            for (JsonObject o : orders.values()) {
                if (group.equals(str(o, "fight_group_uuid")) && str(o, "user").equals(str(r.user, "uuid")) && !"closed".equals(status(o))) {
                    return fail(400, "您已在该拼单中");
                }
            }
        }
        String unit = price(s, method, r.s("topic_uuid"));
        JsonObject o = obj("uuid", "o-" + StandInServer.randomId(16), "user", r.user.get("uuid"), "kind", "goods",
                "style_uuid", s.get("style_uuid"), "buy_method", method, "fight_group_uuid", group, "group_size", 2,
                "topic_uuid", r.s("topic_uuid"), "remark", r.s("remark"), "status", "unpaid", "created_at", now(),
                "placed_ms", System.currentTimeMillis());
        fill(o, s, quantity, unit, a);
        double off = deduction(r.user, r.s("deduction_method"), Double.parseDouble(unit) * quantity);
        if (off > 0) {
            o.addProperty("deduction_method", r.s("deduction_method"));
            o.addProperty("deduction", money(off));
            o.addProperty("pay_amount", money(Double.parseDouble(str(o, "pay_amount")) - off));
        }
        orders.put(str(o, "uuid"), o);
        return ok(obj("order_uuid", o.get("uuid"), "scheme", payScheme("goweixinpay", o)), "下单成功");
    }

    private static JsonObject vipOrder(StandInServer.Req r) {
        if (r.user == null) return fail(401, NEED_LOGIN);
        if (isVip(r.user)) return fail(400, "您已是社员");
        JsonObject vip = StandInServer.seed.getAsJsonObject("vip");
        JsonObject o = obj("uuid", "v-" + StandInServer.randomId(16), "user", r.user.get("uuid"), "kind", "Vip",
                "title", "VIP社员 VIP membership", "pay_amount", vip.get("price"), "status", "unpaid", "created_at", now(),
                "placed_ms", System.currentTimeMillis());
        orders.put(str(o, "uuid"), o);
        return ok(obj("order_uuid", o.get("uuid"), "scheme", payScheme("goweixinpay", o)));
    }

    private static JsonObject orderList(StandInServer.Req r) {
        if (r.user == null) return fail(401, NEED_LOGIN);
        String category = r.s("category");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if (!str(o, "user").equals(str(r.user, "uuid")) || "Vip".equals(str(o, "kind"))) continue;
            String st = status(o);
            boolean in = category.isEmpty() || "waiting_for_payment".equals(category) && "unpaid".equals(st)
                    || "fighting".equals(category) && "fighting".equals(st)
                    || "waiting_received".equals(category) && ("delivering".equals(st) || "receiving".equals(st))
                    || "waiting_evaluation".equals(category) && "evaluating".equals(st);
            if (in) mine.add(0, o);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : StandInServer.page(mine, r.i("page", 1), 10)) {
            JsonObject shop = StandInServer.seed.getAsJsonObject("shop"), e = actions(o);
            e.add("uuid", o.get("uuid"));
            e.addProperty("status", STATUS.get(status(o)));
            e.addProperty("pay_amount", "¥" + str(o, "pay_amount"));
            e.addProperty("scheme", scheme("orderdetail", "uuid", str(o, "uuid")));
            e.add("shop", obj("logo", shop.get("logo"), "name", shop.get("name"), "scheme", shop.get("scheme")));
            e.add("products", StandInServer.json(list(item(o))));
            out.add(e);
        }
        return ok(out);
    }

    /** The scheme and button fields one order's state allows (absent = button hidden). */
    private static JsonObject actions(JsonObject o) {
        String st = status(o), uuid = str(o, "uuid");
        JsonObject e = obj("confirmable", "receiving".equals(st), "can_be_hasten", "delivering".equals(st), "removeable", removeable(o),
                "resource_uuid", uuid, "resource_type", "order");
        if ("unpaid".equals(st)) e.addProperty("pay_center_scheme", payScheme("goalipaypay", o));
        if ("fighting".equals(st)) {
            e.add("inviting_friends_info", share(H5 + "fight_group?uuid=" + str(o, "fight_group_uuid"), "快来和我一起拼单",
                    str(o, "title"), str(o, "image")));
            e.addProperty("resource_uuid", str(o, "fight_group_uuid"));
            e.addProperty("resource_type", "fight_group");
        }
        if ("closed".equals(st) || "evaluating".equals(st) || "finished".equals(st)) {
            e.addProperty("buy_again_scheme", scheme("commodity", "style_uuid", str(o, "style_uuid")));
        }
        if ("evaluating".equals(st)) e.addProperty("to_evaluate_scheme", scheme("editcomment", "order_item_uuid", str(o, "item_uuid")));
        if ("receiving".equals(st)) e.addProperty("look_logistics_scheme", scheme("orderdetail", "uuid", uuid));
        if ("delivering".equals(st) || "receiving".equals(st)) e.addProperty("to_refund_scheme", h5(H5 + "refund?order_uuid=" + uuid));
        if (!"unpaid".equals(st) && !"closed".equals(st)) e.addProperty("service_scheme", h5(H5 + "service?order_uuid=" + uuid));
        return e;
    }

    private static JsonObject detail(JsonObject o) {
        String st = status(o);
        JsonObject d = actions(o), a = o.getAsJsonObject("address");
        d.addProperty("status", STATUS.get(st));
        d.addProperty("status_image", "http://img.app.example/status-" + st + ".png");
        d.addProperty("status_tips", "unpaid".equals(st) ? "请尽快完成支付" : "delivering".equals(st) ? "商家正在备货"
                : "receiving".equals(st) ? "商品已发出，请注意查收" : "fighting".equals(st) ? "邀请好友参与拼单" : "感谢您的购买");
        if ("unpaid".equals(st)) d.addProperty("pay_remaining_time", "" + (o.get("placed_ms").getAsLong() + PAY_WINDOW - System.currentTimeMillis()) / 1000);
        if ("fighting".equals(st)) {
            List<String> heads = new ArrayList<>();
            for (JsonObject x : orders.values()) {
                if (str(x, "fight_group_uuid").equals(str(o, "fight_group_uuid")) && "fighting".equals(str(x, "status"))) {
                    heads.add(str(StandInServer.users.get(str(x, "user")), "image"));
                }
            }
            long left = Math.max(0, (o.get("group_expires_ms").getAsLong() - System.currentTimeMillis()) / 1000);
            d.add("fight_group", obj("fight_group_info", "还差" + Math.max(0, o.get("group_size").getAsInt() - heads.size()) + "人拼单成功",
                    "fight_group_remaining_time", "" + left, "user_headers", heads));
        }
        if (o.has("express")) d.add("express", o.get("express"));
        d.add("address", a);
        d.add("order_items", StandInServer.json(list(item(o))));
        d.addProperty("total_fee", str(o, "pay_amount"));
        d.add("other_infos", StandInServer.json(list(obj("title", "订单编号", "content", o.get("uuid")),
                obj("title", "下单时间", "content", o.get("created_at")),
                obj("title", "支付方式", "content", "unpaid".equals(st) || "closed".equals(st) ? "未支付" : "微信支付"),
                obj("title", "抵扣", "content", o.has("deduction") ? "¥" + str(o, "deduction") : "无"))));
        return d;
    }

    private static JsonObject comment(StandInServer.Req r) throws Exception {
        return withItem(r, o -> {
            if (!"evaluating".equals(status(o))) return fail(400, "该商品不能评价");
            String content = r.s("content").trim();
            if (content.isEmpty()) return fail(400, "请输入评价内容");
            int level = r.i("level", 0);
            if (level < 1 || level > 3) return fail(400, "请选择评价等级");
            comments.computeIfAbsent(str(o, "product"), k -> new ArrayList<>()).add(0, obj("uuid", "c-" + StandInServer.randomId(12),
                    "nickname", r.user.get("nickname"), "head_image", r.user.get("image"), "content", content,
                    "created_at", now(), "style", o.get("style_name"), "level", level));
            o.addProperty("status", "finished");
            return ok(obj("msg", "评价成功"));
        });
    }

    private static JsonObject pay(StandInServer.Req r, boolean wechat) throws Exception {
        return withOrder(r, o -> {
            if (!"unpaid".equals(status(o))) return fail(400, "closed".equals(status(o)) ? "订单已关闭" : "订单无需支付");
            String amount = str(o, "pay_amount"), result = "Vip".equals(str(o, "kind")) ? scheme("communitycommandlist")
                    : scheme("orderdetail", "uuid", str(o, "uuid"));
            if (wechat) {
                Map<String, String> p = new java.util.TreeMap<>();
                p.put("appid", "YOUR_WEIXIN_APP_ID");
                p.put("partnerid", "1900000109");
                // The prepayid is a random string made here, whereas in WeChat's app payment flow
                // the prepay id is issued by WeChat when the server places the unified order, so
                // no real WeChat order stands behind these parameters.
                p.put("prepayid", "wx" + StandInServer.randomId(28));
                p.put("noncestr", StandInServer.randomId(32));
                p.put("timestamp", "" + System.currentTimeMillis() / 1000);
                p.put("package", "Sign=WXPay");
                JsonObject d = obj("sign", sign(p), "result_scheme", result);
                for (Map.Entry<String, String> e : p.entrySet()) d.addProperty("package".equals(e.getKey()) ? "package_value" : e.getKey(), e.getValue());
                return ok(d);
            }
            String biz = StandInServer.GSON.toJson(obj("out_trade_no", o.get("uuid"), "total_amount", amount,
                    "subject", o.get("title"), "product_code", "QUICK_MSECURITY_PAY"));
            String res = "app_id=2021000000000000&biz_content=" + java.net.URLEncoder.encode(biz, "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + java.net.URLEncoder.encode(now(), "UTF-8") + "&version=1.0";
            // The order string declares sign_type RSA2, but the sign appended here is a lowercase
            // hex MD5 of the unsorted string, added without URL encoding, whereas Alipay expects a
            // Base64 SHA256-with-RSA signature, made with the merchant's private key over the
            // parameters sorted by name, and URL-encoded in the string.
            return ok(obj("res", res + "&sign=" + md5(res), "result_scheme", result));
        });
    }

    private interface OrderAction {
        JsonObject run(JsonObject order) throws Exception;
    }

    /** Runs the action on the signed-in user's order named by uuid (or order_uuid). */
    private static JsonObject withOrder(StandInServer.Req r, OrderAction action) throws Exception {
        if (r.user == null) return fail(401, NEED_LOGIN);
        JsonObject o = orders.get(r.s("uuid").isEmpty() ? r.s("order_uuid") : r.s("uuid"));
        if (o == null || !str(o, "user").equals(str(r.user, "uuid"))) return fail(404, "订单不存在");
        return action.run(o);
    }

    private static JsonObject withItem(StandInServer.Req r, OrderAction action) throws Exception {
        if (r.user == null) return fail(401, NEED_LOGIN);
        for (JsonObject o : orders.values()) {
            if (str(o, "item_uuid").equals(r.s("order_item_uuid")) && str(o, "user").equals(str(r.user, "uuid"))) return action.run(o);
        }
        return fail(404, "订单商品不存在");
    }

    /** The order state; unpaid orders close when the pay window has passed. */
    private static String status(JsonObject o) {
        if ("unpaid".equals(str(o, "status")) && System.currentTimeMillis() > o.get("placed_ms").getAsLong() + PAY_WINDOW) {
            o.addProperty("status", "closed");
        }
        return str(o, "status");
    }

    private static boolean removeable(JsonObject o) {
        String st = status(o);
        return "unpaid".equals(st) || "closed".equals(st) || "finished".equals(st);
    }

    /** Adds the product snapshot, amount and address to an order. */
    private static void fill(JsonObject o, JsonObject s, int quantity, String unit, JsonObject address) {
        JsonObject p = product(str(s, "product"));
        o.add("product", p.get("uuid"));
        o.add("title", p.get("title"));
        o.add("style_name", s.get("style_name"));
        o.add("image", s.get("image"));
        o.addProperty("quantity", quantity);
        o.addProperty("unit_price", unit);
        o.addProperty("pay_amount", money(Double.parseDouble(unit) * quantity));
        o.addProperty("item_uuid", str(o, "uuid") + "-i1");
        if (address != null) o.add("address", obj("consignee", address.get("consignee"), "mobile", address.get("mobile"),
                "receiving_address", address.get("receiving_address")));
        String st = str(o, "status");
        if ("receiving".equals(st) || "evaluating".equals(st) || "finished".equals(st)) {
            String no = "SF" + Math.abs(str(o, "uuid").hashCode());
            o.add("express", obj("express_company", "顺丰速运 SF Express", "express_number", no, "express_at", o.get("created_at"),
                    "express_info", "【北京转运中心】快件已发出 运单号 " + no, "express_scheme", h5(H5 + "logistics?no=" + no)));
        }
    }

    private static JsonObject item(JsonObject o) {
        return obj("image", o.get("image"), "activity_tags", "", "activity_image", "", "title", o.get("title"),
                "style_name", o.get("style_name"), "price", "¥" + str(o, "unit_price"), "quantity_str", "x" + str(o, "quantity"),
                "scheme", scheme("commodity", "style_uuid", str(o, "style_uuid")));
    }

    private static String payScheme(String path, JsonObject o) {
        return scheme(path, "order_uuid", str(o, "uuid"), "order_type", "Vip".equals(str(o, "kind")) ? "Vip" : "");
    }

    // ---- user ----

    private static JsonObject center(StandInServer.Req r) {
        JsonObject u = r.user, vip = StandInServer.seed.getAsJsonObject("vip");
        int[] counts = new int[4];
        String[] states = {"unpaid", "delivering", "receiving", "evaluating"};
        for (JsonObject o : orders.values()) {
            if (u == null || !str(o, "user").equals(str(u, "uuid")) || "Vip".equals(str(o, "kind"))) continue;
            for (int i = 0; i < 4; i++) if (states[i].equals(status(o))) counts[i]++;
        }
        JsonObject d = obj("agreement_scheme", h5(H5 + "agreement"), "reset_password_scheme", h5(H5 + "reset_password"),
                "refund_service_scheme", h5(H5 + "refund"),
                "to_be_paid_count", count(counts[0]), "waiting_delivery_count", count(counts[1]),
                "waiting_receive_count", count(counts[2]), "waiting_evaluate_count", count(counts[3]), "customer_service_count", "",
                "balance", money(balance(u)), "is_vip", "" + isVip(u), "member_tags", isVip(u) ? "VIP社员" : "普通会员",
                "follow_count", u == null ? "0" : "" + Social.followCount(str(u, "uuid")),
                "fans_count", u == null ? "0" : "" + Social.fansCount(str(u, "uuid")),
                "account_infos", list(obj("name", "趣币", "quantity", money(balance(u)), "scheme", scheme("communityexplain"), "tags", ""),
                        obj("name", "工分", "quantity", "" + workScore(u), "scheme", scheme("mylist"), "tags", "")),
                "vip_infos", obj("title_tips", vip.get("title_tips"), "tips", vip.get("tips"), "background", vip.get("background"),
                        "scheme", scheme("communitycommandlist"), "section", vip.get("section")),
                "section", StandInServer.seed.get("center_section"),
                "fortOfCuriositySection", list(obj("icon", "http://img.app.example/qrqm.png", "name", "我的千人千面",
                        "scheme", "", "dot_display", false)));
        if (u != null) {
            for (String k : new String[]{"image", "nickname", "invitation_code", "sex", "motto"}) d.addProperty(k, str(u, k));
        }
        return ok(d);
    }

    private static JsonObject updateHead(StandInServer.Req r) {
        if (r.user == null) return fail(401, NEED_LOGIN);
        String url = r.s("image").isEmpty() ? r.s("head_img") : r.s("image");
        if (!r.files.isEmpty()) {
            byte[] file = r.files.values().iterator().next();
            url = file.length == 0 ? "" : StandInServer.keep(file);
        }
        if (url.isEmpty()) return fail(400, "请选择头像");
        r.user.addProperty("image", url);
        return ok(obj("image", url), "修改成功");
    }

    /** key + value (key = nickname / sex / motto), or the fields themselves. */
    private static JsonObject updateInfo(StandInServer.Req r) {
        if (r.user == null) return fail(401, NEED_LOGIN);
        Map<String, String> change = new LinkedHashMap<>();
        if (!r.s("key").isEmpty()) change.put(r.s("key"), r.params.containsKey("value") ? r.s("value") : r.s(r.s("key")));
        for (String k : new String[]{"nickname", "sex", "motto"}) if (r.params.containsKey(k)) change.put(k, r.s(k));
        if (change.isEmpty()) return fail(400, "没有要修改的资料");
        for (Map.Entry<String, String> e : change.entrySet()) {
            String k = e.getKey(), v = e.getValue().trim();
            if (!"nickname".equals(k) && !"sex".equals(k) && !"motto".equals(k)) return fail(400, "不能修改 " + k);
            if ("nickname".equals(k) && (v.isEmpty() || v.length() > 20)) return fail(400, "昵称长度应为1-20个字");
            if ("sex".equals(k) && !v.matches("[012]")) return fail(400, "性别不正确");
            if ("motto".equals(k) && v.length() > 60) return fail(400, "签名不能超过60个字");
        }
        for (Map.Entry<String, String> e : change.entrySet()) r.user.addProperty(e.getKey(), e.getValue().trim());
        return ok(obj("nickname", r.user.get("nickname"), "sex", r.user.get("sex"), "motto", r.user.get("motto")), "修改成功");
    }

    private static List<JsonObject> myAddresses(JsonObject u) {
        return addresses.computeIfAbsent(str(u, "uuid"), k -> new ArrayList<>());
    }

    private static JsonObject defaultAddress(JsonObject u) {
        if (u == null) return null;
        List<JsonObject> mine = myAddresses(u);
        for (JsonObject a : mine) if (a.get("is_default").getAsBoolean()) return a;
        return mine.isEmpty() ? null : mine.get(0);
    }

    private static JsonObject communeMember(StandInServer.Req r) {
        JsonObject vip = StandInServer.seed.getAsJsonObject("vip"), u = r.user;
        return ok(obj("is_vip", isVip(u) ? "1" : "0", "background", vip.get("background"),
                "user_image", u == null ? StandInServer.seed.get("default_avatar") : u.get("image"),
                "title_tips", vip.get("title_tips"), "tips", vip.get("tips"),
                "account_infos", list(obj("name", "趣币", "quantity", money(balance(u))), obj("name", "工分", "quantity", "" + workScore(u))),
                "section", vip.get("section"), "styles", vipProducts(1),
                "become_vip_button", obj("title", "立即开通 ¥" + str(vip, "price"), "scheme", scheme("communityexplain"))));
    }

    private static List<JsonObject> vipProducts(int page) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : StandInServer.seed.getAsJsonObject("vip").getAsJsonArray("products")) list.add(product(e.getAsString()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : StandInServer.page(list, page, 10)) out.add(Mall.item(p));
        return out;
    }

    // ---- helpers ----

    static JsonObject product(String uuid) {
        for (JsonObject p : Mall.products) if (str(p, "uuid").equals(uuid)) return p;
        return null;
    }

    private static List<JsonObject> stylesOf(String product) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : styles.values()) if (str(s, "product").equals(product)) out.add(s);
        return out;
    }

    private static int maxQuantity(JsonObject style) {
        return Math.max(0, Math.min(10, style.get("stock").getAsInt()));
    }

    /** Group buys and topic (399 zone) buys pay the price, buying alone pays the original price. */
    private static String price(JsonObject style, String buyMethod, String topic) {
        return "fight_group".equals(buyMethod) || !topic.isEmpty() ? str(style, "price") : str(style, "original_price");
    }

    /** 趣币 (qc) cover up to the total less one cent; 工分 cover up to 10% at 0.1 yuan each. */
    private static double deduction(JsonObject u, String method, double total) {
        if ("qc".equals(method)) return Math.max(0, Math.min(balance(u), total - 0.01));
        if ("work_score".equals(method)) return Math.min(workScore(u) * 0.1, total * 0.1);
        return 0;
    }

    private static boolean isVip(JsonObject u) {
        return u != null && u.has("is_vip") && u.get("is_vip").getAsBoolean();
    }

    private static double balance(JsonObject u) {
        return Double.parseDouble(or(str(u, "balance"), "0"));
    }

    private static int workScore(JsonObject u) {
        return Integer.parseInt(or(str(u, "work_score"), "0"));
    }

    private static JsonObject share(String url, String title, String summary, String image) {
        return obj("url", url, "title", title, "summary", summary, "image", image);
    }

    /** An allh5 deep link opening the URL in the app's web view. */
    static String h5(String url) {
        return scheme("allh5", "url", Base64.getUrlEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8)));
    }

    private static JsonArray array(String key) {
        JsonArray a = StandInServer.seed.getAsJsonArray(key);
        return a == null ? new JsonArray() : a;
    }

    @SafeVarargs
    private static <T> List<T> list(T... items) {
        return new ArrayList<>(java.util.Arrays.asList(items));
    }

    private static JsonElement json(Object v) {
        return StandInServer.json(v);
    }

    private static String or(String v, String otherwise) {
        return v.isEmpty() ? otherwise : v;
    }

    private static String count(int n) {
        return n == 0 ? "" : "" + n;
    }

    private static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** WeChat-style signature: sorted k=v pairs and the key, MD5, upper case. */
    private static String sign(Map<String, String> sorted) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) b.append(e.getKey()).append('=').append(e.getValue()).append('&');
        // This follows WeChat's MD5 signing form (parameters sorted by key, joined as k=v with &,
        // then key=..., hashed and upper-cased), but it uses a fixed key written in this stub
        // instead of the merchant's API key that WeChat checks the signature against.
        return md5(b.append("key=stand-in-key").toString()).toUpperCase();
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
