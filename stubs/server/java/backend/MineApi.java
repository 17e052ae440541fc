/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the Mine tab and its screens: the
 * profile and its edits, shipping addresses, pay and login passwords, settings, bound accounts, likes, fans,
 * follows, favourites, browsing history, my exchange items, help and feedback, the settle-in application and
 * the contacts who use the app.
 * Tables: addresses (address_id, user_id, address_name, address_phone, address_address, address_desc,
 * address_status 1 = the user's default), shop_follows (user_id, shop_id), exchange_collects (user_id,
 * exchange_id), tracks (user_id, goods_id, track_time), problems (idea_type, problem_title, problem_desc),
 * ideas, checks, and third_logins (type 0 QQ / 1 WeChat / 2 Weibo, openid, nickname, user_id).
 */
package backend;

import static backend.BackendServer.answer;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class MineApi {

    static void register(BackendServer s) {
        Store db = s.store;

        // ---- profile ----

        s.route("Center/center", r -> {
            JsonObject user = db.find("users", "user_id", r.str("user_id"));
            if (user == null) {
                return fail("用户不存在");
            }
            JsonObject data = new JsonObject();
            for (String f : new String[] {"user_name", "user_head", "user_birthday", "user_city", "user_sex", "user_phone", "user_signature"}) {
                data.addProperty(f, text(user, f));
            }
            data.addProperty("user_setpaypwd", text(user, "is_setpaypwd")); // a flag: "0" none set yet
            return ok(data);
        });

        // The picture comes as base64 and is kept as Uploads/head/<uid>.jpg.
        s.route("Center/alterhead", r -> {
            JsonObject user = db.find("users", "user_id", r.str("user_id"));
            byte[] img = decode(r.str("user_head"));
            if (user == null || img == null) {
                return fail("头像上传失败");
            }
            String path = "Uploads/head/" + r.str("user_id") + ".jpg";
            db.images.put(path, img);
            user.addProperty("user_head", path);
            return answer(200, "头像修改成功", path);
        });

        s.route("Center/altername", r -> {
            String name = r.str("user_name");
            if (name.isEmpty()) {
                return fail("昵称不能为空");
            }
            if (name.length() > 8) {
                return fail("昵称不能超过8个字");
            }
            return alter(db, r.str("user_id"), "user_name", name);
        });

        s.route("Center/altersex", r -> r.str("user_sex").matches("[012]")
                ? alter(db, r.str("user_id"), "user_sex", r.str("user_sex")) : fail("请选择性别"));

        s.route("Center/alterbirthday", r -> {
            try {
                if (LocalDate.parse(r.str("user_birthday")).isAfter(LocalDate.now())) {
                    return fail("你选择的时间过大");
                }
            } catch (DateTimeParseException e) {
                return fail("请选择生日");
            }
            return alter(db, r.str("user_id"), "user_birthday", r.str("user_birthday"));
        });

        s.route("Center/altersignature", r -> r.str("user_signature").length() > 100
                ? fail("个性签名不能超过100个字") : alter(db, r.str("user_id"), "user_signature", r.str("user_signature")));

        s.route("Center/altercity", r -> r.str("user_city").isEmpty()
                ? fail("请选择所在城市") : alter(db, r.str("user_id"), "user_city", r.str("user_city")));

        // ---- shipping addresses ----

        s.route("Center/addresslist", r -> ok(db.where("addresses", a -> r.str("user_id").equals(text(a, "user_id")))));

        s.route("Center/defaultaddress", r -> {
            JsonObject address = address(db, r);
            if (address == null) {
                return fail("地址不存在");
            }
            for (JsonObject a : db.where("addresses", a -> r.str("user_id").equals(text(a, "user_id")))) {
                a.addProperty("address_status", a == address ? 1 : 0);
            }
            return ok("");
        });

        // Deleting the default address makes the user's first remaining one the default.
        s.route("Center/deladdress", r -> {
            JsonObject address = address(db, r);
            if (address == null) {
                return fail("地址不存在");
            }
            db.delete("addresses", a -> a == address);
            List<JsonObject> rest = db.where("addresses", a -> r.str("user_id").equals(text(a, "user_id")));
            if (address.get("address_status").getAsInt() == 1 && !rest.isEmpty()) {
                rest.get(0).addProperty("address_status", 1);
            }
            return ok("");
        });

        // A user's first address becomes the default.
        s.route("Center/addaddress", r -> {
            String bad = badAddress(r);
            if (bad != null) {
                return fail(bad);
            }
            JsonObject a = new JsonObject();
            a.addProperty("address_id", Integer.parseInt(db.nextId("addresses", "address_id")));
            a.addProperty("user_id", r.str("user_id"));
            fillAddress(a, r);
            a.addProperty("address_status", db.where("addresses", o -> r.str("user_id").equals(text(o, "user_id"))).isEmpty() ? 1 : 0);
            db.insert("addresses", a);
            return ok("");
        });

        s.route("Center/editaddress", r -> {
            JsonObject address = address(db, r);
            String bad = address == null ? "地址不存在" : badAddress(r);
            if (bad != null) {
                return fail(bad);
            }
            fillAddress(address, r);
            return ok("");
        });

        // ---- passwords ----

        s.route("Safety/editpwd", r -> {
            JsonObject user = db.find("users", "user_id", r.str("user_id"));
            if (user == null || !r.str("user_pwd").equals(text(user, "user_pwd"))) {
                return fail("原密码错误");
            }
            if (r.str("user_editpwd").length() < 6 || r.str("user_editpwd").length() > 16) {
                return fail("请输入6~16位字符的密码");
            }
            user.addProperty("user_pwd", r.str("user_editpwd"));
            return answer(200, "修改成功", "");
        });

        // Set (or reset when forgotten) with an SMS code sent to the account's phone.
        s.route("Safety/setpaypwd", r -> {
            JsonObject user = db.find("users", "user_id", r.str("user_id"));
            if (user == null || !r.str("user_phone").equals(text(user, "user_phone"))) {
                return fail("手机号与当前账号不符");
            }
            if (!db.checkSmsCode(r.str("user_phone"), r.str("code"))) {
                return fail("验证码错误");
            }
            if (r.str("user_setpaypwd").length() != 6) {
                return fail("请输入6位支付密码");
            }
            db.smsCodes.remove(r.str("user_phone"));
            user.addProperty("user_setpaypwd", r.str("user_setpaypwd"));
            user.addProperty("is_setpaypwd", 1);
            return answer(200, "设置成功", "");
        });

        s.route("Safety/savesetpaypwd", r -> {
            JsonObject user = db.find("users", "user_id", r.str("user_id"));
            if (user == null || user.get("is_setpaypwd").getAsInt() == 0) {
                return fail("你还没有设置支付密码");
            }
            if (!r.str("user_pwd").equals(text(user, "user_setpaypwd"))) {
                return fail("原支付密码错误");
            }
            if (r.str("user_editpwd").length() != 6) {
                return fail("请输入6位支付密码");
            }
            user.addProperty("user_setpaypwd", r.str("user_editpwd"));
            return answer(200, "修改成功", "");
        });

        // ---- settings and bound accounts ----

        s.route("Personal/personal", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("postcount", db.where("posts", p -> p.get("post_type").getAsInt() != 1
                    && r.str("user_id").equals(text(p, "post_uid"))).size());
            return ok(data);
        });

        s.route("Personal/accountlist", r -> {
            JsonObject user = db.find("users", "user_id", r.str("user_id"));
            if (user == null) {
                return fail("用户不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("user_phone", text(user, "user_phone"));
            String[] fields = {"user_qqname", "user_weixinname", "user_weiboname"};
            for (JsonObject b : db.where("third_logins", b -> r.str("user_id").equals(text(b, "user_id")))) {
                data.addProperty(fields[b.get("type").getAsInt()], text(b, "nickname"));
            }
            return ok(data);
        });

        // third: the platform's exported account data (JSON: platform, userID, nickname); answers the nickname.
        s.route("Login/bindthird", r -> {
            int type = r.num("type", -1);
            String openid = LoginApi.openid(r.str("third"));
            if (db.find("users", "user_id", r.str("user_id")) == null || openid == null || type < 0 || type > 2) {
                return answer(400, "绑定失败", "授权信息有误，请重试");
            }
            if (!db.where("third_logins", b -> openid.equals(text(b, "openid")) && type == b.get("type").getAsInt()
                    && !r.str("user_id").equals(text(b, "user_id"))).isEmpty()) {
                return answer(400, "绑定失败", "该账号已绑定其他用户");
            }
            db.delete("third_logins", b -> type == b.get("type").getAsInt() && r.str("user_id").equals(text(b, "user_id")));
            LoginApi.bind(db, r.str("third"), type, r.str("user_id"));
            return ok(text(JsonParser.parseString(r.str("third")).getAsJsonObject(), "nickname"));
        });

        s.route("Login/removethird", r -> db.delete("third_logins", b -> r.num("type", -1) == b.get("type").getAsInt()
                && r.str("user_id").equals(text(b, "user_id"))) ? ok("") : fail("该账号未绑定"));

        // ---- likes, fans and follows ----

        // What I liked: posts (their first picture) and exchange items, each with its author.
        s.route("Personal/alllike", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject l : db.where("post_likes", l -> r.str("user_id").equals(text(l, "user_id")))) {
                JsonObject p = db.find("posts", "post_id", text(l, "post_id"));
                if (p != null) {
                    JsonArray imgs = p.getAsJsonArray("imgs");
                    out.add(praise(imgs.size() > 0 ? text(imgs.get(0).getAsJsonObject(), "imgs_url") : "", text(p, "post_uid")));
                }
            }
            for (JsonObject l : db.where("exchange_likes", l -> r.str("user_id").equals(text(l, "user_id")))) {
                JsonObject e = db.find("exchanges", "exchange_id", text(l, "exchange_id"));
                if (e != null) {
                    out.add(praise(text(e, "imgs"), text(e, "user_id")));
                }
            }
            return ok(out);
        });

        // Who liked my posts and exchange items, grouped by day, newest day first.
        s.route("Myfollow/praised", r -> {
            String uid = r.str("user_id");
            List<JsonObject> likes = new ArrayList<>();
            for (JsonObject p : db.where("posts", p -> uid.equals(text(p, "post_uid")))) {
                likes.addAll(db.where("post_likes", l -> text(p, "post_id").equals(text(l, "post_id"))));
            }
            for (JsonObject e : db.where("exchanges", e -> uid.equals(text(e, "user_id")))) {
                likes.addAll(db.where("exchange_likes", l -> text(e, "exchange_id").equals(text(l, "exchange_id"))));
            }
            Map<String, JsonArray> days = new TreeMap<>(Collections.reverseOrder());
            for (JsonObject l : likes) {
                JsonObject liker = db.find("users", "user_id", text(l, "user_id"));
                if (liker != null && !uid.equals(text(l, "user_id"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("user_id", text(liker, "user_id"));
                    row.addProperty("user_head", text(liker, "user_head"));
                    days.computeIfAbsent(day(text(l, "like_time")), d -> new JsonArray()).add(row);
                }
            }
            return ok(groups(days, "like"));
        });

        s.route("Myfollow/myfans", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : db.where("follows", f -> r.str("user_id").equals(text(f, "follow_id")))) {
                addUser(db, out, text(f, "user_id"), r.str("user_id"));
            }
            return ok(out);
        });

        s.route("Myfollow/myfollow", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : db.where("follows", f -> r.str("user_id").equals(text(f, "user_id")))) {
                addUser(db, out, text(f, "follow_id"), r.str("user_id"));
            }
            return ok(out);
        });

        s.route("Myfollow/myshopfollow", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject shop : followedShops(db, r.str("user_id"))) {
                JsonObject row = new JsonObject();
                for (String f : new String[] {"shop_id", "shop_name", "shop_head"}) {
                    row.addProperty(f, text(shop, f));
                }
                row.addProperty("shop_all_goods", String.valueOf(shopGoods(db, shop).size()));
                out.add(row);
            }
            return ok(out);
        });

        // The users of the app among the phone numbers of the device's contacts.
        s.route("Myfollow/contact", r -> {
            List<String> phones = List.of(r.str("phone").split(","));
            JsonArray out = new JsonArray();
            for (JsonObject u : db.where("users", u -> phones.contains(text(u, "user_phone")))) {
                if (!r.str("user_id").equals(text(u, "user_id"))) {
                    addUser(db, out, text(u, "user_id"), r.str("user_id"));
                }
            }
            return ok(out);
        });

        // ---- favourites ----

        // Goods (collect_type 0) and exchange items (collect_type 2); collect_id is "<type>-<user>-<id>".
        s.route("Myfavorite/myfavorite", r -> {
            String uid = r.str("user_id");
            JsonArray out = new JsonArray();
            for (JsonObject c : db.where("goods_collects", c -> uid.equals(text(c, "user_id")))) {
                JsonObject g = db.find("goods", "goods_id", text(c, "goods_id"));
                if (g != null) {
                    out.add(collectRow(0, uid, text(g, "goods_id"), text(g, "goods_title"), text(g, "goods_price"),
                            text(g, "goods_nowprice"), text(g, "imgs_url"), ""));
                }
            }
            for (JsonObject c : db.where("exchange_collects", c -> uid.equals(text(c, "user_id")))) {
                JsonObject e = db.find("exchanges", "exchange_id", text(c, "exchange_id"));
                if (e != null) {
                    out.add(collectRow(2, uid, text(e, "exchange_id"), text(e, "exchange_title"), originalPrice(e),
                            text(e, "exchange_nowprice"), text(e, "imgs"), text(e, "user_id")));
                }
            }
            return ok(out);
        });

        s.route("Myfavorite/goodsdelcoll", r -> {
            String[] id = r.str("collect_id").split("-");
            boolean removed = id.length == 3 && db.delete(id[0].equals("2") ? "exchange_collects" : "goods_collects",
                    c -> id[1].equals(text(c, "user_id")) && id[2].equals(text(c, id[0].equals("2") ? "exchange_id" : "goods_id")));
            return removed ? ok("") : fail("收藏不存在");
        });

        s.route("Myfavorite/favoritepost", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : db.where("post_collects", c -> r.str("user_id").equals(text(c, "user_id")))) {
                JsonObject p = db.find("posts", "post_id", text(c, "post_id"));
                if (p != null) {
                    JsonObject row = StartApi.postRow(db, p, r.str("user_id"));
                    row.add("like_count", row.get("like"));
                    row.add("post_zan", row.get("post_like_count"));
                    out.add(row);
                }
            }
            return ok(out);
        });

        s.route("Myfavorite/favoriteStores", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject shop : followedShops(db, r.str("user_id"))) {
                JsonObject row = new JsonObject();
                for (String f : new String[] {"shop_id", "shop_name", "shop_head"}) {
                    row.addProperty(f, text(shop, f));
                }
                List<JsonObject> goods = shopGoods(db, shop);
                JsonArray imgs = new JsonArray();
                goods.forEach(g -> imgs.add(text(g, "imgs_url")));
                row.add("imgs_all", imgs);
                row.addProperty("count", goods.size());
                row.addProperty("shop_num", text(shop, "shop_sales") == null ? "0" : text(shop, "shop_sales"));
                row.addProperty("shop_follow", String.valueOf(db.where("shop_follows", f -> text(shop, "shop_id").equals(text(f, "shop_id"))).size()));
                out.add(row);
            }
            return ok(out);
        });

        // ---- history, my exchange items ----

        // Goods I looked at, grouped by day, newest first.
        s.route("Track/track", r -> {
            List<JsonObject> tracks = db.where("tracks", t -> r.str("user_id").equals(text(t, "user_id")));
            tracks.sort((a, b) -> text(b, "track_time").compareTo(text(a, "track_time")));
            Map<String, JsonArray> days = new TreeMap<>(Collections.reverseOrder());
            for (JsonObject t : tracks) {
                JsonObject g = db.find("goods", "goods_id", text(t, "goods_id"));
                if (g != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("goods_title", text(g, "goods_title"));
                    row.addProperty("track_time", text(t, "track_time"));
                    row.addProperty("goods_id", text(g, "goods_id"));
                    row.addProperty("imgs", text(g, "imgs_url"));
                    days.computeIfAbsent(day(text(t, "track_time")), d -> new JsonArray()).add(row);
                }
            }
            return ok(groups(days, "goods"));
        });

        // My exchange items but the deleted ones, newest first, a page of 10, with their likes, comments and waiting swap requests.
        s.route("Exorder/myexchange", r -> {
            List<JsonObject> mine = db.where("exchanges", e -> r.str("user_id").equals(text(e, "user_id"))
                    && e.get("exchange_status").getAsInt() != -2);
            Collections.reverse(mine);
            JsonArray out = new JsonArray();
            for (JsonObject e : r.page(mine, 10)) {
                String id = text(e, "exchange_id");
                JsonObject row = new JsonObject();
                row.addProperty("exchange_id", id);
                row.addProperty("exchange_title", text(e, "exchange_title"));
                row.addProperty("imgs", firstImage(text(e, "imgs")));
                row.addProperty("exchange_city", text(e, "city"));
                row.addProperty("exchange_price", originalPrice(e));
                row.addProperty("exchange_nowprice", text(e, "exchange_nowprice"));
                row.addProperty("exchange_status", e.get("exchange_status").getAsInt());
                row.addProperty("exchange_like", String.valueOf(db.where("exchange_likes", l -> id.equals(text(l, "exchange_id"))).size()));
                row.addProperty("exchange_num", String.valueOf(db.where("exchange_comments", c -> id.equals(text(c, "exchange_id"))).size()));
                row.addProperty("count", String.valueOf(db.where("exchange_wants", q -> id.equals(text(q, "ex_goods_eid"))
                        && "0".equals(text(q, "ex_goods_status"))).size()));
                out.add(row);
            }
            return ok(out);
        });

        // ---- help, feedback, settle-in ----

        s.route("Personal/problem", r -> ok(db.where("problems", p -> r.str("idea_type").equals(text(p, "idea_type")))));

        // Feedback with pictures (base64, comma separated), kept as Uploads/idea/<id>_<n>.jpg.
        s.route("iosRelease/idea", r -> {
            if (r.str("idea_desc").isEmpty()) {
                return fail("你还没有描述要反馈的内容");
            }
            if (!r.str("idea_phone").matches("1[3-9]\\d{9}")) {
                return fail("请输入正确的手机号");
            }
            String id = db.nextId("ideas", "idea_id");
            JsonArray imgs = new JsonArray();
            for (String one : r.str("imgs").split(",")) {
                byte[] img = decode(one);
                if (img != null) {
                    String path = "Uploads/idea/" + id + "_" + imgs.size() + ".jpg";
                    db.images.put(path, img);
                    imgs.add(path);
                }
            }
            JsonObject idea = new JsonObject();
            idea.addProperty("idea_id", id);
            for (String f : new String[] {"idea_type", "idea_uid", "idea_phone", "idea_desc"}) {
                idea.addProperty(f, r.str(f));
            }
            idea.add("imgs", imgs);
            db.insert("ideas", idea);
            return answer(200, "反馈成功，感谢你的建议", "");
        });

        // An application to sell on the platform: the user's status goes to 0 (under review).
        s.route("Check/check", r -> {
            JsonObject user = db.find("users", "user_id", r.str("user_id"));
            if (user == null) {
                return fail("请先登录");
            }
            int status = user.get("status").getAsInt();
            if (status == 0 || status == 1) {
                return fail(status == 0 ? "你的入驻申请正在审核中" : "你已成功入驻");
            }
            if (r.str("check_name").isEmpty() || r.str("check_shop").isEmpty() || !r.str("check_phone").matches("1[3-9]\\d{9}")) {
                return fail("请填写完整的入驻信息");
            }
            JsonObject check = new JsonObject();
            for (String f : new String[] {"user_id", "check_name", "check_phone", "check_shop"}) {
                check.addProperty(f, r.str(f));
            }
            db.insert("checks", check);
            user.addProperty("status", 0);
            return ok("");
        });
    }

    private static Object alter(Store db, String uid, String field, String value) {
        JsonObject user = db.find("users", "user_id", uid);
        if (user == null) {
            return fail("用户不存在");
        }
        user.addProperty(field, value);
        return answer(200, "修改成功", "");
    }

    private static byte[] decode(String base64) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            return bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The request's address_id, if it is one of the user's addresses. */
    private static JsonObject address(Store db, BackendServer.Req r) {
        List<JsonObject> found = db.where("addresses", a -> r.str("address_id").equals(text(a, "address_id"))
                && r.str("user_id").equals(text(a, "user_id")));
        return found.isEmpty() ? null : found.get(0);
    }

    private static String badAddress(BackendServer.Req r) {
        if (r.str("address_name").isEmpty()) {
            return "请输入收货人姓名";
        }
        if (!r.str("address_phone").matches("1[3-9]\\d{9}")) {
            return "请输入正确的手机号";
        }
        return r.str("address_address").isEmpty() || r.str("address_desc").isEmpty() ? "请填写完整的地址" : null;
    }

    private static void fillAddress(JsonObject a, BackendServer.Req r) {
        for (String f : new String[] {"address_name", "address_phone", "address_address", "address_desc"}) {
            a.addProperty(f, r.str(f));
        }
    }

    private static JsonObject praise(String head, String uid) {
        JsonObject row = new JsonObject();
        row.addProperty("head", head);
        row.addProperty("uid", uid);
        return row;
    }

    /** A user as the fans/follow lists show one, with whether the viewer follows them. */
    private static void addUser(Store db, JsonArray out, String id, String viewer) {
        JsonObject u = db.find("users", "user_id", id);
        if (u == null) {
            return;
        }
        JsonObject row = new JsonObject();
        for (String f : new String[] {"user_id", "user_name", "user_head", "user_signature"}) {
            row.addProperty(f, text(u, f));
        }
        row.addProperty("follow", db.where("follows", f -> viewer.equals(text(f, "user_id")) && id.equals(text(f, "follow_id"))).isEmpty() ? 0 : 1);
        out.add(row);
    }

    private static List<JsonObject> followedShops(Store db, String uid) {
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject f : db.where("shop_follows", f -> uid.equals(text(f, "user_id")))) {
            JsonObject shop = db.find("shops", "shop_id", text(f, "shop_id"));
            if (shop != null) {
                shops.add(shop);
            }
        }
        return shops;
    }

    private static List<JsonObject> shopGoods(Store db, JsonObject shop) {
        return db.where("goods", g -> text(shop, "shop_id").equals(text(g, "shop_id")));
    }

    private static String originalPrice(JsonObject e) {
        return text(e, "exchange_price") != null ? text(e, "exchange_price") : text(e, "price");
    }

    private static JsonObject collectRow(int type, String uid, String id, String title, String price, String nowprice,
                                         String imgs, String owner) {
        JsonObject row = new JsonObject();
        row.addProperty("collect_id", type + "-" + uid + "-" + id);
        row.addProperty("collect_type", type);
        row.addProperty("gid", id);
        row.addProperty("title", title);
        row.addProperty("price", price);
        row.addProperty("nowprice", nowprice);
        row.addProperty("imgs", firstImage(imgs));
        row.addProperty("exchange_uid", type == 2 ? owner : "");
        return row;
    }

    /** The first of comma-separated picture paths. */
    private static String firstImage(String imgs) {
        return imgs == null ? "" : imgs.split(",")[0];
    }

    /** The day (yyyy-MM-dd) of a "yyyy-MM-dd HH:mm:ss" time. */
    private static String day(String time) {
        return time == null ? "" : time.substring(0, Math.min(10, time.length()));
    }

    private static JsonArray groups(Map<String, JsonArray> days, String listName) {
        JsonArray out = new JsonArray();
        days.forEach((day, list) -> {
            JsonObject group = new JsonObject();
            group.addProperty("time", day);
            group.add(listName, list);
            out.add(group);
        });
        return out;
    }
}
