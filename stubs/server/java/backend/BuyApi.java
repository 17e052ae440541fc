/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the buy tab past its first screen:
 * categories, goods search, flash sales and their reminders, tryouts and the tryout-user form, the curated
 * lists, the product page with its specs, cart adding, favourites, reviews and coupons, and the shop pages.
 */
package backend;

import static backend.BackendServer.answer;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Store.text;
import static backend.StartApi.array;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the buy tab's deeper screens from the shared in-memory Store. register binds each path to
 * a lambda that reads the request's params through Req, looks rows up with db.find and db.where,
 * and returns a whole response built with ok, fail or answer. The static helpers below turn stored
 * rows into the JSON shapes the screens read, sort and page goods, walk the category tree and
 * place flash-sale sessions relative to the current hour. Endpoints that write (reminders, likes,
 * applications, browsing history, cart, favourites, coupons) change Store tables in place, so
 * later calls see their effect. Most rows are deep-copied before display fields are added, which
 * keeps the stored shapes intact.
 */
class BuyApi {

    /**
     * Format for the times this class writes: session starts and browsing-history visits. Its
     * fields are fixed width, so these strings sort in the same order as the times.
     */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Every route shares this Store. A lambda returns the whole response object, and any exception
     * it throws becomes a 500 in BackendServer.serve.
     */
    static void register(BackendServer s) {
        Store db = s.store;

        // ---- categories ----

        // A category's banner and its sub-categories (type "1" when a sub-category has sub-categories itself).
        s.route("Buy/categorySon", r -> {
            // category returns the stored tree node itself rather than a copy. For that reason the
            // loop below copies each sub-category before it edits one.
            JsonObject node = category(db, r.str("c_id"));
            if (node == null) {
                return fail("分类不存在");
            }
            JsonArray names = new JsonArray();
            // A node without "son" iterates an empty array, so a leaf category answers with an
            // empty categoryName list.
            for (JsonElement e : node.has("son") ? node.getAsJsonArray("son") : new JsonArray()) {
                // The copy lets "son" be removed for the answer without cutting the stored tree.
                // The type flag is therefore read from the original e, which still has its "son".
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.remove("son");
                row.addProperty("type", e.getAsJsonObject().has("son") ? "1" : "0");
                names.add(row);
            }
            JsonObject data = new JsonObject();
            // Only banners stored with place "category" and this same c_id are included.
            data.add("banner", array(banners(db, "category", r.str("c_id"))));
            data.add("categoryName", names);
            return ok(data);
        });

        s.route("Buy/finalCategory", r -> {
            JsonObject node = category(db, r.str("c_id"));
            if (node == null) {
                return fail("分类不存在");
            }
            JsonObject result = new JsonObject();
            result.addProperty("c_name", text(node, "c_name"));
            result.addProperty("c_desc", text(node, "c_desc"));
            JsonObject data = new JsonObject();
            data.add("banner", array(banners(db, "category", r.str("c_id"))));
            data.add("result", result);
            return ok(data);
        });

        // Goods of a category and all its sub-categories, a page of 10; stock is 1 while any is left.
        s.route("Buy/categorygroom", r -> {
            // subtree includes pid itself. An unknown pid gives an empty list, and then no goods
            // match.
            List<String> ids = subtree(db, r.str("pid"));
            JsonArray out = new JsonArray();
            // The page index comes from the "limit" param. For example, limit 2 gives the goods at
            // positions 20 to 29 of the match list.
            for (JsonObject g : r.page(db.where("goods", g -> ids.contains(text(g, "c_id"))), 10)) {
                JsonObject row = goodsRow(db, g, r.str("user_id"));
                // The row's stock is replaced by a flag. A stored stock of 7 is sent as 1, and 0
                // stays 0.
                row.addProperty("stock", g.get("stock").getAsInt() > 0 ? 1 : 0);
                out.add(row);
            }
            return ok(out);
        });

        // ---- search: by word, brand or category; category = 1 composite, 2 sales, 3 new, 4/5 price down/up ----

        s.route("BuySearch/filter", r -> ok(rows(db, r, db.where("goods", g -> !r.str("word").isEmpty()
                && (text(g, "goods_title").contains(r.str("word")) || text(g, "goods_desc").contains(r.str("word")))), r.num("category", 1) - 1)));
        // Brand search compares word with the goods' bid. The category param runs 1 to 5 and
        // sorted's order is one less: category 4 becomes order 3, dearest first. A missing
        // category defaults to 1, which is order 0, the stored order. In the word search above, an
        // empty word matches no goods at all.
        s.route("Search/buyBrand", r -> ok(rows(db, r, db.where("goods", g -> r.str("word").equals(text(g, "bid"))), r.num("category", 1) - 1)));
        // The same search, but over a category and every category below it.
        s.route("BuySearch/pidFilter", r -> {
            List<String> ids = subtree(db, r.str("pid"));
            return ok(rows(db, r, db.where("goods", g -> ids.contains(text(g, "c_id"))), r.num("category", 1) - 1));
        });

        // ---- flash sales: sessions start and end at hours relative to the current hour ----

        s.route("SecKill/before_detail", r -> {
            JsonArray list = new JsonArray();
            // Every session is listed in stored order, whatever its status. Start times are
            // recomputed on each call from the current hour.
            for (JsonObject t : db.where("seckill_sessions", t -> true)) {
                JsonObject row = new JsonObject();
                row.addProperty("seckill_time_id", t.get("seckill_time_id").getAsInt());
                row.addProperty("seckill_time_btime", at(t, "start_hours").format(TIME));
                // The status is 1, 2 or 3 (ended, running or not started), as worked out by status
                // below.
                row.addProperty("status", status(t));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("banner", array(banners(db, "seckill", null)));
            data.add("list", list);
            return ok(data);
        });

        // A session's goods, a page of 10 by "page", with the time left until the session starts.
        s.route("SecKill/commodity", r -> {
            // A session is identified by the skillId param and compared as text with
            // seckill_time_id.
            JsonObject t = db.find("seckill_sessions", "seckill_time_id", r.str("skillId"));
            if (t == null) {
                return fail("场次不存在");
            }
            List<JsonObject> all = db.where("seckill_goods", k -> r.str("skillId").equals(text(k, "seckill_time_id")));
            // This route pages with its own "page" param instead of "limit". Page 2 starts at 20,
            // and from is clamped to the list size, so a page past the end is empty.
            int from = Math.min(all.size(), Math.max(0, r.num("page", 0)) * 10);
            // The wait is clamped at 0 once the session has started. A running or ended session
            // therefore shows 00:00:00.
            long wait = Math.max(0, ChronoUnit.SECONDS.between(LocalDateTime.now(), at(t, "start_hours")));
            JsonArray out = new JsonArray();
            for (JsonObject k : all.subList(from, Math.min(all.size(), from + 10))) {
                JsonObject row = seckillRow(db, k);
                row.addProperty("seckill_goods_soldnum", text(k, "seckill_goods_soldnum"));
                // For example, a wait of 3725 seconds gives 3725/3600 = 1 hour, 125/60 = 2 minutes
                // and 5 seconds, shown as 01:02:05. Waits of 100 hours or more print more than two
                // hour digits.
                row.addProperty("time", String.format("%02d:%02d:%02d", wait / 3600, wait % 3600 / 60, wait % 60));
                row.addProperty("status", status(t));
                out.add(row);
            }
            return ok(out);
        });

        // The session is looked up first but only checked after the login check. An unknown
        // session gets the "not in this sale" failure, not a separate one.
        s.route("SecKill/remind", r -> {
            JsonObject t = db.find("seckill_sessions", "seckill_time_id", r.str("skillId"));
            if (db.find("users", "user_id", r.str("userId")) == null) {
                return fail("请先登录");
            }
            // The goods must be listed in this very session. A goods that is on sale only in other
            // sessions is refused.
            if (t == null || db.where("seckill_goods", k -> r.str("skillId").equals(text(k, "seckill_time_id"))
                    && r.str("goodsId").equals(text(k, "goods_id"))).isEmpty()) {
                return fail("该商品不在本场秒杀中");
            }
            // Reminders are taken only for sessions that have not started (status 3). Running and
            // ended sessions both give the failure message.
            if (status(t) != 3) {
                return fail("本场秒杀已开始");
            }
            // At most one reminder per user, session and goods. A second request fails here before
            // anything is inserted.
            if (!reminds(db, r.str("userId"), r.str("skillId"), r.str("goodsId")).isEmpty()) {
                return fail("您已设置过提醒");
            }
            JsonObject remind = new JsonObject();
            remind.addProperty("user_id", r.str("userId"));
            // The session id is stored as the session's number and the goods id as the request's
            // string. remindList and reminds later compare both through text.
            remind.addProperty("seckill_time_id", t.get("seckill_time_id").getAsInt());
            remind.addProperty("goods_id", r.str("goodsId"));
            db.insert("seckill_reminds", remind);
            // A success has an empty string as its data instead of an object.
            return answer(200, "设置提醒成功，开抢前会通知您", "");
        });

        // A user's reminders: those whose session runs now, and those not started yet (ended ones drop out).
        s.route("SecKill/remindList", r -> {
            JsonArray start = new JsonArray();
            JsonArray nostart = new JsonArray();
            for (JsonObject m : db.where("seckill_reminds", m -> r.str("userId").equals(text(m, "user_id")))) {
                JsonObject t = db.find("seckill_sessions", "seckill_time_id", text(m, "seckill_time_id"));
                // This finds the sale entry behind the reminder, matching both the session and the
                // goods.
                JsonObject k = db.where("seckill_goods", x -> text(m, "seckill_time_id").equals(text(x, "seckill_time_id"))
                        && text(m, "goods_id").equals(text(x, "goods_id"))).stream().findFirst().orElse(null);
                // A reminder is skipped when its session or sale entry has gone, or when the
                // session has ended. Running sessions (status 2) go to start, and the rest (status
                // 3) go to nostart.
                if (t == null || k == null || status(t) == 1) {
                    continue;
                }
                (status(t) == 2 ? start : nostart).add(seckillRow(db, k));
            }
            JsonObject data = new JsonObject();
            data.add("start", start);
            data.add("nostart", nostart);
            return ok(data);
        });

        // A goods on sale in the running session: its sold count and the seconds until the session ends.
        s.route("Detail/countdown", r -> {
            // A goods can be on sale in several sessions. The first one found that is running
            // answers the request.
            for (JsonObject k : db.where("seckill_goods", k -> r.str("goods_id").equals(text(k, "goods_id")))) {
                JsonObject t = db.find("seckill_sessions", "seckill_time_id", text(k, "seckill_time_id"));
                if (t != null && status(t) == 2) {
                    JsonObject data = new JsonObject();
                    data.addProperty("seckill_goods_num", k.get("seckill_goods_num").getAsInt());
                    data.addProperty("seckill_goods_soldnum", k.get("seckill_goods_soldnum").getAsInt());
                    // The seconds until the session ends. This is positive, because only running
                    // sessions get this far.
                    data.addProperty("seckill_time_etime", ChronoUnit.SECONDS.between(LocalDateTime.now(), at(t, "end_hours")));
                    return ok(data);
                }
            }
            return fail("该商品不在秒杀中");
        });

        // ---- tryouts ----

        s.route("Buy/experiencelist", r -> {
            JsonArray out = new JsonArray();
            // Lists all tryouts in stored order, 10 per page by "limit", each with this user's
            // like flag.
            for (JsonObject e : r.page(db.where("experiences", e -> true), 10)) {
                out.add(experienceRow(db, e, r.str("user_id")));
            }
            return ok(out);
        });

        s.route("Buy/experiencedetails", r -> {
            JsonObject e = db.find("experiences", "experience_id", r.str("experience_id"));
            if (e == null) {
                return fail("体验不存在");
            }
            JsonObject data = experienceRow(db, e, r.str("user_id"));
            String author = text(e, "user_id");
            // count_follow is how many follow rows point at the author. follow is 1 only when this
            // user is one of them.
            data.addProperty("count_follow", String.valueOf(db.where("follows", f -> author.equals(text(f, "follow_id"))).size()));
            data.addProperty("follow", db.where("follows", f -> r.str("user_id").equals(text(f, "user_id"))
                    && author.equals(text(f, "follow_id"))).isEmpty() ? 0 : 1);
            // The goods is attached only when it still exists. Otherwise the answer simply has no
            // "goods" key.
            JsonObject g = db.find("goods", "goods_id", text(e, "goods_id"));
            if (g != null) {
                JsonObject goods = goodsRow(db, g, r.str("user_id"));
                // goods_price is overwritten with the current price. collect repeats goodsRow's
                // is_collect flag under the name this screen reads.
                goods.addProperty("goods_price", text(g, "goods_nowprice"));
                goods.addProperty("collect", goods.get("is_collect").getAsInt());
                data.add("goods", goods);
            }
            return ok(data);
        });

        // Likes or unlikes a tryout.
        s.route("Buy/experienceLike", r -> {
            String uid = r.str("user_id");
            String id = r.str("experience_id");
            if (db.find("users", "user_id", uid) == null) {
                return fail("请先登录");
            }
            if (db.find("experiences", "experience_id", id) == null) {
                return fail("体验不存在");
            }
            // This makes the route a toggle. If delete reports that a like was removed, the answer
            // is "unliked" and nothing is added. Otherwise a new like row is inserted.
            if (db.delete("experience_likes", l -> uid.equals(text(l, "user_id")) && id.equals(text(l, "experience_id")))) {
                return answer(200, "已取消点赞", "");
            }
            JsonObject like = new JsonObject();
            like.addProperty("user_id", uid);
            like.addProperty("experience_id", id);
            db.insert("experience_likes", like);
            return answer(200, "点赞成功", "");
        });

        s.route("Myfollow/brandLook", r -> {
            JsonArray out = new JsonArray();
            // Lists every brand. Its bid is renamed brand_id for the picker.
            for (JsonObject b : db.where("brands", b -> true)) {
                JsonObject row = new JsonObject();
                row.addProperty("brand_id", text(b, "bid"));
                row.addProperty("brand_name", text(b, "brand_name"));
                out.add(row);
            }
            return ok(out);
        });

        // The tryout-user application: avatar and work pictures come as base64 JPEGs joined by commas.
        s.route("Myfollow/joinexperience", r -> {
            String uid = r.str("user_id");
            if (db.find("users", "user_id", uid) == null) {
                return fail("请先登录");
            }
            // The checks run in a fixed order: login, both pictures present, phone, brand, and no
            // application still pending. The first failure decides the message.
            if (r.str("headimgs").isEmpty() || r.str("imgs").isEmpty()) {
                return fail("请上传头像和作品");
            }
            // The phone must be 11 digits starting with 1. For example, 13800000000 passes, but
            // 1380000000 (10 digits) and +8613800000000 fail.
            if (!r.str("joinexperience_phone").matches("1\\d{10}")) {
                return fail("手机号格式不正确");
            }
            if (db.find("brands", "bid", r.str("joinexperience_bid")) == null) {
                return fail("请选择品牌");
            }
            // A pending application has status "0", as set further down. Only one may wait at a
            // time, while reviewed ones do not block a new one.
            if (!db.where("experience_applies", a -> uid.equals(text(a, "user_id")) && "0".equals(text(a, "status"))).isEmpty()) {
                return fail("您的申请正在审核中");
            }
            // The new id is used both in the record and in the names of its picture files.
            String id = db.nextId("experience_applies", "apply_id");
            JsonObject apply = new JsonObject();
            apply.addProperty("apply_id", id);
            apply.addProperty("user_id", uid);
            // Copies the joinexperience_-prefixed params under their short names. For example,
            // joinexperience_bid is stored as bid.
            for (String f : new String[] {"name", "sex", "position", "bid", "city", "phone", "desc"}) {
                apply.addProperty(f, r.str("joinexperience_" + f));
            }
            // Only the first comma-separated avatar is kept.
            apply.addProperty("head", image(db, "Uploads/apply/" + id + "_head.jpg", r.str("headimgs").split(",")[0]));
            JsonArray imgs = new JsonArray();
            String[] works = r.str("imgs").split(",");
            for (int i = 0; i < works.length; i++) {
                // Work pictures are numbered from 1. Application 5 with two pictures gets
                // Uploads/apply/5_1.jpg and 5_2.jpg. Base64 that does not decode throws, and serve
                // answers with a 500.
                imgs.add(image(db, "Uploads/apply/" + id + "_" + (i + 1) + ".jpg", works[i]));
            }
            apply.add("imgs", imgs);
            // Status 0 marks the application as pending, which is what the check above looks for.
            apply.addProperty("status", 0);
            db.insert("experience_applies", apply);
            return ok("");
        });

        // ---- curated lists ----

        // "Today's new": the goods shelved on the latest shelving day.
        s.route("Today/shelvesTodayBanner", r -> ok(array(banners(db, "today", null))));
        s.route("Today/shelvesTodayList", r -> {
            // The latest shelving day is the largest first-ten-character prefix of goods_time,
            // compared as a string. With no goods it is "", and startsWith("") would match
            // everything.
            String day = db.where("goods", g -> true).stream().map(g -> text(g, "goods_time").substring(0, 10))
                    .max(Comparator.naturalOrder()).orElse("");
            JsonArray out = new JsonArray();
            // All goods whose goods_time starts with that day, 10 per page.
            for (JsonObject g : r.page(db.where("goods", g -> text(g, "goods_time").startsWith(day)), 10)) {
                JsonObject row = g.deepCopy();
                row.addProperty("goods_price", text(g, "goods_nowprice"));
                out.add(row);
            }
            return ok(out);
        });

        s.route("buy/newTalentTab", r -> ok(array(banners(db, "new_talent", null))));
        // The new-user goods with their new-user price and how many of them are taken.
        s.route("buy/newTalent", r -> {
            JsonArray out = new JsonArray();
            // goods_activities 1 marks the goods that carry the new-user offer (see offer).
            for (JsonObject g : r.page(db.where("goods", g -> g.get("goods_activities").getAsInt() == 1), 10)) {
                JsonObject row = g.deepCopy();
                // ratio is the used share as a decimal string. For example, 3 used of 10 gives
                // "0.3". Because the division is on doubles, an activities_num of 0 gives
                // "Infinity" or "NaN" and not an error.
                row.addProperty("ratio", String.valueOf(g.get("activities_usenum").getAsDouble() / g.get("activities_num").getAsInt()));
                out.add(row);
            }
            return ok(out);
        });

        s.route("Today/ShopShopToday", r -> {
            // This route takes the shop id as shopshop_id, not shop_id.
            JsonObject shop = db.find("shops", "shop_id", r.str("shopshop_id"));
            if (shop == null) {
                return fail("店铺不存在");
            }
            JsonObject data = new JsonObject();
            data.add("shopShop", array(List.of(shop)));
            // Every goods of the shop is returned in one list, without paging.
            data.add("goods", array(db.where("goods", g -> r.str("shopshop_id").equals(text(g, "shop_id")))));
            return ok(data);
        });

        // A shop's chosen goods: the most collected first.
        s.route("Today/ShopShopChosen", r -> ok(rows(db, r, db.where("goods", g -> r.str("shopshop_id").equals(text(g, "shop_id"))), 5)));

        // The topics, and the goods they show.
        s.route("buy/subjectList", r -> {
            JsonArray list = new JsonArray();
            // Goods come topic by topic. The same goods can appear more than once when two topics
            // show it.
            for (JsonObject subject : db.where("subjects", o -> true)) {
                for (JsonObject g : subjectGoods(db, subject)) {
                    JsonObject row = goodsRow(db, g, "");
                    // goodsRow sends goods_coll as a string, and this list turns it back into a
                    // number. The rows are built with an empty user id, so the collect flags
                    // describe no user.
                    row.addProperty("goods_coll", Integer.parseInt(text(row, "goods_coll")));
                    list.add(row);
                }
            }
            JsonObject data = new JsonObject();
            // The whole subjects table is sent as stored.
            data.add("shopSubclassify", db.table("subjects"));
            data.add("list", list);
            return ok(data);
        });

        s.route("buy/subjectDetail", r -> {
            JsonObject subject = db.find("subjects", "subject_id", r.str("subjectid"));
            if (subject == null) {
                return fail("专题不存在");
            }
            JsonArray res = new JsonArray();
            // Topic goods in picture order, 10 per page by "limit".
            for (JsonObject g : r.page(subjectGoods(db, subject), 10)) {
                JsonObject row = goodsRow(db, g, r.str("user_id"));
                JsonObject shop = db.find("shops", "shop_id", text(g, "shop_id"));
                row.addProperty("shop_name", text(shop, "shop_name"));
                row.addProperty("shop_head", text(shop, "shop_head"));
                // shop_coll here is the shop's follower count, sent as a string.
                row.addProperty("shop_coll", String.valueOf(followers(db, text(g, "shop_id"))));
                row.addProperty("picture_width", 120);   // the size of the placeholder pictures the server serves
                row.addProperty("picture_height", 120);
                res.add(row);
            }
            JsonObject data = new JsonObject();
            // The stored subject object is sent unchanged, including its rows of pictures.
            data.add("subject", subject);
            data.add("res", res);
            return ok(data);
        });

        // ---- the product page ----

        s.route("Detail/Detail", r -> {
            // The product page. For a logged-in user it also records browsing history.
            JsonObject g = db.find("goods", "goods_id", r.str("goods_id"));
            if (g == null) {
                return fail("该商品已下架");
            }
            String id = text(g, "goods_id");
            String uid = r.str("user_id");
            // History is written only for known user ids. The old record for this goods is deleted
            // first, so each user and goods keeps one record, stamped with the latest visit.
            if (db.find("users", "user_id", uid) != null) {
                // the user's browsing history: one record per goods, at the latest visit
                db.delete("tracks", t -> uid.equals(text(t, "user_id")) && id.equals(text(t, "goods_id")));
                JsonObject track = new JsonObject();
                track.addProperty("user_id", uid);
                track.addProperty("goods_id", id);
                track.addProperty("track_time", LocalDateTime.now().format(TIME));
                db.insert("tracks", track);
            }
            // collect is 1 when this user has collected the goods. Unknown users get 0.
            JsonObject data = g.deepCopy();
            data.addProperty("collect", collected(db, id, uid) ? 1 : 0);
            // Reviews are newest first. Only their count and the newest one go into the product
            // page.
            List<JsonObject> comments = comments(db, id);
            data.addProperty("comments", String.valueOf(comments.size()));
            if (!comments.isEmpty()) {
                JsonObject comment = commentRow(db, comments.get(0));
                JsonObject son = new JsonObject();
                // remove hands back the newest review's imgs_url array. That array is then nested
                // as son[0].imgs_url, the shape this screen reads.
                son.add("imgs_url", comment.remove("imgs_url"));
                comment.add("son", array(List.of(son)));
                data.add("comment", comment);
            }
            // The goods' shop is copied and given three figures: how many goods it has, how many
            // followers it has, and its kept sales figure. All three are sent as strings.
            JsonObject shop = db.find("shops", "shop_id", text(g, "shop_id"));
            JsonObject shopRow = shop.deepCopy();
            shopRow.addProperty("shop_allgoods", String.valueOf(db.where("goods", o -> text(shop, "shop_id").equals(text(o, "shop_id"))).size()));
            shopRow.addProperty("shop_coll", String.valueOf(followers(db, text(shop, "shop_id"))));
            shopRow.addProperty("shop_num", String.valueOf(sales(db, text(shop, "shop_id"))));
            data.add("shop", shopRow);
            data.add("grade", shop.get("grade"));
            // Only the first of the shop's coupons is attached, and the key is left out when the
            // shop has none.
            shopCoupons(db, text(shop, "shop_id")).stream().findFirst().ifPresent(c -> data.add("coupon", c));
            return ok(data);
        });

        // The specs a goods is chosen by (one entry per spec name, or one without a name), with the total stock.
        s.route("Car/showName", r -> {
            JsonObject g = db.find("goods", "goods_id", r.str("goods_id"));
            if (g == null) {
                return fail("该商品已下架");
            }
            List<JsonObject> details = details(db, text(g, "goods_id"));
            // Copying norms lets an unnamed entry be added without changing the stored goods.
            JsonArray norms = g.getAsJsonArray("norms").deepCopy();
            // A goods with no spec names still gets one entry, with an empty name, so the picker
            // always has a row.
            if (norms.size() == 0) {
                norms.add("");
            }
            JsonArray out = new JsonArray();
            for (JsonElement norm : norms) {
                JsonObject row = new JsonObject();
                // Every entry points at the goods' first spec detail, or at "" when it has none.
                // The first detail's price is used the same way below.
                row.addProperty("goods_detail_id", details.isEmpty() ? "" : text(details.get(0), "goods_detail_id"));
                row.addProperty("norm_name", norm.getAsString());
                row.addProperty("imgs_url", text(g, "imgs_url"));
                row.addProperty("goods_price", text(g, "goods_nowprice"));
                row.addProperty("goods_activities", g.get("goods_activities").getAsInt());
                // sumnum is the stock of all details added up, and it is the same in every entry.
                // For example, stocks 3 and 5 give 8.
                row.addProperty("sumnum", details.stream().mapToInt(d -> d.get("stock").getAsInt()).sum());
                row.addProperty("goods_detail_price", details.isEmpty() ? text(g, "goods_nowprice") : text(details.get(0), "goods_detail_price"));
                // 0 while the user has not bought yet and may take the new-user price.
                row.addProperty("isNewPeople", newPeople(db, r.str("user_id")) ? 0 : 1);
                out.add(row);
            }
            return ok(out);
        });

        // The values of the specs with stock and prices: a flat list for one spec, grouped by the first for two.
        s.route("Car/car", r -> {
            // The spec values of a goods with their stock and prices, used by the spec picker.
            JsonObject g = db.find("goods", "goods_id", r.str("goods_id"));
            if (g == null) {
                return fail("该商品已下架");
            }
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            JsonArray flat = new JsonArray();
            for (JsonObject d : details(db, text(g, "goods_id"))) {
                // nature holds a detail's spec values separated by spaces. For example, "Red XL"
                // splits into Red and XL.
                String[] values = text(d, "nature").split(" ");
                // Each flat row is named by the last value, XL in the example above.
                JsonObject row = sizeRow(db, g, d, values[values.length - 1]);
                flat.add(row);
                // With two values, rows are grouped under the first one (Red). The group's own row
                // is built from the first detail seen with that value. The LinkedHashMap keeps
                // groups in the order they were first seen.
                if (values.length > 1) {
                    JsonObject group = groups.computeIfAbsent(values[0], v -> {
                        JsonObject o = sizeRow(db, g, d, v);
                        o.add("son", new JsonArray());
                        return o;
                    });
                    group.getAsJsonArray("son").add(row);
                }
            }
            // Whether to group is decided by the number of spec names on the goods, not by the
            // details. A goods with one spec name gets the flat list even if its natures have two
            // words.
            return ok(g.getAsJsonArray("norms").size() > 1 ? array(new ArrayList<>(groups.values())) : flat);
        });

        // Adds a spec of a goods to the user's cart (to the count already there), within its stock.
        s.route("Detail/shopCart", r -> {
            // This route takes the user id as "uid", not "user_id".
            String uid = r.str("uid");
            JsonObject d = db.find("goods_details", "goods_detail_id", r.str("goods_detail_id"));
            // A missing or non-numeric num becomes 0 and fails the count check below. A value like
            // "2.7" is cut to 2 by num.
            int num = r.num("num", 0);
            if (db.find("users", "user_id", uid) == null) {
                return fail("请先登录");
            }
            // The chosen detail must belong to the given goods_id. A detail id from another goods
            // is refused.
            if (d == null || !r.str("goods_id").equals(text(d, "goods_id"))) {
                return fail("请选择商品规格");
            }
            if (num < 1) {
                return fail("商品数量不能小于1");
            }
            // The user's existing cart line for this same spec, if there is one.
            JsonObject line = db.where("cart", c -> uid.equals(text(c, "user_id")) && text(d, "goods_detail_id").equals(text(c, "goods_detail_id")))
                    .stream().findFirst().orElse(null);
            // The stock check covers what is already in the cart. With 3 in the cart, 2 more and a
            // stock of 4, the total is 5, the request fails and the cart stays as it was.
            int total = num + (line == null ? 0 : line.get("goods_number").getAsInt());
            if (total > d.get("stock").getAsInt()) {
                return fail("该商品的库存不足");
            }
            // A spec not yet in the cart gets a new line with a fresh rec_id.
            if (line == null) {
                line = new JsonObject();
                line.addProperty("rec_id", db.nextId("cart", "rec_id"));
                line.addProperty("user_id", uid);
                line.addProperty("goods_id", text(d, "goods_id"));
                line.addProperty("goods_detail_id", text(d, "goods_detail_id"));
                db.insert("cart", line);
            }
            // The count is written last, for both a found line and a new one. It holds the total,
            // not the amount added.
            line.addProperty("goods_number", total);
            return answer(200, "添加购物车成功", "");
        });

        // Collects or uncollects a goods.
        s.route("Shop/collgoods", r -> {
            String uid = r.str("user_id");
            String id = r.str("goods_id");
            if (db.find("users", "user_id", uid) == null) {
                return fail("请先登录");
            }
            if (db.find("goods", "goods_id", id) == null) {
                return fail("该商品已下架");
            }
            // This is a toggle like experienceLike. An existing favourite is removed, otherwise
            // one is added.
            if (db.delete("goods_collects", c -> uid.equals(text(c, "user_id")) && id.equals(text(c, "goods_id")))) {
                return answer(200, "已取消收藏", "");
            }
            JsonObject collect = new JsonObject();
            collect.addProperty("user_id", uid);
            collect.addProperty("goods_id", id);
            db.insert("goods_collects", collect);
            return answer(200, "收藏成功", "");
        });

        // Reviews, newest first, a page of 10, with the counts of good, middling and bad ones as tags.
        s.route("Detail/commentAll", r -> {
            // All reviews are loaded so the tag counts cover every one of them. Only 10 per page,
            // by "limit", are sent as rows.
            List<JsonObject> all = comments(db, r.str("goods_id"));
            JsonArray comment = new JsonArray();
            for (JsonObject c : r.page(all, 10)) {
                comment.add(commentRow(db, c));
            }
            JsonArray judeg = new JsonArray();
            String[] names = {"中评", "差评", "好评"};
            // Tags come out in the order good, middling, bad. Each label is names[type - 1]: type
            // 3 uses names[2], type 1 uses names[0] and type 2 uses names[1]. Each label carries
            // its count, for example 好评(4).
            for (int type : new int[] {3, 1, 2}) {
                long n = all.stream().filter(c -> judge(c) == type).count();
                JsonObject tag = new JsonObject();
                tag.addProperty("message", names[type - 1] + "(" + n + ")");
                tag.addProperty("type", type);
                judeg.add(tag);
            }
            JsonObject data = new JsonObject();
            data.add("comment", comment);
            data.add("judeg", judeg);
            return ok(data);
        });

        // ---- coupons ----

        s.route("Shop/couponList", r -> {
            JsonArray out = new JsonArray();
            // shopCoupons returns copies, so adding this user's getcoupon flag leaves the stored
            // coupons unchanged.
            for (JsonObject c : shopCoupons(db, r.str("shop_id"))) {
                c.addProperty("getcoupon", StartApi.owned(db, r.str("user_id"), text(c, "coupon_id")) ? 1 : 0);
                out.add(c);
            }
            return ok(out);
        });

        // The checks run in this order: login, coupon exists, not already owned, some left. Only
        // then is the coupon handed out.
        s.route("Shop/getcoupon", r -> {
            JsonObject coupon = db.find("coupons", "coupon_id", r.str("coupon_id"));
            if (db.find("users", "user_id", r.str("user_id")) == null) {
                return fail("请先登录");
            }
            if (coupon == null) {
                return fail("优惠券不存在");
            }
            if (StartApi.owned(db, r.str("user_id"), r.str("coupon_id"))) {
                return fail("您已领取过该优惠券");
            }
            if (coupon.get("coupon_num").getAsInt() <= 0) {
                return fail("优惠券已领完");
            }
            // coupon_num is how many of this coupon are left to hand out. One is taken off before
            // StartApi.grant gives it to the user.
            coupon.addProperty("coupon_num", coupon.get("coupon_num").getAsInt() - 1);
            StartApi.grant(db, r.str("user_id"), coupon);
            return answer(200, "优惠券领取成功", "");
        });

        // ---- the shop pages ----

        s.route("Shop/shop", r -> {
            JsonObject shop = db.find("shops", "shop_id", r.str("shop_id"));
            if (shop == null) {
                return fail("店铺不存在");
            }
            JsonObject data = shop.deepCopy();
            // Here shop_num and shop_follow are sent as numbers. Detail/Detail and shopdetails
            // send the same figures as strings.
            data.addProperty("shop_num", sales(db, r.str("shop_id")));
            data.addProperty("shop_follow", followers(db, r.str("shop_id")));
            data.addProperty("is_follow", PostApi.follows(db, r.str("user_id"), true, r.str("shop_id")) ? 1 : 0);
            return ok(data);
        });

        s.route("Shop/shopIndex", r -> {
            JsonObject shop = db.find("shops", "shop_id", r.str("shop_id"));
            if (shop == null) {
                return fail("店铺不存在");
            }
            JsonArray coupon = new JsonArray();
            for (JsonObject c : shopCoupons(db, r.str("shop_id"))) {
                // coupon_id is written back as a string value, and then getcoupon is set for this
                // user.
                c.addProperty("coupon_id", text(c, "coupon_id"));
                c.addProperty("getcoupon", StartApi.owned(db, r.str("user_id"), text(c, "coupon_id")) ? 1 : 0);
                coupon.add(c);
            }
            JsonObject data = new JsonObject();
            data.add("coupon", coupon);
            // The shop's shuffling and larger entries are sent as stored.
            data.add("shuffling", shop.get("shuffling"));
            data.add("larger", shop.get("larger"));
            return ok(data);
        });

        // A shop's goods, a page of 10; order = 0 composite, 1 sales, 2 new, 3/4 price down/up, 5 most collected.
        s.route("Shop/allgoods", r -> ok(rows(db, r, db.where("goods", g -> r.str("shop_id").equals(text(g, "shop_id"))), r.num("order", 0))));

        // Searching a shop: type 0 by a word in the title, type 1 by the category id in keyword.
        s.route("Shop/findgoods", r -> ok(rows(db, r, db.where("goods", g -> r.str("shop_id").equals(text(g, "shop_id"))
                && (r.num("type", 0) == 0 ? !r.str("keyword").isEmpty() && text(g, "goods_title").contains(r.str("keyword"))
                : r.str("keyword").equals(text(g, "c_id")))), r.num("category", 0))));

        // The categories a shop's goods are in.
        s.route("Shop/goodsclassify", r -> {
            // Keyed by c_id, so each category appears once, in the order its first goods appears.
            Map<String, JsonObject> out = new LinkedHashMap<>();
            for (JsonObject g : db.where("goods", g -> r.str("shop_id").equals(text(g, "shop_id")))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", text(g, "c_id"));
                row.addProperty("desc", text(category(db, text(g, "c_id")), "c_name"));
                out.putIfAbsent(text(g, "c_id"), row);
            }
            return ok(array(new ArrayList<>(out.values())));
        });

        // A shop's goods grouped by the day they were shelved, newest day first, 10 days a page.
        s.route("Shop/newgoonds", r -> {
            Map<String, JsonArray> days = new LinkedHashMap<>();
            // Sorting newest first (order 2) means the day groups come out newest day first. Goods
            // inside a day are newest first as well.
            for (JsonObject g : sorted(db, db.where("goods", g -> r.str("shop_id").equals(text(g, "shop_id"))), 2)) {
                days.computeIfAbsent(text(g, "goods_time").substring(0, 10), d -> new JsonArray()).add(goodsRow(db, g, r.str("user_id")));
            }
            JsonArray out = new JsonArray();
            // Paging counts days, not goods. For example, limit 1 gives days 11 to 20, however
            // many goods they hold.
            for (Map.Entry<String, JsonArray> day : r.page(new ArrayList<>(days.entrySet()), 10)) {
                JsonObject row = new JsonObject();
                row.addProperty("time", day.getKey());
                row.add("goods", day.getValue());
                out.add(row);
            }
            return ok(out);
        });

        // A shop's posts (post_type 1, post_uid the shop id), newest first, a page of 10.
        s.route("Shop/shoppost", r -> {
            // A shop's posts are the posts with type 1 whose post_uid is this shop's id.
            List<JsonObject> posts = db.where("posts", p -> p.get("post_type").getAsInt() == 1 && r.str("shop_id").equals(text(p, "post_uid")));
            // Newest first, by comparing the post_time strings.
            posts.sort((a, b) -> text(b, "post_time").compareTo(text(a, "post_time")));
            JsonArray out = new JsonArray();
            for (JsonObject p : r.page(posts, 10)) {
                out.add(StartApi.postRow(db, p, r.str("user_id")));
            }
            return ok(out);
        });

        // A shop's record, its figures against the other open shops' average, and what it serves; a closed
        // or unknown shop has no details.
        s.route("Shop/shopdetails", r -> {
            JsonObject shop = db.find("shops", "shop_id", r.str("shop_id"));
            JsonObject data = new JsonObject();
            // An unknown shop, or one whose shop_status is not 1, still answers with code 200. Its
            // data is {"shopdetails": null}, and the null is kept because the server's Gson
            // serialises nulls.
            if (shop == null || shop.get("shop_status").getAsInt() != 1) {
                data.add("shopdetails", null);
                return ok(data);
            }
            String id = text(shop, "shop_id");
            JsonObject details = shop.deepCopy();
            details.addProperty("follow", followers(db, id));
            details.addProperty("shop_num", String.valueOf(sales(db, id)));
            details.addProperty("shop_allgoods", String.valueOf(db.where("goods", g -> id.equals(text(g, "shop_id"))).size()));
            JsonObject post = new JsonObject();
            // Peers are all other shops that have a post record, whatever their status. With no
            // peers the averages are 0.
            List<JsonObject> peers = db.where("shops", o -> !id.equals(text(o, "shop_id")) && o.has("post"));
            // For each figure, new_ holds this shop's value and shop_ holds the peers' mean. For
            // example, peers with service_star 4.0 and 5.0 give shop_service_star 4.5.
            for (String f : new String[] {"buygoods_time", "return_goods", "logistics_star", "service_star"}) {
                post.addProperty("new_" + f, shop.getAsJsonObject("post").get(f).getAsDouble());
                post.addProperty("shop_" + f, peers.stream().mapToDouble(o -> o.getAsJsonObject("post").get(f).getAsDouble()).average().orElse(0));
            }
            JsonArray service = new JsonArray();
            for (JsonElement cid : shop.getAsJsonArray("service_cids")) {
                JsonObject row = new JsonObject();
                row.addProperty("service_cid", cid.getAsInt());
                row.addProperty("classify2_name", text(db.find("exchange_classify", "classify2_id", cid.getAsString()), "classify2_name"));
                service.add(row);
            }
            data.add("shopdetails", details);
            // shop_stars is rounded to a whole star. "4.6" and "4.5" both give 5, and "4.4" gives
            // 4.
            data.addProperty("star", Math.round(Float.parseFloat(text(shop, "shop_stars"))));
            data.add("shop_post", post);
            data.add("service", service);
            return ok(data);
        });
    }

    // ---- goods rows ----

    /** A goods as the lists show it: with its collect count and whether this user collected it. */
    static JsonObject goodsRow(Store db, JsonObject g, String uid) {
        // Works on a deep copy, so the stored goods never get these display fields.
        JsonObject row = g.deepCopy();
        String id = text(g, "goods_id");
        // goods_coll counts every user's collect rows for the goods and is sent as a string. likes
        // and is_collect both carry this user's own flag.
        row.addProperty("goods_coll", String.valueOf(db.where("goods_collects", c -> id.equals(text(c, "goods_id"))).size()));
        int mine = collected(db, id, uid) ? 1 : 0;
        row.addProperty("likes", mine);
        row.addProperty("is_collect", mine);
        row.addProperty("imgs", text(g, "imgs_url"));
        return row;
    }

    /** A page of 10 of the goods in the given order (see sorted), as rows. */
    static JsonArray rows(Store db, BackendServer.Req r, List<JsonObject> goods, int order) {
        JsonArray out = new JsonArray();
        // Sorting happens before paging, so each page continues the chosen order across pages.
        for (JsonObject g : r.page(sorted(db, goods, order), 10)) {
            out.add(goodsRow(db, g, r.str("user_id")));
        }
        return out;
    }

    /** 0 as stored, 1 best selling, 2 newest shelved, 3 dearest, 4 cheapest, 5 most collected first. */
    static List<JsonObject> sorted(Store db, List<JsonObject> goods, int order) {
        // An order outside 0 to 5 falls to the default. For example, a search category of 0 gives
        // order -1, and the goods keep their stored order.
        Comparator<JsonObject> by = switch (order) {
            case 1 -> Comparator.comparingInt((JsonObject g) -> g.get("goods_buy").getAsInt()).reversed();
            case 2 -> Comparator.comparing((JsonObject g) -> text(g, "goods_time")).reversed();
            case 3 -> Comparator.comparingDouble((JsonObject g) -> g.get("goods_nowprice").getAsDouble()).reversed();
            case 4 -> Comparator.comparingDouble((JsonObject g) -> g.get("goods_nowprice").getAsDouble());
            // The collect count is negated so that higher counts sort first.
            case 5 -> Comparator.comparingInt((JsonObject g) -> -db.where("goods_collects", c -> text(g, "goods_id").equals(text(c, "goods_id"))).size());
            // The default comparator treats every pair as equal. List.sort is stable, so the goods
            // keep their input order.
            default -> (a, b) -> 0;
        };
        // Sorting a copy leaves the caller's list in its original order.
        List<JsonObject> out = new ArrayList<>(goods);
        out.sort(by);
        return out;
    }

    static boolean collected(Store db, String goodsId, String uid) {
        // An empty or unknown uid matches only collect rows stored with that same user_id.
        return !db.where("goods_collects", c -> goodsId.equals(text(c, "goods_id")) && uid.equals(text(c, "user_id"))).isEmpty();
    }

    static List<JsonObject> details(Store db, String goodsId) {
        return db.where("goods_details", d -> goodsId.equals(text(d, "goods_id")));
    }

    /** One value of a spec with the stock and prices of the detail behind it (new-user and flash-sale ones too). */
    static JsonObject sizeRow(Store db, JsonObject g, JsonObject d, String value) {
        JsonObject row = new JsonObject();
        // The new-user and flash-sale figures fall back to the detail's own price, and its stock,
        // when the goods has no offer of that kind.
        int stock = d.get("stock").getAsInt();
        JsonObject sale = sale(db, g);
        row.addProperty("norm_size_name", value);
        row.addProperty("goods_detail_id", d.get("goods_detail_id").getAsInt());
        row.addProperty("goods_detail_gid", g.get("goods_id").getAsInt());
        row.addProperty("goods_detail_num", stock);
        row.addProperty("goods_detail_img", text(d, "goods_detail_img"));
        row.addProperty("goods_detail_price", text(d, "goods_detail_price"));
        row.addProperty("goods_price", text(g, "goods_price"));
        row.addProperty("goods_detail_new_price", g.has("activities_price") ? text(g, "activities_price") : text(d, "goods_detail_price"));
        // The new-user count is capped by both stock and what is left of the offer. For example,
        // stock 8, activities_num 10 and activities_usenum 4 give min(8, 6) = 6.
        row.addProperty("goods_detail_new_num", g.has("activities_num")
                ? Math.min(stock, g.get("activities_num").getAsInt() - g.get("activities_usenum").getAsInt()) : stock);
        row.addProperty("goods_detail_seckill_price", sale != null ? text(sale, "seckill_goods_price") : text(d, "goods_detail_price"));
        // The flash-sale count is 0 when no session is running for the goods. Otherwise it is
        // capped by both stock and the sale's remaining count.
        row.addProperty("goods_detail_seckill_num", sale != null
                ? Math.min(stock, sale.get("seckill_goods_num").getAsInt() - sale.get("seckill_goods_soldnum").getAsInt()) : 0);
        return row;
    }

    /** The goods' flash sale in a running session, or null. */
    static JsonObject sale(Store db, JsonObject g) {
        // The first sale entry of the goods whose session is running. A goods in several running
        // sessions uses the first one stored.
        return db.where("seckill_goods", k -> text(g, "goods_id").equals(text(k, "goods_id"))
                && status(db.find("seckill_sessions", "seckill_time_id", text(k, "seckill_time_id"))) == 2).stream().findFirst().orElse(null);
    }

    static boolean newPeople(Store db, String uid) {
        // A user is new when no order carries their id. An unknown or empty id has no orders
        // either, so it counts as new.
        return db.where("orders", o -> uid.equals(text(o, "user_id"))).isEmpty();
    }

    /** The offer this user buys a goods under: its running flash sale (goods_activities 2) or, while the user has no
     *  orders, the new-user offer that the goods itself holds (1); null for none. */
    static JsonObject offer(Store db, JsonObject g, String uid) {
        // Kind 2 gives the running sale, or null when no session is running. Kind 1 gives the
        // goods itself only while the user has no orders. Any other kind gives null.
        int kind = g.get("goods_activities").getAsInt();
        return kind == 2 ? sale(db, g) : kind == 1 && newPeople(db, uid) ? g : null;
    }

    /** What one unit of a spec costs this user: the offer's price, else the spec's. */
    static String price(Store db, JsonObject g, JsonObject d, String uid) {
        JsonObject o = offer(db, g, uid);
        // o == g tests identity. That is how the new-user offer (the goods object itself, priced
        // by activities_price) is told apart from a sale entry (priced by seckill_goods_price).
        return o == null ? text(d, "goods_detail_price") : text(o, o == g ? "activities_price" : "seckill_goods_price");
    }

    // ---- categories, banners, topics ----

    /** The category with this id anywhere in the tree of buy_categories, or null. */
    static JsonObject category(Store db, String cid) {
        // A breadth-first search over the whole tree. Top-level categories are checked before
        // their sub-categories.
        List<JsonElement> open = new ArrayList<>();
        db.table("buy_categories").forEach(open::add);
        while (!open.isEmpty()) {
            JsonObject c = open.remove(0).getAsJsonObject();
            // Ids are compared as strings. The first node found with a matching c_id is returned
            // as the stored object.
            if (c.get("c_id").getAsString().equals(cid)) {
                return c;
            }
            if (c.has("son")) {
                c.getAsJsonArray("son").forEach(open::add);
            }
        }
        return null;
    }

    /** The id of a category and of all categories under it. */
    static List<String> subtree(Store db, String cid) {
        List<String> ids = new ArrayList<>();
        List<JsonObject> open = new ArrayList<>();
        // An unknown cid leaves the search empty, so the result is an empty list and not null.
        if (category(db, cid) != null) {
            open.add(category(db, cid));
        }
        while (!open.isEmpty()) {
            JsonObject c = open.remove(0);
            ids.add(text(c, "c_id"));
            if (c.has("son")) {
                c.getAsJsonArray("son").forEach(e -> open.add(e.getAsJsonObject()));
            }
        }
        return ids;
    }

    /** The banners of a place (and category), stored in the shapes the screens read. */
    static List<JsonObject> banners(Store db, String place, String cid) {
        // A null cid matches banners of any category in this place.
        return db.where("banners", b -> place.equals(text(b, "place")) && (cid == null || cid.equals(text(b, "c_id"))));
    }

    /** The goods a topic shows, in the order of its picture rows. */
    static List<JsonObject> subjectGoods(Store db, JsonObject subject) {
        List<JsonObject> out = new ArrayList<>();
        // son is a list of picture rows, and each row is an array of pictures carrying a goods_id.
        for (JsonElement line : subject.getAsJsonArray("son")) {
            for (JsonElement img : line.getAsJsonArray()) {
                JsonObject g = db.find("goods", "goods_id", text(img.getAsJsonObject(), "goods_id"));
                // Goods that no longer exist are skipped. A goods shown in several pictures is
                // kept once, at its first place.
                if (g != null && !out.contains(g)) {
                    out.add(g);
                }
            }
        }
        return out;
    }

    // ---- flash sales ----

    /** The start or end of a session: the given hours after the current hour began. */
    static LocalDateTime at(JsonObject session, String field) {
        // Offsets count from the start of the current hour. At 14:35, start_hours -1 gives 13:00
        // and end_hours 2 gives 16:00. Negative offsets give past times, so session times move
        // along with the clock.
        return LocalDateTime.now().truncatedTo(ChronoUnit.HOURS).plusHours(session.get(field).getAsInt());
    }

    /** 1 ended, 2 running, 3 not started. */
    static int status(JsonObject session) {
        LocalDateTime now = LocalDateTime.now();
        // At 14:35 with the session above the status is 2, running. At exactly the start time a
        // session counts as running, and at exactly the end time it counts as ended.
        return now.isBefore(at(session, "start_hours")) ? 3 : now.isBefore(at(session, "end_hours")) ? 2 : 1;
    }

    static List<JsonObject> reminds(Store db, String uid, String sessionId, String goodsId) {
        // All reminders of one user for one goods in one session. The remind route allows at most
        // one.
        return db.where("seckill_reminds", m -> uid.equals(text(m, "user_id")) && sessionId.equals(text(m, "seckill_time_id"))
                && goodsId.equals(text(m, "goods_id")));
    }

    /** A flash-sale goods: the goods with its sale price, count, sold count and the sold share. */
    static JsonObject seckillRow(Store db, JsonObject k) {
        JsonObject row = db.find("goods", "goods_id", text(k, "goods_id")).deepCopy();
        row.addProperty("seckill_goods_gid", text(k, "goods_id"));
        row.addProperty("seckill_goods_price", text(k, "seckill_goods_price"));
        row.addProperty("seckill_goods_num", k.get("seckill_goods_num").getAsInt());
        row.addProperty("seckill_goods_soldnum", k.get("seckill_goods_soldnum").getAsInt());
        // The sold share is a whole percent, cut down. For example, 7 sold of 20 gives 700/20 =
        // "35%". A seckill_goods_num of 0 throws ArithmeticException, which serve answers with a
        // 500.
        row.addProperty("ratio", k.get("seckill_goods_soldnum").getAsInt() * 100 / k.get("seckill_goods_num").getAsInt() + "%");
        return row;
    }

    // ---- tryouts, reviews, shops ----

    /** A tryout with its author, brand and whether this user liked it (like is that flag). */
    static JsonObject experienceRow(Store db, JsonObject e, String uid) {
        // The tryout is copied, then given its author's name, avatar and city and its brand name.
        // like is 1 when this user has liked it.
        JsonObject row = e.deepCopy();
        JsonObject author = db.find("users", "user_id", text(e, "user_id"));
        row.addProperty("user_name", text(author, "user_name"));
        row.addProperty("user_head", text(author, "user_head"));
        row.addProperty("user_city", text(author, "user_city"));
        row.addProperty("brand_name", text(db.find("brands", "bid", text(e, "bid")), "brand_name"));
        row.addProperty("like", db.where("experience_likes", l -> uid.equals(text(l, "user_id"))
                && text(e, "experience_id").equals(text(l, "experience_id"))).isEmpty() ? 0 : 1);
        return row;
    }

    /** A goods' reviews, newest first. */
    static List<JsonObject> comments(Store db, String goodsId) {
        // Newest first, by comparing the buygoods_time strings.
        List<JsonObject> all = db.where("goods_comments", c -> goodsId.equals(text(c, "goods_id")));
        all.sort((a, b) -> text(b, "buygoods_time").compareTo(text(a, "buygoods_time")));
        return all;
    }

    static JsonObject commentRow(Store db, JsonObject c) {
        // The shop's reply text goes under mjly.buygoods_reply_desc. Each stored picture path is
        // wrapped as an object of the form {"imgs_url": path}.
        JsonObject row = c.deepCopy();
        JsonObject user = db.find("users", "user_id", text(c, "user_id"));
        row.addProperty("user_name", text(user, "user_name"));
        row.addProperty("user_head", text(user, "user_head"));
        JsonObject reply = new JsonObject();
        reply.addProperty("buygoods_reply_desc", text(c, "reply"));
        row.add("mjly", reply);
        JsonArray imgs = new JsonArray();
        for (JsonElement img : c.getAsJsonArray("imgs")) {
            JsonObject o = new JsonObject();
            o.add("imgs_url", img);
            imgs.add(o);
        }
        row.add("imgs_url", imgs);
        return row;
    }

    /** 3 good (4 or 5 stars), 1 middling (3), 2 bad (1 or 2). */
    static int judge(JsonObject c) {
        // Grades of 4 and above are good (3), a grade of 3 is middling (1), and anything lower, 0
        // included, is bad (2).
        int grade = c.get("grade").getAsInt();
        return grade >= 4 ? 3 : grade == 3 ? 1 : 2;
    }

    static List<JsonObject> shopCoupons(Store db, String shopId) {
        List<JsonObject> out = new ArrayList<>();
        // Only coupons of kind "shop" for this shop are included. They are deep-copied so callers
        // can add per-user flags.
        for (JsonObject c : db.where("coupons", c -> "shop".equals(text(c, "kind")) && shopId.equals(text(c, "shop_id")))) {
            out.add(c.deepCopy());
        }
        return out;
    }

    static int followers(Store db, String shopId) {
        // Counts every follow row for the shop, so each row counts as one follower.
        return db.where("shop_follows", f -> shopId.equals(text(f, "shop_id"))).size();
    }

    /** A shop's sales: the figure kept on the shop, as the buy home's and the favourites' lists show it. */
    static int sales(Store db, String shopId) {
        // A shop with no shop_sales value counts 0. A value that is not a whole number throws, and
        // serve answers with a 500.
        String n = text(db.find("shops", "shop_id", shopId), "shop_sales");
        return n == null ? 0 : Integer.parseInt(n);
    }

    /** Keeps an uploaded base64 picture under the path and returns the path. */
    static String image(Store db, String path, String base64) {
        // The MIME decoder accepts base64 that contains line breaks. The bytes are kept in the
        // Store's images map under path, and the path is returned for the record.
        db.images.put(path, Base64.getMimeDecoder().decode(base64));
        return path;
    }
}
