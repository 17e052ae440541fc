/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the exchange tab (换一换): the lists by
 * follow, category, search and recommendation, an item's page with its messages, likes, favourites and the
 * owner's follow, publishing and editing items (pictures come as base64 JPEGs joined with ","), real-name
 * checks, swap requests and their answers, buying an item outright (the order to pay), taking items down,
 * back up or away, reports, and the city, hot-word and brand lists.
 *
 * Exchange orders are made here as the halves ExorderApi describes (table exorders): a swap two halves, a
 * purchase one with pay_status 0 until the pay step (OrderApi) pays it.
 */
package backend;

import static backend.BackendServer.answer;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.StartApi.exchangeRow;
import static backend.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

class ExchangeApi {

    static void register(BackendServer s) {
        Store db = s.store;

        // Items of the users this user follows, on the shelf, a page of 10.
        s.route("Exchange/followexchange", r -> rows(db, r, db.where("exchanges", e -> onShelf(e)
                && has(db, "follows", "user_id", r.str("user_id"), "follow_id", text(e, "user_id")))));

        // One category's items on the shelf, in the city when one is given, a page of 10.
        s.route("Exchange/exchangeclass", r -> rows(db, r, db.where("exchanges", e -> onShelf(e)
                && r.str("cid").equals(text(e, "classify2_id"))
                && (r.str("city").isEmpty() || r.str("city").equals(text(e, "city"))))));

        // Others' items on the shelf, those of the given city first, a page of 10.
        s.route("Exchange/recommend", r -> {
            List<JsonObject> items = db.where("exchanges", e -> onShelf(e) && !r.str("user_id").equals(text(e, "user_id")));
            items.sort(Comparator.comparing(e -> !r.str("city").equals(text(e, "city"))));
            return rows(db, r, items);
        });

        // Items on the shelf whose title, description or brand holds the word, a page of 10.
        s.route("Search/exchangeword", r -> rows(db, r, db.where("exchanges", e -> onShelf(e)
                && (text(e, "exchange_title") + text(e, "exchange_desc") + text(e, "exchange_brand")).contains(r.str("word")))));

        s.route("Exchange/exchangedetails", r -> {
            JsonObject e = item(db, r.str("exchange_id"));
            if (e == null) {
                return fail("该商品不存在");
            }
            String uid = r.str("user_id");
            String id = text(e, "exchange_id");
            String owner = text(e, "user_id");
            JsonObject d = exchangeRow(db, e, uid);
            d.addProperty("user_id", Integer.parseInt(owner));
            d.addProperty("buyPrice", text(e, "exchange_nowprice"));
            d.addProperty("follow", has(db, "follows", "user_id", uid, "follow_id", owner) ? 1 : 0);
            d.addProperty("collect", has(db, "exchange_collects", "user_id", uid, "exchange_id", id) ? 1 : 0);
            JsonArray imgs = new JsonArray();
            for (String p : pictures(e)) {
                imgs.add(obj("imgs_url", p));
            }
            d.add("imgs", imgs);
            List<JsonObject> wants = db.where("exchange_wants", w -> id.equals(text(w, "ex_goods_eid")) && "0".equals(text(w, "ex_goods_status")));
            JsonArray heads = new JsonArray();
            for (JsonObject w : wants) {
                heads.add(obj("user_head", text(db.find("users", "user_id", text(w, "user_id")), "user_head")));
            }
            d.addProperty("wantnum", wants.size());
            d.add("wantimg", heads);
            JsonObject data = new JsonObject();
            data.add("details", d);
            data.add("message", comments(db, id, uid));
            return ok(data);
        });

        s.route("Exchange/exchangecomment", r -> {
            if (item(db, r.str("exchange_id")) == null) {
                return fail("该商品不存在");
            }
            if (r.str("comment_desc").isEmpty()) {
                return fail("请输入内容");
            }
            JsonObject c = obj("comment_id", db.nextId("exchange_comments", "comment_id"));
            c.addProperty("exchange_id", r.str("exchange_id"));
            c.addProperty("user_id", r.str("user_id"));
            c.addProperty("comment_desc", r.str("comment_desc"));
            c.addProperty("comment_time", now());
            db.insert("exchange_comments", c);
            ExorderApi.commentNews(db, text(item(db, r.str("exchange_id")), "user_id"), r.str("user_id"), 2, r.str("exchange_id"), r.str("comment_desc"));
            return ok(withUser(db, c.deepCopy(), r.str("user_id")));
        });

        s.route("Exchange/addreply", r -> {
            JsonObject comment = db.find("exchange_comments", "comment_id", r.str("reply_cid"));
            if (comment == null) {
                return fail("该留言不存在");
            }
            if (r.str("reply_desc").isEmpty()) {
                return fail("请输入内容");
            }
            JsonObject reply = obj("reply_id", db.nextId("exchange_replies", "reply_id"));
            reply.addProperty("comment_id", r.str("reply_cid"));
            reply.addProperty("user_id", r.str("user_id"));
            reply.addProperty("reply_muid", r.str("reply_muid"));
            reply.addProperty("reply_desc", r.str("reply_desc"));
            reply.addProperty("reply_time", now());
            db.insert("exchange_replies", reply);
            ExorderApi.commentNews(db, r.str("reply_muid"), r.str("user_id"), 1, text(comment, "exchange_id"), r.str("reply_desc"));
            return ok(withUser(db, reply.deepCopy(), r.str("user_id")));
        });

        s.route("Exchange/commentlike", r -> db.find("exchange_comments", "comment_id", r.str("comment_id")) == null
                ? fail("该留言不存在") : toggle(db, "exchange_comment_likes", r.str("user_id"), "comment_id", r.str("comment_id")));

        s.route("Exchange/like", r -> item(db, r.str("like_pid")) == null
                ? fail("该商品不存在") : toggle(db, "exchange_likes", r.str("user_id"), "exchange_id", r.str("like_pid")));

        s.route("exchange/collexchange", r -> {
            JsonObject e = item(db, r.str("pid"));
            if (e == null) {
                return fail("该商品不存在");
            }
            return r.str("user_id").equals(text(e, "user_id")) ? fail("不能收藏自己的宝贝")
                    : toggle(db, "exchange_collects", r.str("user_id"), "exchange_id", r.str("pid"));
        });

        // Follows: type 1 a user (table follows), type 0 a shop (table shop_follows). The shop page sends
        // addfollow both to follow and to unfollow, so for a shop it toggles.
        s.route("Post/addfollow", r -> {
            boolean user = r.num("type", 1) == 1;
            String table = user ? "follows" : "shop_follows";
            String field = user ? "follow_id" : "shop_id";
            String uid = r.str("user_id");
            String id = r.str("id");
            if (db.find(user ? "users" : "shops", user ? "user_id" : "shop_id", id) == null) {
                return fail(user ? "用户不存在" : "店铺不存在");
            }
            if (user && uid.equals(id)) {
                return fail("无法关注自己");
            }
            if (user && has(db, table, "user_id", uid, field, id)) {
                return fail("你已经关注了TA");
            }
            return toggle(db, table, uid, field, id);
        });

        s.route("Post/cancelfollow", r -> {
            boolean user = r.num("type", 1) == 1;
            String field = user ? "follow_id" : "shop_id";
            return db.delete(user ? "follows" : "shop_follows", f -> r.str("user_id").equals(text(f, "user_id"))
                    && r.str("id").equals(text(f, field))) ? ok("0") : fail("你还没有关注");
        });

        s.route("Exchange/JudgeState", r -> {
            JsonObject e = item(db, r.str("exchange_id"));
            return e == null ? fail("该商品不存在") : ok(obj("exchange_status", e.get("exchange_status").getAsInt()));
        });

        // The owner's shelf actions: take down (from on sale), put back up (from taken down), delete.
        s.route("Exorder/offexchange", r -> move(db, r.str("exchange_id"), 0, 3, "下架成功"));
        s.route("exorder/shelves", r -> move(db, r.str("exchange_id"), 3, 0, "上架成功"));
        s.route("Exorder/delexchange", r -> {
            JsonObject e = item(db, r.str("exchange_id"));
            if (e == null) {
                return fail("该商品不存在");
            }
            db.delete("exchanges", x -> x == e);
            return answer(200, "删除成功", null);
        });

        // Real-name check before publishing: "1" verified, "2" not yet.
        s.route("Exchange/attestation", r -> {
            JsonObject u = db.find("users", "user_id", r.str("user_id"));
            return u == null ? fail("用户不存在") : ok("1".equals(text(u, "rz")) ? "1" : "2");
        });

        s.route("Exchangebuy/addUser", r -> {
            JsonObject u = db.find("users", "user_id", r.str("user_id"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (r.str("user_name").isEmpty() || !r.str("id_card").matches("\\d{17}[\\dXx]")) {
                return fail("身份证号码不对，请重新输入");
            }
            u.addProperty("real_name", r.str("user_name"));
            u.addProperty("id_card", r.str("id_card"));
            u.addProperty("user_birthday", r.str("day"));
            u.addProperty("rz", 1);
            return answer(200, "认证成功", null);
        });

        s.route("Exchangebuy/publish", r -> {
            String uid = r.str("user_id");
            String bad = checkItem(db, r, uid, false);
            if (bad != null) {
                return fail(bad);
            }
            if (r.str("imgs").isEmpty()) {
                return fail("展示一下你的商品图片吧");
            }
            String id = db.nextId("exchanges", "exchange_id");
            JsonObject e = obj("exchange_id", id);
            e.addProperty("user_id", uid);
            e.addProperty("exchange_status", 0);
            e.addProperty("exchange_time", now());
            fill(db, e, r, List.of());
            db.insert("exchanges", e);
            return ok(obj("exchange_id", id));
        });

        // The edit page's data; pictures by their index in the item's list (the id del_imgs names).
        s.route("Exchangebuy/editdetails", r -> {
            JsonObject e = item(db, r.str("exchange_id"));
            if (e == null) {
                return fail("该商品不存在");
            }
            JsonObject d = e.deepCopy();
            JsonObject c = classify(db, text(e, "classify2_id"));
            JsonObject a = db.find("addresses", "address_id", text(e, "address_id"));
            d.addProperty("exchange_cid", text(e, "classify2_id"));
            d.addProperty("exchange_cid_name", text(c, "classify2_name"));
            d.addProperty("exchange_uid", Integer.parseInt(text(e, "user_id")));
            d.addProperty("exchange_price", text(e, "price"));
            d.addProperty("exchange_address", text(a, "address_address"));
            d.addProperty("exchange_name", text(a, "address_name"));
            d.addProperty("exchange_phone", text(a, "address_phone"));
            JsonArray imgs = new JsonArray();
            List<String> pics = pictures(e);
            for (int i = 0; i < pics.size(); i++) {
                JsonObject img = obj("imgs_url", pics.get(i));
                img.addProperty("imgs_id", i);
                imgs.add(img);
            }
            d.add("imgs", imgs);
            return answer(200, "成功", d);
        });

        // Saves an edit: the kept pictures (all but del_imgs) then the new ones; the receive address stays
        // when none is sent. Answers the item's id.
        s.route("Exchangebuy/doEdit", r -> {
            JsonObject e = item(db, r.str("exchange_id"));
            if (e == null) {
                return fail("该商品不存在");
            }
            String bad = checkItem(db, r, text(e, "user_id"), true);
            if (bad != null) {
                return fail(bad);
            }
            List<String> kept = new ArrayList<>();
            List<String> deleted = List.of(r.str("del_imgs").split(","));
            List<String> pics = pictures(e);
            for (int i = 0; i < pics.size(); i++) {
                if (!deleted.contains(String.valueOf(i))) {
                    kept.add(pics.get(i));
                }
            }
            if (kept.isEmpty() && r.str("imgs").isEmpty()) {
                return fail("展示一下你的商品图片吧");
            }
            String address = text(e, "address_id");
            fill(db, e, r, kept);
            if (r.str("address_id").isEmpty()) {
                e.addProperty("address_id", address);
            }
            return ok(text(e, "exchange_id"));
        });

        // My items on the shelf, to offer in a swap.
        s.route("Exchangebuy/buyexchange", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject e : db.where("exchanges", e -> onShelf(e) && r.str("user_id").equals(text(e, "user_id")))) {
                JsonObject row = obj("exchange_id", text(e, "exchange_id"));
                row.addProperty("exchange_nowprice", text(e, "exchange_nowprice"));
                row.addProperty("imgs", text(e, "imgs"));
                out.add(row);
            }
            return ok(out);
        });

        // A swap request: my item ex_goods_meid offered for ex_goods_eid.
        s.route("Exchangebuy/exchangebuy", r -> {
            String uid = r.str("user_id");
            JsonObject want = item(db, r.str("ex_goods_eid"));
            JsonObject mine = item(db, r.str("ex_goods_meid"));
            if (want == null || mine == null) {
                return fail("该商品不存在");
            }
            if (!onShelf(want) || !onShelf(mine)) {
                return fail("该商品已被换走或买走");
            }
            if (!uid.equals(text(mine, "user_id")) || uid.equals(text(want, "user_id"))) {
                return fail("只能用自己的宝贝换别人的宝贝");
            }
            if (!db.where("exchange_wants", w -> r.str("ex_goods_eid").equals(text(w, "ex_goods_eid"))
                    && r.str("ex_goods_meid").equals(text(w, "ex_goods_meid")) && "0".equals(text(w, "ex_goods_status"))).isEmpty()) {
                return fail("你已经用这件宝贝申请过了，请等待对方回复");
            }
            JsonObject w = obj("ex_goods_id", db.nextId("exchange_wants", "ex_goods_id"));
            w.addProperty("ex_goods_eid", r.str("ex_goods_eid"));
            w.addProperty("ex_goods_meid", r.str("ex_goods_meid"));
            w.addProperty("user_id", uid);
            w.addProperty("ex_goods_status", 0);
            w.addProperty("ex_goods_time", now());
            db.insert("exchange_wants", w);
            return answer(200, "已通知对方", null);
        });

        // The swap requests for an item, waiting ones first, each with the item offered; a page of 10.
        s.route("Exchangebuy/wantbuylist", r -> {
            List<JsonObject> wants = db.where("exchange_wants", w -> r.str("exchange_id").equals(text(w, "ex_goods_eid")));
            wants.sort(Comparator.comparing(w -> !"0".equals(text(w, "ex_goods_status"))));
            JsonArray out = new JsonArray();
            for (JsonObject w : r.page(wants, 10)) {
                JsonObject e = item(db, text(w, "ex_goods_meid"));
                if (e == null) {
                    continue;
                }
                JsonObject row = obj("ex_goods_id", w.get("ex_goods_id").getAsInt());
                row.addProperty("ex_goods_status", w.get("ex_goods_status").getAsInt());
                row.addProperty("ex_goods_time", text(w, "ex_goods_time"));
                row.addProperty("exchange_id", e.get("exchange_id").getAsInt());
                for (String f : new String[] {"exchange_city", "exchange_title", "exchange_desc", "exchange_nowprice", "imgs"}) {
                    row.addProperty(f, text(e, f));
                }
                out.add(row);
            }
            return ok(out);
        });

        // Accepting a swap: both items go into trade (2), the other waiting requests for them are refused, and an
        // exchange order is made with each item going to the other owner's receive address.
        s.route("Exchangebuy/determinemessage", r -> {
            JsonObject w = db.find("exchange_wants", "ex_goods_id", r.str("ex_goods_id"));
            if (w == null || !"0".equals(text(w, "ex_goods_status"))) {
                return fail("该请求已处理");
            }
            JsonObject want = item(db, text(w, "ex_goods_eid"));
            JsonObject mine = item(db, text(w, "ex_goods_meid"));
            if (want == null || mine == null || !onShelf(want) || !onShelf(mine)) {
                return fail("该商品已被换走或买走");
            }
            w.addProperty("ex_goods_status", 1);
            List<String> both = List.of(text(want, "exchange_id"), text(mine, "exchange_id"));
            for (JsonObject other : db.where("exchange_wants", o -> "0".equals(text(o, "ex_goods_status"))
                    && (both.contains(text(o, "ex_goods_eid")) || both.contains(text(o, "ex_goods_meid"))))) {
                other.addProperty("ex_goods_status", 2);
            }
            want.addProperty("exchange_status", 2);
            mine.addProperty("exchange_status", 2);
            JsonObject order = order(db);
            orderItem(db, order, want, text(w, "user_id"), text(mine, "address_id"));
            orderItem(db, order, mine, text(want, "user_id"), text(want, "address_id"));
            return ok(obj("order_change_no", text(order, "order_change_no")));
        });

        s.route("Exchangebuy/refuse", r -> {
            JsonObject w = db.find("exchange_wants", "ex_goods_id", r.str("ex_goods_id"));
            if (w == null || !"0".equals(text(w, "ex_goods_status"))) {
                return fail("该请求已处理");
            }
            w.addProperty("ex_goods_status", 2);
            return answer(200, "已拒绝", null);
        });

        // The buy page: the item's prices and this user's default address (an empty one when there is none).
        s.route("Exchangeon/exchangeon", r -> {
            JsonObject e = item(db, r.str("exchange_id"));
            if (e == null) {
                return fail("该商品不存在");
            }
            JsonObject ex = obj("exchange_id", text(e, "exchange_id"));
            for (String f : new String[] {"exchange_city", "exchange_nowprice", "exchange_title", "imgs"}) {
                ex.addProperty(f, text(e, f));
            }
            ex.addProperty("exchange_price", text(e, "price"));
            List<JsonObject> addresses = db.where("addresses", a -> r.str("user_id").equals(text(a, "user_id")));
            addresses.sort(Comparator.comparing(a -> !"1".equals(text(a, "address_status"))));
            JsonObject data = new JsonObject();
            data.add("exchange", ex);
            data.add("address", addresses.isEmpty() ? new JsonObject() : addresses.get(0).deepCopy());
            return ok(data);
        });

        // The order to pay for buying an item: unpaid until the pay step (Balance_pay etc., from=2) pays it.
        s.route("Exchangeon/submit", r -> {
            String uid = r.str("user_id");
            JsonObject e = item(db, r.str("exchange_id"));
            if (e == null) {
                return fail("该商品不存在");
            }
            if (!onShelf(e)) {
                return fail("该商品已被换走或买走");
            }
            if (uid.equals(text(e, "user_id"))) {
                return fail("不能购买自己的宝贝");
            }
            if (!"1".equals(text(e, "exchange_is_buy"))) {
                return fail("该商品不支持购买");
            }
            if (!has(db, "addresses", "address_id", r.str("address_id"), "user_id", uid)) {
                return fail("您当前还没有定义收货地址");
            }
            JsonObject order = order(db);
            orderItem(db, order, e, uid, r.str("address_id")).addProperty("pay_status", 0);
            return ok(obj("order_no", text(order, "order_change_no")));
        });

        // A report or complaint, with any photos kept under Uploads/report/.
        s.route("Exchangeon/addreport", r -> {
            if (r.str("report_cid").isEmpty()) {
                return fail("还是说点什么吧！");
            }
            String id = db.nextId("reports", "report_id");
            JsonObject report = obj("report_id", id);
            report.addProperty("user_id", r.str("user_id"));
            report.addProperty("report_cid", r.str("report_cid"));
            report.addProperty("report_eid", r.str("report_eid"));
            JsonArray files = new JsonArray();
            for (byte[] file : r.files.getOrDefault("file", List.of())) {
                String path = "Uploads/report/" + id + "_" + files.size() + ".jpg";
                db.images.put(path.toLowerCase(), file);
                files.add(path);
            }
            report.add("files", files);
            report.addProperty("report_time", now());
            db.insert("reports", report);
            return answer(200, "提交成功，我们会尽快处理", null);
        });

        s.route("Search/city", r -> {
            JsonObject data = new JsonObject();
            data.add("newcity", db.table("settings").get(0).getAsJsonObject().get("hot_cities"));
            data.add("city", db.table("cities"));
            return ok(data);
        });

        s.route("Search/hotword", r -> ok(StartApi.array(db.where("hot_words", w -> r.str("type").equals(text(w, "type"))))));

        // Brands grouped by their letter, in letter order.
        s.route("Search/brandfind", r -> {
            List<JsonObject> brands = db.where("brands", b -> true);
            brands.sort(Comparator.comparing(b -> text(b, "letter")));
            JsonArray out = new JsonArray();
            for (JsonObject b : brands) {
                if (out.size() == 0 || !text(b, "letter").equals(text(out.get(out.size() - 1).getAsJsonObject(), "letter"))) {
                    JsonObject group = obj("letter", text(b, "letter"));
                    group.add("brandname", new JsonArray());
                    out.add(group);
                }
                out.get(out.size() - 1).getAsJsonObject().getAsJsonArray("brandname").add(b);
            }
            return ok(out);
        });
    }

