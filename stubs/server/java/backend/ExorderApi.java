/*
 * Part of the backend stand-in (see BackendServer): the endpoints of exchange orders (the lists, the detail,
 * shipping, confirming receipt, the review) and of the message centre (new posts of followed users and shops, comment
 * notices, system messages). Comment notices ("comment_news") are written by commentNews, which Post/postcomment,
 * Exchange/exchangecomment and Exchange/addreply call.
 *
 * An exchange order is kept as its halves in the table "exorders", one record per item that changes hands
 * (ExchangeApi makes them when a swap is accepted or an item is bought):
 * buy_change_id, order_change_id / order_change_no / order_change_time (shared by the two halves of a swap),
 * exchange_id (the item), buy_change_muid (its owner, who ships it), buy_change_uid (who gets it),
 * buy_change_newprice, buy_change_name / _phone / _address (where it goes), buy_change_type (0 to ship,
 * 1 shipped, 2 received, 3 reviewed); shipping adds buy_change_distribution (a courier id),
 * buy_change_express and buy_change_deliver_time, the review adds the buy_change_star/_desc/_evlogistics/
 * _evservice, comment_imgs and comment_time. A purchase's half has pay_status (0 unpaid, 1 paid, by OrderApi's
 * pay step); an unpaid one is no order yet for the lists and the detail. The lists show an order from one user's
 * side: the half coming to them as buy_change_*, the half going out as my_goods_buy_change_*.
 */
package backend;

import static backend.BackendServer.answer;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

class ExorderApi {

    private static final String[] HALF_FIELDS = {"buy_change_id", "buy_change_uid", "buy_change_muid",
        "buy_change_type", "buy_change_newprice", "buy_change_name", "buy_change_phone", "buy_change_address"};

