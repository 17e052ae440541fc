/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the community (posts and their feeds,
 * likes, favourites, comments, publishing, drafts, a user's home, finding friends).
 * Posts are kept in "posts" (post_type 0 buyer show with a linked goods, 1 a shop's post whose post_uid is
 * the shop id, 2 a plain post), drafts in "drafts" (ids shared with posts), comments on posts and exchange
 * items in "exchange_comments" (with post_id or exchange_id; replies and likes are in "exchange_replies" and
 * "exchange_comment_likes", written by Exchange/addreply and Exchange/commentlike); the goods a user can link
 * are the items of their goods orders (see OrderApi). A post's imgs are its photos (goods_id null) plus, on a buyer show, one record
 * of the linked goods.
 */
package backend;

import static backend.BackendServer.answer;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.StartApi.array;
import static backend.StartApi.postRow;
import static backend.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class PostApi {

    /** Posts by users within this distance (km) count as near. */
    private static final double NEAR_KM = 50;

    static void register(BackendServer s) {
        Store db = s.store;

        s.route("Post/followbuyers", r -> feed(db, r, p -> p.get("post_type").getAsInt() != 1
                && follows(db, r.str("user_id"), false, text(p, "post_uid")), NEWEST));
        s.route("Post/followshop", r -> feed(db, r, p -> p.get("post_type").getAsInt() == 1
                && follows(db, r.str("user_id"), true, text(p, "post_uid")), NEWEST));
        // Find friends: posts of people I don't follow yet, most liked first; of my fans; of people near me.
        s.route("Myfollow/recommended", r -> feed(db, r, p -> byOther(p, r.str("user_id"))
                && !follows(db, r.str("user_id"), false, text(p, "post_uid")), Comparator.comparingInt((JsonObject p) ->
                -db.where("post_likes", l -> text(p, "post_id").equals(text(l, "post_id"))).size()).thenComparing(NEWEST)));
        s.route("myfollow/fansrecommend", r -> feed(db, r, p -> byOther(p, r.str("user_id"))
                && follows(db, text(p, "post_uid"), false, r.str("user_id")), NEWEST));
        s.route("Myfollow/near", r -> feed(db, r, p -> byOther(p, r.str("user_id"))
                && distance(db.find("users", "user_id", text(p, "post_uid")), r) <= NEAR_KM, NEWEST));

        s.route("Post/postdetails", r -> {
            JsonObject p = db.find("posts", "post_id", r.str("post_id"));
            return p == null ? fail("动态不存在") : ok(postRow(db, p, r.str("user_id")));
        });

        s.route("Post/postlike", r -> toggle(db, "post_likes", r.str("user_id"), r.str("like_pid")));
        s.route("Post/postcoll", r -> toggle(db, "post_collects", r.str("user_id"), r.str("pid")));

        s.route("Post/allcomment", r -> comments(db, r, "post_id", r.str("post_id")));
        s.route("exchange/commentdetails", r -> comments(db, r, "exchange_id", r.str("exchange_id")));

        s.route("Post/postcomment", r -> {
            JsonObject user = db.find("users", "user_id", r.str("user_id"));
            if (r.str("comment_desc").isEmpty()) {
                return fail("还是说点啥吧！");
            }
            JsonObject post = db.find("posts", "post_id", r.str("post_id"));
            if (user == null || post == null) {
                return fail(user == null ? "请先登录" : "动态不存在");
            }
            JsonObject c = new JsonObject();
            c.addProperty("comment_id", db.nextId("exchange_comments", "comment_id"));
            c.addProperty("post_id", r.str("post_id"));
            c.addProperty("user_id", r.str("user_id"));
            c.addProperty("comment_desc", r.str("comment_desc"));
            c.addProperty("comment_time", now());
            JsonObject data = db.insert("exchange_comments", c).deepCopy();
            if (post.get("post_type").getAsInt() != 1) {   // a shop's post has no user to tell
                ExorderApi.commentNews(db, text(post, "post_uid"), r.str("user_id"), 0, r.str("post_id"), r.str("comment_desc"));
            }
            data.addProperty("user_name", text(user, "user_name"));
            data.addProperty("user_head", text(user, "user_head"));
            return ok(data);
        });

        // The goods this user bought and got (the items of their orders to review or done), to link one to a post.
        s.route("Post/showgoods", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : db.where("orders", o -> r.str("user_id").equals(text(o, "user_id"))
                    && ("3".equals(text(o, "order_status")) || "4".equals(text(o, "order_status"))))) {
                o.getAsJsonArray("goods").forEach(out::add);
            }
            return ok(out);
        });

        // Publishing: text and at least one picture; with a linked goods the post is a buyer show.
        s.route("iosRelease/post", r -> {
            String check = checkPost(db, r.str("user_id"), r.str("post_desc"), !r.str("imgs").isEmpty());
            if (check != null) {
                return fail(check);
            }
            JsonObject p = newPost(db, r);
            p.add("imgs", pictures(db, text(p, "post_id"), r.str("imgs"), new JsonArray()));
            linkGoods(db, p, r.str("post_gid"));
            db.insert("posts", p);
            return answer(200, "发布成功", "");
        });

        // A draft keeps whatever was written, pictures optional.
        s.route("iosRelease/draft", r -> {
            if (db.find("users", "user_id", r.str("user_id")) == null) {
                return fail("请先登录");
            }
            JsonObject d = newPost(db, r);
            d.add("imgs", pictures(db, text(d, "post_id"), r.str("imgs"), new JsonArray()));
            linkGoods(db, d, r.str("post_gid"));
            db.insert("drafts", d);
            return answer(200, "保存成功", "");
        });

        s.route("Personal/postdraft", r -> {
            List<JsonObject> drafts = db.where("drafts", d -> r.str("user_id").equals(text(d, "post_uid")));
            drafts.sort(NEWEST);
            return ok(array(drafts));
        });

        s.route("Post/draftdetails", r -> {
            JsonObject d = db.find("drafts", "post_id", r.str("post_id"));
            return d == null || !r.str("user_id").equals(text(d, "post_uid")) ? fail("草稿不存在") : ok(d);
        });

        // Publishes a draft: drops the photos in delImgs, adds the new ones, keeps the linked goods unless another
        // is chosen, moves it to the posts.
        s.route("iosRelease/postRelease", r -> {
            JsonObject d = db.find("drafts", "post_id", r.str("post_id"));
            if (d == null) {
                return fail("草稿不存在");
            }
            List<String> del = Arrays.asList(r.str("delImgs").split(","));
            JsonArray kept = new JsonArray();
            d.getAsJsonArray("imgs").forEach(i -> {
                if (!del.contains(text(i.getAsJsonObject(), "imgs_id")) || text(i.getAsJsonObject(), "goods_id") != null) {
                    kept.add(i);
                }
            });
            String check = checkPost(db, text(d, "post_uid"), r.str("post_desc"),
                    !r.str("imgs").isEmpty() || photos(kept).size() > 0);
            if (check != null) {
                return fail(check);
            }
            JsonObject p = d.deepCopy();
            p.addProperty("post_desc", r.str("post_desc"));
            p.addProperty("post_time", now());
            p.add("imgs", pictures(db, text(d, "post_id"), r.str("imgs"), kept));
            linkGoods(db, p, r.str("post_gid"));
            db.delete("drafts", o -> o == d);
            db.insert("posts", p);
            return answer(200, "发布成功", "");
        });

        // Deletes a draft or a post (with its likes, favourites and comments).
        s.route("Personal/deldraft", r -> {
            String id = r.str("post_id");
            boolean gone = db.delete("drafts", d -> id.equals(text(d, "post_id")))
                    | db.delete("posts", p -> id.equals(text(p, "post_id")));
            if (!gone) {
                return fail("删除失败");
            }
            for (String t : new String[] {"post_likes", "post_collects", "exchange_comments"}) {
                db.delete(t, o -> id.equals(text(o, "post_id")));
            }
            return answer(200, "删除成功", "");
        });

        // A user's own posts (not a shop's), newest first, a page of 10, with the first photo and the counts.
        s.route("Mycenter/loadpost", r -> {
            List<JsonObject> posts = db.where("posts", p -> p.get("post_type").getAsInt() != 1
                    && r.str("user_id").equals(text(p, "post_uid")));
            posts.sort(NEWEST);
            JsonArray out = new JsonArray();
            for (JsonObject p : r.page(posts, 10)) {
                JsonObject full = postRow(db, p, r.str("user_id"));
                JsonObject row = new JsonObject();
                for (String f : new String[] {"post_id", "post_desc", "post_like_count", "post_collect_count", "post_comm_count"}) {
                    row.addProperty(f, text(full, f));
                }
                row.addProperty("imgs", p.getAsJsonArray("imgs").size() == 0 ? ""
                        : text(p.getAsJsonArray("imgs").get(0).getAsJsonObject(), "imgs_url"));
                out.add(row);
            }
            return ok(out);
        });

        s.route("Mycenter/otherHome", r -> {
            JsonObject data = StartApi.center(db, r.str("hisId"));
            if (data == null) {
                return fail("用户不存在");
            }
            data.addProperty("isfollow", follows(db, r.str("user_id"), false, r.str("hisId")) ? 1 : 0);
            return ok(data);
        });

        // Another user's exchange items on the shelf, a page of 10, with like and comment counts.
        s.route("Exorder/otherexchange", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject e : r.page(db.where("exchanges", e -> "0".equals(text(e, "exchange_status"))
                    && r.str("user_id").equals(text(e, "user_id"))), 10)) {
                String id = text(e, "exchange_id");
                JsonObject row = e.deepCopy();
                row.addProperty("exchange_city", e.has("exchange_city") ? text(e, "exchange_city") : text(e, "city"));
                row.addProperty("exchange_price", e.has("exchange_price") ? text(e, "exchange_price") : text(e, "price"));
                row.addProperty("exchange_like", String.valueOf(db.where("exchange_likes", l -> id.equals(text(l, "exchange_id"))).size()));
                row.addProperty("exchange_num", String.valueOf(db.where("exchange_comments", c -> id.equals(text(c, "exchange_id"))).size()));
                out.add(row);
            }
            return ok(out);
        });

        // Searches the users I follow by name.
        s.route("Search/followlook", r -> {
            if (r.str("word").isEmpty()) {
                return fail("请输入搜索内容");
            }
            JsonArray out = new JsonArray();
            for (JsonObject u : db.where("users", u -> text(u, "user_name").contains(r.str("word"))
                    && follows(db, r.str("user_id"), false, text(u, "user_id")))) {
                JsonObject row = new JsonObject();
                for (String f : new String[] {"user_id", "user_name", "user_head", "user_signature"}) {
                    row.addProperty(f, text(u, f));
                }
                row.addProperty("follow", 1);
                out.add(row);
            }
            return ok(out);
        });
    }

    private static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject p) -> text(p, "post_time")).reversed();

    /** Whether a user follows a user (kept in "follows") or a shop (kept in "shop_follows"). */
    static boolean follows(Store db, String uid, boolean shop, String id) {
        return !db.where(shop ? "shop_follows" : "follows", f -> uid.equals(text(f, "user_id"))
                && id.equals(text(f, shop ? "shop_id" : "follow_id"))).isEmpty();
    }

    /** The posts that pass, in the given order, a page of 10, as the feeds show them. */
    private static JsonObject feed(Store db, BackendServer.Req r, Predicate<JsonObject> test, Comparator<JsonObject> order) {
        List<JsonObject> posts = db.where("posts", test);
        posts.sort(order);
        JsonArray out = new JsonArray();
        for (JsonObject p : r.page(posts, 10)) {
            out.add(postRow(db, p, r.str("user_id")));
        }
        return ok(out);
    }

    private static boolean byOther(JsonObject p, String uid) {
        return p.get("post_type").getAsInt() != 1 && !uid.equals(text(p, "post_uid"));
    }

    /** Distance in km between a user's place and the one asked about (myLat, myLng); infinite if unknown. */
    private static double distance(JsonObject user, BackendServer.Req r) {
        if (user == null || !user.has("user_lat")) {
            return Double.POSITIVE_INFINITY;
        }
        double lat1 = Math.toRadians(user.get("user_lat").getAsDouble());
        double lat2 = Math.toRadians(Double.parseDouble(r.str("myLat").isEmpty() ? "0" : r.str("myLat")));
        double dLng = Math.toRadians(user.get("user_lng").getAsDouble() - Double.parseDouble(r.str("myLng").isEmpty() ? "0" : r.str("myLng")));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    /** Adds or removes a user's like/favourite of a post. */
    private static JsonObject toggle(Store db, String table, String uid, String postId) {
        if (db.find("users", "user_id", uid) == null || db.find("posts", "post_id", postId) == null) {
            return fail("操作失败");
        }
        if (db.delete(table, o -> uid.equals(text(o, "user_id")) && postId.equals(text(o, "post_id")))) {
            return answer(200, "取消成功", "");
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", uid);
        row.addProperty("post_id", postId);
        db.insert(table, row);
        return answer(200, "添加成功", "");
    }

    /** The comments on a post or exchange item, newest first, a page of 10, with author, likes and replies. */
    private static JsonObject comments(Store db, BackendServer.Req r, String field, String id) {
        List<JsonObject> list = db.where("exchange_comments", c -> id.equals(text(c, field)));
        list.sort(Comparator.comparing((JsonObject c) -> text(c, "comment_time")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject c : r.page(list, 10)) {
            String cid = text(c, "comment_id");
            JsonObject row = withUser(db, c);
            List<JsonObject> likes = db.where("exchange_comment_likes", l -> cid.equals(text(l, "comment_id")));
            row.addProperty("comment_like", String.valueOf(likes.size()));
            row.addProperty("like", likes.stream().anyMatch(l -> r.str("user_id").equals(text(l, "user_id"))) ? 1 : 0);
            JsonArray replies = new JsonArray();
            db.where("exchange_replies", p -> cid.equals(text(p, "comment_id"))).forEach(p -> replies.add(withUser(db, p)));
            row.add("reply", replies);
            out.add(row);
        }
        return ok(out);
    }

    private static JsonObject withUser(Store db, JsonObject o) {
        JsonObject row = o.deepCopy();
        JsonObject user = db.find("users", "user_id", text(o, "user_id"));
        row.addProperty("user_name", text(user, "user_name"));
        row.addProperty("user_head", text(user, "user_head"));
        return row;
    }

    /** What is wrong with a post to publish, or null. */
    private static String checkPost(Store db, String uid, String desc, boolean pictures) {
        if (db.find("users", "user_id", uid) == null) {
            return "请先登录";
        }
        if (!pictures) {
            return "请选择最少一张图片";
        }
        return desc.isEmpty() ? "请输入内容" : null;
    }

    /** A new post or draft of the request's user and text, with an id shared by posts and drafts. */
    private static JsonObject newPost(Store db, BackendServer.Req r) {
        JsonObject p = new JsonObject();
        p.addProperty("post_id", String.valueOf(Math.max(Long.parseLong(db.nextId("posts", "post_id")),
                Long.parseLong(db.nextId("drafts", "post_id")))));
        p.addProperty("post_uid", r.str("user_id"));
        p.addProperty("post_desc", r.str("post_desc"));
        p.addProperty("post_time", now());
        return p;
    }

    /** Adds the pictures sent (base64 JPEGs joined with ",") to the given records, kept as Uploads/post/<post>_<img>.jpg. */
    private static JsonArray pictures(Store db, String postId, String base64, JsonArray imgs) {
        long next = nextImgId(db, imgs);
        for (String one : base64.split(",")) {
            if (one.isEmpty()) {
                continue;
            }
            String url = "Uploads/post/" + postId + "_" + next + ".jpg";
            db.images.put(url.toLowerCase(), Base64.getMimeDecoder().decode(one));
            imgs.add(img(String.valueOf(next++), url, null));
        }
        return imgs;
    }

    /** Replaces the linked goods (the record with a goods_id) by the given one; the post is a buyer show with one, else plain. */
    private static void linkGoods(Store db, JsonObject p, String goodsId) {
        JsonArray imgs = p.getAsJsonArray("imgs");
        JsonObject goods = db.find("goods", "goods_id", goodsId);
        if (goods != null) {
            JsonArray photos = photos(imgs);
            photos.add(img(String.valueOf(nextImgId(db, imgs)), text(goods, "imgs_url"), goods));
            p.add("imgs", imgs = photos);
        }
        p.addProperty("post_type", photos(imgs).size() < imgs.size() ? 0 : 2);
    }

    /** The photos among a post's picture records (not the linked goods). */
    private static JsonArray photos(JsonArray imgs) {
        JsonArray out = new JsonArray();
        imgs.forEach(i -> {
            if (text(i.getAsJsonObject(), "goods_id") == null) {
                out.add(i);
            }
        });
        return out;
    }

    private static JsonObject img(String id, String url, JsonObject goods) {
        JsonObject img = new JsonObject();
        img.addProperty("imgs_id", id);
        img.addProperty("imgs_url", url);
        for (String f : goods == null ? new String[0] : new String[] {"goods_id", "goods_nowprice", "goods_title"}) {
            img.add(f, goods.get(f));
        }
        return img;
    }

    /** The next free picture id over all posts, drafts and the given records. */
    private static long nextImgId(Store db, JsonArray imgs) {
        long max = 0;
        for (JsonElement i : imgs) {
            max = Math.max(max, Long.parseLong(text(i.getAsJsonObject(), "imgs_id")));
        }
        for (String t : new String[] {"posts", "drafts"}) {
            for (JsonObject p : db.where(t, o -> true)) {
                for (JsonElement i : p.getAsJsonArray("imgs")) {
                    max = Math.max(max, Long.parseLong(text(i.getAsJsonObject(), "imgs_id")));
                }
            }
        }
        return max + 1;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
