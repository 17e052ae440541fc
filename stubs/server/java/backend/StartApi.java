/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the app's start (session check, home
 * coupon pop-ups) and of the first screen of each of the five tabs.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

class StartApi {

    static void register(BackendServer s) {
        Store db = s.store;

        // Session check: a user the server no longer knows is logged out by the app.
        s.route("Login/isLogin", r -> db.find("users", "user_id", r.str("user_id")) != null
                ? ok("") : fail("登录已失效，请重新登录"));

        // The new-user coupon is handed out once: its amount the first time, -1 after.
        s.route("Buy/newcoupon", r -> {
            JsonObject user = db.find("users", "user_id", r.str("user_id"));
            JsonObject data = new JsonObject();
            data.addProperty("coupon_min", -1);
            JsonObject coupon = db.find("coupons", "kind", "new");
            if (user != null && coupon != null && user.get("new_coupon").getAsBoolean()) {
                user.addProperty("new_coupon", false);
                grant(db, r.str("user_id"), coupon);
                data.addProperty("coupon_min", Integer.parseInt(text(coupon, "coupon_min")));
            }
            return ok(data);
        });

        // The home pop-up: a running promotion, else the coupons a user can still take.
        s.route("Buy/coupon", r -> {
            JsonObject data = new JsonObject();
            JsonElement extend = db.table("settings").get(0).getAsJsonObject().get("coupon_extend");
            data.add("coupon_extend", extend);
            JsonArray list = new JsonArray();
            for (JsonObject c : db.where("coupons", c -> "home".equals(text(c, "kind")))) {
                JsonObject row = c.deepCopy();
                row.addProperty("getcoupon", owned(db, r.str("user_id"), text(c, "coupon_id")) ? 1 : 0);
                list.add(row);
            }
            data.add("coupon", list);
            return ok(data);
        });

        s.route("Exchangebuy/newClassify", r -> ok(db.table("exchange_classify")));

        // Exchange items on the shelf, in the given city (all cities when none is known), a page of 10.
        s.route("Exchange/exchange", r -> {
            String city = r.str("city");
            List<JsonObject> items = db.where("exchanges", e -> "0".equals(text(e, "exchange_status"))
                    && (city.isEmpty() || city.equals(text(e, "city"))));
            JsonArray out = new JsonArray();
            for (JsonObject e : r.page(items, 10)) {
                out.add(exchangeRow(db, e, r.str("user_id")));
            }
            return ok(out);
        });

        s.route("BuySearch/listBuy", r -> ok(db.table("buy_categories")));
        s.route("Buy/groom", r -> ok(db.table("grooms")));

        s.route("Buy/buy", r -> {
            JsonObject data = new JsonObject();
            data.add("carousel", db.table("carousels"));
            data.add("brand", array(db.where("shops", o -> o.get("brand_day").getAsBoolean())));
            data.add("shopExperience", db.table("experiences"));
            data.add("subject", db.table("subjects"));
            data.add("hot", array(db.where("shops", o -> o.get("hot").getAsBoolean())));
            return ok(data);
        });

        // "Guess you like": goods a page of 10, with their collect count and whether this user collected them.
        s.route("Buy/like", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : r.page(db.where("goods", g -> true), 10)) {
                JsonObject row = g.deepCopy();
                String id = text(g, "goods_id");
                row.addProperty("goods_coll", String.valueOf(db.where("goods_collects", c -> id.equals(text(c, "goods_id"))).size()));
                row.addProperty("likes", db.where("goods_collects", c -> id.equals(text(c, "goods_id"))
                        && r.str("user_id").equals(text(c, "user_id"))).isEmpty() ? 0 : 1);
                out.add(row);
            }
            return ok(out);
        });

        s.route("Post/purserule", r -> {
            JsonObject data = new JsonObject();
            data.add("purserule_desc", db.table("settings").get(0).getAsJsonObject().get("purserule_desc"));
            return ok(data);
        });

        // The community feed, newest first, a page of 10: type 0 every post, type 1 the buyer shows (post_type 0).
        s.route("Post/post", r -> {
            List<JsonObject> posts = db.where("posts", p -> r.num("type", 0) == 0 || p.get("post_type").getAsInt() == 0);
            posts.sort((a, b) -> text(b, "post_time").compareTo(text(a, "post_time")));
            JsonArray out = new JsonArray();
            for (JsonObject p : r.page(posts, 10)) {
                out.add(postRow(db, p, r.str("user_id")));
            }
            return ok(out);
        });

        // The cart, one group per shop.
        s.route("Shopcart/ShopCartList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject shop : db.where("shops", o -> true)) {
                JsonArray son = new JsonArray();
                for (JsonObject c : db.where("cart", c -> r.str("user_id").equals(text(c, "user_id")))) {
                    JsonObject goods = db.find("goods", "goods_id", text(c, "goods_id"));
                    if (goods == null || !text(shop, "shop_id").equals(text(goods, "shop_id"))) {
                        continue;
                    }
                    JsonObject detail = db.find("goods_details", "goods_detail_id", text(c, "goods_detail_id"));
                    JsonObject row = new JsonObject();
                    row.addProperty("rec_id", text(c, "rec_id"));
                    row.addProperty("shop_id", Integer.parseInt(text(shop, "shop_id")));
                    row.addProperty("goods_id", Integer.parseInt(text(goods, "goods_id")));
                    row.addProperty("goods_name", text(goods, "goods_title"));
                    row.addProperty("goods_number", c.get("goods_number").getAsInt());
                    row.addProperty("goods_price", BuyApi.price(db, goods, detail, r.str("user_id")));
                    row.addProperty("goods_detail_price", text(goods, "goods_price"));
                    row.addProperty("goods_detail_img", text(detail, "goods_detail_img"));
                    row.addProperty("cart_nature", text(detail, "nature"));
                    row.addProperty("goods_detail_id", text(detail, "goods_detail_id"));
                    son.add(row);
                }
                if (son.size() > 0) {
                    JsonObject group = new JsonObject();
                    group.addProperty("shop_name", text(shop, "shop_name"));
                    group.add("son", son);
                    out.add(group);
                }
            }
            return ok(out);
        });

        // The user's own page: profile and counts of follows, fans, collections and likes received.
        s.route("Mycenter/myCenter", r -> {
            JsonObject data = center(db, r.str("user_id"));
            return data == null ? fail("用户不存在") : ok(data);
        });
    }

    /** A user's profile with counts of follows, fans, collections and likes received; null if unknown. */
    static JsonObject center(Store db, String uid) {
        JsonObject user = db.find("users", "user_id", uid);
        if (user == null) {
            return null;
        }
        JsonObject data = user.deepCopy();
        data.remove("user_pwd");
        data.remove("user_setpaypwd");
        data.addProperty("follow_count", String.valueOf(db.where("follows", f -> uid.equals(text(f, "user_id"))).size()));
        data.addProperty("follow", String.valueOf(db.where("follows", f -> uid.equals(text(f, "follow_id"))).size()));
        data.addProperty("collect", String.valueOf(db.where("goods_collects", c -> uid.equals(text(c, "user_id"))).size()
                + db.where("post_collects", c -> uid.equals(text(c, "user_id"))).size()));
        int likes = 0;
        for (JsonObject e : db.where("exchanges", e -> uid.equals(text(e, "user_id")))) {
            likes += db.where("exchange_likes", l -> text(e, "exchange_id").equals(text(l, "exchange_id"))).size();
        }
        for (JsonObject p : db.where("posts", p -> p.get("post_type").getAsInt() != 1 && uid.equals(text(p, "post_uid")))) {
            likes += db.where("post_likes", l -> text(p, "post_id").equals(text(l, "post_id"))).size();
        }
        data.addProperty("like", String.valueOf(likes));
        return data;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    static boolean owned(Store db, String uid, String couponId) {
        return !db.where("user_coupons", c -> uid.equals(text(c, "user_id")) && couponId.equals(text(c, "coupon_id"))).isEmpty();
    }

    static void grant(Store db, String uid, JsonObject coupon) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", uid);
        row.addProperty("coupon_id", text(coupon, "coupon_id"));
        row.addProperty("status", 0);
        db.insert("user_coupons", row);
    }

    /** An exchange item as the lists show it: with its owner, like count and whether this user liked it. */
    static JsonObject exchangeRow(Store db, JsonObject e, String uid) {
        JsonObject row = e.deepCopy();
        JsonObject owner = db.find("users", "user_id", text(e, "user_id"));
        row.addProperty("user_name", text(owner, "user_name"));
        row.addProperty("user_head", text(owner, "user_head"));
        String id = text(e, "exchange_id");
        List<JsonObject> likes = db.where("exchange_likes", l -> id.equals(text(l, "exchange_id")));
        row.addProperty("exchange_like", String.valueOf(likes.size()));
        row.addProperty("like", likes.stream().anyMatch(l -> uid.equals(text(l, "user_id"))) ? 1 : 0);
        return row;
    }

    /** A post as the feed shows it: author (a shop on a shop's post, type 1), counts, and whether this user follows, liked and collected it. */
    static JsonObject postRow(Store db, JsonObject p, String uid) {
        JsonObject row = p.deepCopy();
        String id = text(p, "post_id");
        boolean shop = p.get("post_type").getAsInt() == 1;
        JsonObject author = shop ? db.find("shops", "shop_id", text(p, "post_uid")) : db.find("users", "user_id", text(p, "post_uid"));
        row.addProperty("name", text(author, shop ? "shop_name" : "user_name"));
        row.addProperty("head", text(author, shop ? "shop_head" : "user_head"));
        List<JsonObject> likes = db.where("post_likes", l -> id.equals(text(l, "post_id")));
        List<JsonObject> collects = db.where("post_collects", l -> id.equals(text(l, "post_id")));
        row.addProperty("post_like_count", likes.size());
        row.addProperty("post_collect_count", collects.size());
        row.addProperty("post_comm_count", String.valueOf(db.where("exchange_comments", c -> id.equals(text(c, "post_id"))).size()));
        row.addProperty("like", likes.stream().anyMatch(l -> uid.equals(text(l, "user_id"))) ? 1 : 0);
        row.addProperty("collect", collects.stream().anyMatch(l -> uid.equals(text(l, "user_id"))) ? 1 : 0);
        row.addProperty("follow", PostApi.follows(db, uid, shop, text(p, "post_uid")) ? 1 : 0);
        return row;
    }
}