    static void register(BackendServer s) {
        Store db = s.store;

        // The four lists: swaps, purchases, sales, and every finished order of the user.
        s.route("Exorder/exorder", r -> ok(orders(db, r.str("user_id"), o -> o.get("type").getAsInt() == 0)));
        s.route("Exorder/buyorder", r -> ok(orders(db, r.str("user_id"), o -> o.get("type").getAsInt() == 1)));
        s.route("Exorder/sellorder", r -> ok(orders(db, r.str("user_id"), o -> o.get("type").getAsInt() == 2)));
        s.route("Exorder/completeorder", r -> ok(orders(db, r.str("user_id"), o -> o.get("order_change_type").getAsInt() == 1)));

        // One order by id or by number, from the user's side.
        s.route("Exorder/exorderdetails", r -> {
            JsonObject half = !r.str("order_buy_id").isEmpty() ? db.find("exorders", "order_change_id", r.str("order_buy_id"))
                    : db.find("exorders", "order_change_no", r.str("order_buy_no"));
            JsonObject order = half == null ? null : orderView(db, text(half, "order_change_id"), r.str("user_id"));
            return order != null ? ok(order) : fail("订单不存在");
        });

        s.route("exorder/courier", r -> ok(db.table("couriers")));

        // Where the item goes, for the one who ships it.
        s.route("exorder/delivery", r -> {
            JsonObject half = db.find("exorders", "buy_change_id", r.str("buy_change_id"));
            if (half == null) {
                return fail("订单不存在");
            }
            JsonObject data = new JsonObject();
            for (String f : new String[] {"buy_change_name", "buy_change_phone", "buy_change_address"}) {
                data.addProperty(f, text(half, f));
            }
            return ok(data);
        });

        s.route("exorder/determinedelivery", r -> {
            JsonObject half = db.find("exorders", "buy_change_id", r.str("buy_change_id"));
            String express = r.str("buy_change_express");
            if (half == null) {
                return fail("订单不存在");
            } else if (db.find("couriers", "courier_id", r.str("buy_change_distribution")) == null) {
                return fail("请确定物流公司");
            } else if (express.length() < 6 || express.length() > 50) {
                return fail("请输入正确的运单号");
            } else if (half.get("buy_change_type").getAsInt() != 0) {
                return fail("该宝贝已经发货了");
            }
            half.addProperty("buy_change_distribution", r.str("buy_change_distribution"));
            half.addProperty("buy_change_express", express);
            half.addProperty("buy_change_deliver_time", now());
            half.addProperty("buy_change_type", 1);
            return answer(200, "发货成功", text(half, "buy_change_id"));
        });

        // Receipt of a shipped half; once every half has arrived the items count as swapped away.
        s.route("exorder/sureGoods", r -> {
            JsonObject half = db.find("exorders", "buy_change_id", r.str("buy_change_id"));
            if (half == null || !r.str("order_change_id").isEmpty() && !r.str("order_change_id").equals(text(half, "order_change_id"))) {
                return fail("订单不存在");
            } else if (half.get("buy_change_type").getAsInt() != 1) {
                return fail(half.get("buy_change_type").getAsInt() == 0 ? "对方还未发货" : "已经确认过收货了");
            }
            half.addProperty("buy_change_type", 2);
            half.addProperty("buy_change_receive_time", now());
            List<JsonObject> halves = db.where("exorders", h -> text(half, "order_change_id").equals(text(h, "order_change_id")));
            if (halves.stream().allMatch(h -> h.get("buy_change_type").getAsInt() >= 2)) {
                halves.forEach(h -> {
                    JsonObject item = db.find("exchanges", "exchange_id", text(h, "exchange_id"));
                    if (item != null) {
                        item.addProperty("exchange_status", 1);
                    }
                });
            }
            return answer(200, "已确认收货", text(half, "buy_change_id"));
        });

        // The review of a received half, with its pictures (base64, comma-separated).
        s.route("iosRelease/evlogistics", r -> {
            JsonObject half = db.find("exorders", "buy_change_id", r.str("buy_change_id"));
            if (half == null) {
                return fail("订单不存在");
            } else if (r.str("buy_change_desc").isEmpty()) {
                return fail("您还未输入评论的内容");
            } else if (half.get("buy_change_type").getAsInt() != 2) {
                return fail(half.get("buy_change_type").getAsInt() == 3 ? "已经评价过了" : "收到宝贝后才能评价");
            }
            List<String> paths = new ArrayList<>();
            for (String img : r.str("imgs").split(",")) {
                if (!img.isEmpty()) {
                    String path = "Uploads/comment/" + text(half, "buy_change_id") + "_" + (paths.size() + 1) + ".jpg";
                    db.images.put(path.toLowerCase(), Base64.getMimeDecoder().decode(img));
                    paths.add(path);
                }
            }
            for (String f : new String[] {"buy_change_star", "buy_change_desc", "buy_change_evlogistics", "buy_change_evservice"}) {
                half.addProperty(f, r.str(f));
            }
            half.addProperty("comment_imgs", String.join(",", paths));
            half.addProperty("comment_time", now());
            half.addProperty("buy_change_type", 3);
            return answer(200, "评价成功", text(half, "buy_change_id"));
        });

        // A half's review, by the one who got the item.
        s.route("Exorder/comments", r -> {
            JsonObject half = db.find("exorders", "buy_change_id", r.str("buy_change_id"));
            if (half == null || half.get("buy_change_type").getAsInt() != 3) {
                return fail("还没有评价");
            }
            JsonObject item = db.find("exchanges", "exchange_id", text(half, "exchange_id"));
            JsonObject author = db.find("users", "user_id", text(half, "buy_change_uid"));
            JsonObject data = new JsonObject();
            data.addProperty("user_name", text(author, "user_name"));
            data.addProperty("user_head", text(author, "user_head"));
            data.addProperty("time", text(half, "comment_time"));
            data.addProperty("buy_change_desc", text(half, "buy_change_desc"));
            data.addProperty("buy_change_title", text(item, "exchange_title"));
            data.addProperty("buy_change_imgs", text(item, "imgs"));
            data.addProperty("buy_change_attribute", text(item, "exchange_desc"));
            data.addProperty("buy_change_newprice", text(half, "buy_change_newprice"));
            JsonArray imgs = new JsonArray();
            for (String path : text(half, "comment_imgs").split(",")) {
                if (!path.isEmpty()) {
                    JsonObject img = new JsonObject();
                    img.addProperty("imgs_url", path);
                    imgs.add(img);
                }
            }
            data.add("imgs", imgs);
            return ok(data);
        });

        // 关注: each followed user (type 0) and shop (type 1) with posts since the follow, how many, and the time
        // of the first of them. A shop's posts are those of post_type 1, whose post_uid is the shop id.
        s.route("Follow/follow", r -> {
            JsonArray out = new JsonArray();
            for (int type = 0; type < 2; type++) {
                boolean shop = type == 1;
                for (JsonObject f : db.where(shop ? "shop_follows" : "follows", f -> r.str("user_id").equals(text(f, "user_id")))) {
                    String id = text(f, shop ? "shop_id" : "follow_id");
                    String since = text(f, "follow_time") == null ? "" : text(f, "follow_time");
                    List<JsonObject> posts = db.where("posts", p -> id.equals(text(p, "post_uid"))
                            && (p.get("post_type").getAsInt() == 1) == shop && text(p, "post_time").compareTo(since) > 0);
                    JsonObject who = shop ? db.find("shops", "shop_id", id) : db.find("users", "user_id", id);
                    if (posts.isEmpty() || who == null) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("uid", id);
                    row.addProperty("name", text(who, shop ? "shop_name" : "user_name"));
                    row.addProperty("head", text(who, shop ? "shop_head" : "user_head"));
                    row.addProperty("type", type);
                    row.addProperty("count", posts.size());
                    row.addProperty("post_time", posts.stream().map(p -> text(p, "post_time")).min(String::compareTo).get());
                    out.add(row);
                }
            }
            return ok(out);
        });

        // Comment notices, newest first, with the name of who commented.
        s.route("Follow/followcomment", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject n : newest(db.where("comment_news", n -> r.str("user_id").equals(text(n, "user_id"))), "news_time")) {
                JsonObject row = n.deepCopy();
                row.addProperty("user_name", text(db.find("users", "user_id", text(n, "from_uid")), "user_name"));
                out.add(row);
            }
            return ok(out);
        });
        s.route("Follow/news", r -> ok(StartApi.array(newest(db.where("system_news",
                n -> "0".equals(text(n, "user_id")) || r.str("user_id").equals(text(n, "user_id"))), "news_time"))));

        // A user's (type 1) or a shop's (type 0) posts from the given time on, newest first.
        s.route("Myfollow/dynamicList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : newest(db.where("posts", p -> r.str("uid").equals(text(p, "post_uid"))
                    && (p.get("post_type").getAsInt() == 1) == (r.num("type", 1) == 0)
                    && text(p, "post_time").compareTo(r.str("post_time")) >= 0), "post_time")) {
                JsonObject row = new JsonObject();
                row.addProperty("post_id", text(p, "post_id"));
                row.addProperty("post_desc", text(p, "post_desc"));
                row.addProperty("post_time", text(p, "post_time"));
                JsonArray imgs = p.getAsJsonArray("imgs");
                row.addProperty("imgs", imgs == null || imgs.size() == 0 ? "" : text(imgs.get(0).getAsJsonObject(), "imgs_url"));
                out.add(row);
            }
            return ok(out);
        });
    }

    /** The user's orders that pass the test, newest first, each as orderView shows it. */
    private static JsonArray orders(Store db, String uid, Predicate<JsonObject> test) {
        Set<String> ids = new LinkedHashSet<>();
        newest(db.where("exorders", h -> true), "order_change_time").forEach(h -> ids.add(text(h, "order_change_id")));
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject order = orderView(db, id, uid);
            if (order != null && test.test(order)) {
                out.add(order);
            }
        }
        return out;
    }

    /**
     * An order from one user's side (null when the user is in neither half): type 0 a swap, 1 a purchase,
     * 2 a sale; order_change_type 1 once every half has arrived.
     */
    private static JsonObject orderView(Store db, String orderId, String uid) {
        List<JsonObject> halves = db.where("exorders", h -> orderId.equals(text(h, "order_change_id")) && !"0".equals(text(h, "pay_status")));
        JsonObject in = halves.stream().filter(h -> uid.equals(text(h, "buy_change_uid"))).findFirst().orElse(null);
        JsonObject out = halves.stream().filter(h -> uid.equals(text(h, "buy_change_muid"))).findFirst().orElse(null);
        if (in == null && out == null) {
            return null;
        }
        JsonObject first = halves.get(0);
        JsonObject row = new JsonObject();
        row.addProperty("type", halves.size() > 1 ? 0 : in != null ? 1 : 2);
        for (String f : new String[] {"order_change_id", "order_change_no", "order_change_time"}) {
            row.addProperty(f, text(first, f));
        }
        row.addProperty("order_change_uid", text(first, "buy_change_uid"));
        row.addProperty("order_change_type", halves.stream().allMatch(h -> h.get("buy_change_type").getAsInt() >= 2) ? 1 : 0);
        half(db, row, "", in, "buy_change_muid");
        half(db, row, "my_goods_", out, "buy_change_uid");
        return row;
    }

    /** One half's fields under the prefix: the item, the other side's name and the shipping so far. */
    private static void half(Store db, JsonObject row, String prefix, JsonObject half, String otherSide) {
        if (half == null) {
            return;
        }
        for (String f : HALF_FIELDS) {
            row.add(prefix + f, half.get(f));
        }
        JsonObject item = db.find("exchanges", "exchange_id", text(half, "exchange_id"));
        row.addProperty(prefix + "buy_change_title", text(item, "exchange_title"));
        row.addProperty(prefix + "buy_change_imgs", text(item, "imgs"));
        row.addProperty(prefix + "buy_change_price", text(item, "price"));
        row.addProperty(prefix + "exchange_city", text(item, "city"));
        row.addProperty(prefix + "user_name", text(db.find("users", "user_id", text(half, otherSide)), "user_name"));
        JsonObject courier = db.find("couriers", "courier_id", text(half, "buy_change_distribution"));
        row.addProperty(prefix + "courier_name", text(courier, "courier_name"));
        row.addProperty(prefix + "courier_coding", text(courier, "courier_coding"));
        row.addProperty(prefix + "courier_number", text(half, "buy_change_express"));
        int state = half.get("buy_change_type").getAsInt();
        row.addProperty(prefix + "AcceptStation", state == 0 ? "" : state == 1 ? "卖家已发货" : "已签收");
        row.addProperty(prefix + "AcceptTime", text(half, state == 1 ? "buy_change_deliver_time" : "buy_change_receive_time"));
        row.addProperty(prefix + "resttime", "");
    }

    private static List<JsonObject> newest(List<JsonObject> rows, String timeField) {
        rows.sort(Comparator.comparing((JsonObject o) -> String.valueOf(text(o, timeField))).reversed());
        return rows;
    }

    /** A notice for the owner's 评论 list (status 0 a post comment, 1 a reply, 2 a swap comment), none to oneself. */
    static void commentNews(Store db, String to, String from, int status, String pid, String desc) {
        if (to.equals(from)) {
            return;
        }
        JsonObject n = new JsonObject();
        n.addProperty("news_id", db.nextId("comment_news", "news_id"));
        n.addProperty("user_id", to);
        n.addProperty("from_uid", from);
        n.addProperty("status", status);
        n.addProperty("pid", pid);
        n.addProperty("comment_desc", desc);
        n.addProperty("news_time", now());
        db.insert("comment_news", n);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