    // ---- helpers ----

    static JsonObject item(Store db, String id) {
        return db.find("exchanges", "exchange_id", id);
    }

    static boolean onShelf(JsonObject e) {
        return "0".equals(text(e, "exchange_status"));
    }

    /** A page of 10 of the items, as the lists show them. */
    static JsonObject rows(Store db, BackendServer.Req r, List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject e : r.page(items, 10)) {
            out.add(exchangeRow(db, e, r.str("user_id")));
        }
        return ok(out);
    }

    /** Moves an item of the given status to another (on sale 0, taken down 3). */
    static JsonObject move(Store db, String id, int from, int to, String done) {
        JsonObject e = item(db, id);
        if (e == null) {
            return fail("该商品不存在");
        }
        if (e.get("exchange_status").getAsInt() != from) {
            return fail(from == 0 ? "该商品已下架或已被换走" : "该商品未下架");
        }
        e.addProperty("exchange_status", to);
        return answer(200, done, null);
    }

    static boolean has(Store db, String table, String f1, String v1, String f2, String v2) {
        return !db.where(table, o -> v1.equals(text(o, f1)) && v2.equals(text(o, f2))).isEmpty();
    }

    /** Adds or removes the (user, thing) row; answers "1" when it is now there, "0" when not. */
    static JsonObject toggle(Store db, String table, String uid, String field, String id) {
        Predicate<JsonObject> same = o -> uid.equals(text(o, "user_id")) && id.equals(text(o, field));
        if (db.delete(table, same)) {
            return ok("0");
        }
        JsonObject row = obj("user_id", uid);
        row.addProperty(field, id);
        db.insert(table, row);
        return ok("1");
    }

    static JsonObject obj(String field, Object value) {
        JsonObject o = new JsonObject();
        o.add(field, BackendServer.GSON.toJsonTree(value));
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JsonObject withUser(Store db, JsonObject row, String uid) {
        JsonObject u = db.find("users", "user_id", uid);
        row.addProperty("user_name", text(u, "user_name"));
        row.addProperty("user_head", text(u, "user_head"));
        return row;
    }

    /** An item's picture paths: the uploaded list, else the seeded single picture. */
    static List<String> pictures(JsonObject e) {
        List<String> out = new ArrayList<>();
        if (e.has("img_list")) {
            e.getAsJsonArray("img_list").forEach(p -> out.add(p.getAsString()));
        } else {
            out.add(text(e, "imgs"));
        }
        return out;
    }

    static JsonObject classify(Store db, String id) {
        return db.where("exchange_classify", c -> id.equals(text(c, "classify2_id"))).stream().findFirst().orElse(null);
    }

    /** An item's messages, newest first, with their replies, like counts and whether this user liked them. */
    static JsonArray comments(Store db, String exchangeId, String uid) {
        List<JsonObject> list = db.where("exchange_comments", c -> exchangeId.equals(text(c, "exchange_id")));
        list.sort(Comparator.comparing((JsonObject c) -> text(c, "comment_time")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject c : list) {
            String id = text(c, "comment_id");
            JsonObject row = withUser(db, c.deepCopy(), text(c, "user_id"));
            List<JsonObject> likes = db.where("exchange_comment_likes", l -> id.equals(text(l, "comment_id")));
            row.addProperty("comment_like", String.valueOf(likes.size()));
            row.addProperty("like", likes.stream().anyMatch(l -> uid.equals(text(l, "user_id"))) ? 1 : 0);
            JsonArray replies = new JsonArray();
            for (JsonObject reply : db.where("exchange_replies", x -> id.equals(text(x, "comment_id")))) {
                replies.add(withUser(db, reply.deepCopy(), text(reply, "user_id")));
            }
            row.add("reply", replies);
            out.add(row);
        }
        return out;
    }

    /** The publish/edit rules the app checks too (an edit may keep its receive address); null when all is fine. */
    static String checkItem(Store db, BackendServer.Req r, String uid, boolean edit) {
        if (db.find("users", "user_id", uid) == null) {
            return "用户不存在";
        }
        if (r.str("exchange_title").isEmpty()) {
            return "请输入标题";
        }
        if (r.str("exchange_desc").isEmpty()) {
            return "请描述一下你的宝贝吧";
        }
        if (classify(db, r.str("exchange_cid")) == null) {
            return "请选择商品类型";
        }
        BigDecimal price = money(r.str("exchange_price"));
        if (price == null || price.signum() <= 0) {
            return "原价必须大于0";
        }
        BigDecimal sell = money(r.str("exchange_discount_price"));
        if (r.num("exchange_is_buy", 0) == 1 && (sell == null || sell.signum() <= 0 || sell.compareTo(price) >= 0)) {
            return "出售价格必须小于商品原价";
        }
        if (!(edit && r.str("address_id").isEmpty()) && !has(db, "addresses", "address_id", r.str("address_id"), "user_id", uid)) {
            return "请选择收货地址";
        }
        return null;
    }

    static BigDecimal money(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Writes the publish/edit params onto the item; its pictures become the kept ones, then the new ones (stored
     * as Uploads/exchange/<id>_<n>.jpg).
     */
    static void fill(Store db, JsonObject e, BackendServer.Req r, List<String> kept) {
        e.addProperty("exchange_title", r.str("exchange_title"));
        e.addProperty("exchange_desc", r.str("exchange_desc"));
        e.addProperty("classify2_id", r.str("exchange_cid"));
        e.addProperty("exchange_brand", r.str("exchange_brand"));
        e.addProperty("exchange_size", r.str("exchange_size"));
        e.addProperty("exchange_old", r.str("exchange_old"));
        boolean forSale = r.num("exchange_is_buy", 0) == 1;
        e.addProperty("exchange_is_buy", forSale ? 1 : 0);
        e.addProperty("price", r.str("exchange_price"));
        e.addProperty("exchange_nowprice", forSale ? r.str("exchange_discount_price") : "");
        e.addProperty("exchange_city", r.str("exchange_positioning"));
        String[] place = r.str("exchange_positioning").split(" ");
        e.addProperty("city", place[place.length - 1].replace("市", ""));
        e.addProperty("address_id", r.str("address_id"));
        e.addProperty("exchange_buytime", r.str("exchange_buytime"));
        e.addProperty("exchange_wish", r.str("exchange_wish"));
        JsonArray pics = new JsonArray();
        kept.forEach(pics::add);
        int n = 0;
        for (String base64 : r.str("imgs").split(",")) {
            if (base64.isEmpty()) {
                continue;
            }
            byte[] jpeg = Base64.getMimeDecoder().decode(base64);
            String path;
            do {
                path = "Uploads/exchange/" + text(e, "exchange_id") + "_" + n++ + ".jpg";
            } while (db.images.containsKey(path.toLowerCase()));
            db.images.put(path.toLowerCase(), jpeg);
            pics.add(path);
            try {
                BufferedImage img = ImageIO.read(new ByteArrayInputStream(jpeg));
                e.addProperty("picture_width", img.getWidth());
                e.addProperty("picture_height", img.getHeight());
            } catch (Exception unreadable) {
                // the list then shows it in a square
            }
        }
        e.add("img_list", pics);
        e.addProperty("imgs", pics.get(0).getAsString());
    }

    /** A new exchange order's id, number and time, which its halves share. */
    static JsonObject order(Store db) {
        String id = db.nextId("exorders", "order_change_id");
        JsonObject o = obj("order_change_id", id);
        o.addProperty("order_change_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        o.addProperty("order_change_time", now());
        return o;
    }

    /** One half of an order: the item, shipped by its owner to the receiver at the receiver's address (region + street). */
    static JsonObject orderItem(Store db, JsonObject order, JsonObject e, String receiver, String addressId) {
        JsonObject a = db.find("addresses", "address_id", addressId);
        JsonObject row = order.deepCopy();
        row.addProperty("buy_change_id", db.nextId("exorders", "buy_change_id"));
        row.addProperty("exchange_id", text(e, "exchange_id"));
        row.addProperty("buy_change_muid", text(e, "user_id"));
        row.addProperty("buy_change_uid", receiver);
        row.addProperty("buy_change_newprice", "1".equals(text(e, "exchange_is_buy")) ? text(e, "exchange_nowprice") : text(e, "price"));
        row.addProperty("buy_change_name", text(a, "address_name"));
        row.addProperty("buy_change_phone", text(a, "address_phone"));
        row.addProperty("buy_change_address", text(a, "address_address") + " " + text(a, "address_desc"));
        row.addProperty("buy_change_type", 0);
        return db.insert("exorders", row);
    }
}
