/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the cart, the goods orders (place, list,
 * detail, cancel, refund, remind, receive, review), logistics, the wallet and the payments. A goods order moves
 * 0 to pay → 1 to ship → 2 to receive (the seller ships outside the app) → 3 to review → 4 done; 5 refund asked
 * (6 refunded, 7 refused: decided outside the app); 8 cancelled. Only the wallet pays: the SDK endpoints hand out
 * the order data the pay SDKs take, and those can't pay here. What is paid: a goods order ("orders", by order_no,
 * for user_id, order_allprice; paid: pay_time) or an exchange purchase made by Exchangeon/submit (its half in
 * "exorders", by order_change_no, for buy_change_uid, buy_change_newprice; paid: pay_status 1, and the item is
 * then in trade, exchange_status 2). Other tables:
 * addresses (address_status 1 the default), logistics (traces by courier_no, newest first), reminds, goods_comments
 * (a review of an ordered goods, shown on its product page: see BuyApi).
 */
package backend;

import static backend.BackendServer.answer;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.UUID;

class OrderApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Where a payable order is and the names of its number, payer and amount. */
    private static final String[] GOODS = {"orders", "order_no", "user_id", "order_allprice"};
    private static final String[] EXCHANGE = {"exorders", "order_change_no", "buy_change_uid", "buy_change_newprice"};

    static void register(BackendServer s) {
        Store db = s.store;

        // ---- cart (its list is Shopcart/ShopCartList in StartApi); the app shows data as the message ----
        s.route("Shopcart/DelCart", r -> db.delete("cart", c -> r.str("rec_id").equals(text(c, "rec_id")))
                ? say(200, "删除成功") : say(400, "删除失败"));

        s.route("Shopcart/SaveCart", r -> {
            JsonObject c = db.find("cart", "rec_id", r.str("rec_id"));
            JsonObject d = db.find("goods_details", "goods_detail_id", r.str("goods_detail_id"));
            int num = r.num("num", 0);
            if (c == null || !r.str("uid").equals(text(c, "user_id"))) {
                return say(400, "购物车里没有这件商品");
            } else if (d == null || !text(c, "goods_id").equals(text(d, "goods_id"))) {
                return say(400, "请选择商品规格");
            } else if (num < 1 || num > d.get("stock").getAsInt()) {
                return say(400, num < 1 ? "商品数不能小于1" : "该商品的库存不足");
            }
            c.addProperty("goods_detail_id", text(d, "goods_detail_id"));
            c.addProperty("goods_number", num);
            return say(200, "修改成功");
        });

        s.route("Shopcart/shop_collect", r -> {
            String uid = r.str("collect_uid");
            String gid = r.str("goods_id");
            if (db.find("users", "user_id", uid) == null || db.find("goods", "goods_id", gid) == null) {
                return say(400, "收藏失败");
            }
            if (db.where("goods_collects", c -> uid.equals(text(c, "user_id")) && gid.equals(text(c, "goods_id"))).isEmpty()) {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", uid);
                row.addProperty("goods_id", gid);
                db.insert("goods_collects", row);
            }
            return say(200, "已加入收藏");
        });

        // ---- confirming an order ----
        // The user's unused, unexpired coupons: type 0 also those of the shop coupon_sid, type 1 the platform's only.
        s.route("Detail/choose", r -> {
            JsonArray out = new JsonArray();
            String today = LocalDate.now().toString();
            for (JsonObject uc : db.where("user_coupons", c -> r.str("uid").equals(text(c, "user_id")) && "0".equals(text(c, "status")))) {
                JsonObject c = db.find("coupons", "coupon_id", text(uc, "coupon_id"));
                if (c == null || today.compareTo(text(c, "coupon_endtime")) > 0 || c.has("shop_id")
                        && !("0".equals(r.str("type")) && r.str("coupon_sid").equals(text(c, "shop_id")))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("getcoupon_id", text(c, "coupon_id"));
                for (String f : new String[] {"coupon_desc", "coupon_endtime", "coupon_max", "coupon_min"}) {
                    row.addProperty(f, text(c, f));
                }
                out.add(row);
            }
            return ok(out);
        });

        // The default address (address_status 1), or none.
        s.route("Detail/ShopAddress", r -> ok(StartApi.array(db.where("addresses",
                a -> r.str("uid").equals(text(a, "user_id")) && "1".equals(text(a, "address_status"))))));

        // One order of one shop's goods (comma lists, one entry per item), priced from the store; the coupon is
        // used up and the ordered cart rows go.
        s.route("Detail/PlaceAnOrder", r -> {
            String uid = r.str("user_id");
            JsonObject addr = db.find("addresses", "address_id", r.str("address_id"));
            if (addr == null || !uid.equals(text(addr, "user_id"))) {
                return fail("请先添加收货地址");
            }
            String[] gids = r.str("goods_id").split(",");
            String[] dids = r.str("goods_detail_id").split(",");
            String[] nums = r.str("num").split(",");
            JsonObject shop = db.find("shops", "shop_id", r.str("shop_shop_id"));
            if (shop == null || r.str("goods_id").isEmpty() || dids.length != gids.length || nums.length != gids.length) {
                return fail("订单信息有误");
            }
            JsonArray items = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            long itemId = 0;
            for (JsonObject o : db.where("orders", o -> true)) {
                for (JsonElement i : o.getAsJsonArray("goods")) {
                    itemId = Math.max(itemId, i.getAsJsonObject().get("buygoods_id").getAsLong());
                }
            }
            for (int i = 0; i < gids.length; i++) {
                JsonObject g = db.find("goods", "goods_id", gids[i]);
                JsonObject d = db.find("goods_details", "goods_detail_id", dids[i]);
                int num = toInt(nums[i]);
                if (g == null || d == null || !gids[i].equals(text(d, "goods_id")) || !text(shop, "shop_id").equals(text(g, "shop_id"))) {
                    return fail("商品信息有误");
                } else if (num < 1 || num > d.get("stock").getAsInt()) {
                    return fail(text(g, "goods_title") + "库存不足");
                }
                String price = BuyApi.price(db, g, d, uid);
                JsonObject item = new JsonObject();
                item.addProperty("buygoods_id", ++itemId);
                item.addProperty("buygoods_gid", text(g, "goods_id"));
                item.addProperty("buygoods_title", text(g, "goods_title"));
                item.addProperty("buygoods_imgs", text(d, "goods_detail_img"));
                item.addProperty("buygoods_attribute", text(d, "nature"));
                item.addProperty("buygoods_num", num);
                item.addProperty("buygoods_price", text(g, "goods_price"));
                item.addProperty("buygoods_newprice", price);
                item.addProperty("buygoods_status", 0);
                item.addProperty("buygoods_type", 0);
                item.addProperty("goods_detail_id", text(d, "goods_detail_id"));
                items.add(item);
                total = total.add(dec(price).multiply(BigDecimal.valueOf(num)));
            }
            BigDecimal pay = total;
            String couponId = r.str("coupon_id").isEmpty() ? "0" : r.str("coupon_id");
            if (!"0".equals(couponId)) {
                List<JsonObject> owned = db.where("user_coupons", c -> uid.equals(text(c, "user_id"))
                        && couponId.equals(text(c, "coupon_id")) && "0".equals(text(c, "status")));
                JsonObject c = db.find("coupons", "coupon_id", couponId);
                if (owned.isEmpty() || c == null || dec(text(c, "coupon_max")).compareTo(total) > 0) {
                    return fail("优惠券不可用");
                }
                pay = total.subtract(dec(text(c, "coupon_min"))).max(new BigDecimal("0.01"));
                owned.get(0).addProperty("status", 1);
            }
            for (int i = 0; i < gids.length; i++) {   // the units bought count against the offer
                JsonObject g = db.find("goods", "goods_id", gids[i]);
                JsonObject offer = BuyApi.offer(db, g, uid);
                if (offer != null) {
                    String used = offer == g ? "activities_usenum" : "seckill_goods_soldnum";
                    offer.addProperty(used, offer.get(used).getAsInt() + toInt(nums[i]));
                }
            }
            LocalDateTime now = LocalDateTime.now();
            JsonObject o = new JsonObject();
            String id = db.nextId("orders", "order_id");
            o.addProperty("order_id", id);
            o.addProperty("order_no", "MD" + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id);
            o.addProperty("user_id", uid);
            o.addProperty("shop_id", text(shop, "shop_id"));
            o.addProperty("order_status", 0);
            o.addProperty("order_time", now.format(TIME));
            o.addProperty("close_time", now.plusDays(1).format(TIME));
            o.addProperty("order_name", text(addr, "address_name"));
            o.addProperty("order_phone", text(addr, "address_phone"));
            o.addProperty("order_address", text(addr, "address_address") + " " + text(addr, "address_desc"));
            o.addProperty("order_goods_allprice", money(total));
            o.addProperty("order_allprice", money(pay));
            o.addProperty("order_insurance", "0.00");
            o.addProperty("coupon_id", couponId);
            o.addProperty("message", r.str("message"));
            o.addProperty("homology", r.str("homology"));
            o.add("goods", items);
            db.insert("orders", o);
            for (String rec : r.str("rec_id").split(",")) {
                db.delete("cart", c -> rec.equals(text(c, "rec_id")) && uid.equals(text(c, "user_id")));
            }
            JsonObject data = new JsonObject();
            data.addProperty("order_id", id);
            data.addProperty("order_no", text(o, "order_no"));
            data.addProperty("order_pay_price", money(pay));
            return ok(data);
        });

        // ---- my goods orders: tab type 0-3 that status, 4 after-sales (5-7), 5 all; newest first ----
        s.route("Order/order", r -> {
            int type = r.num("type", 5);
            List<JsonObject> list = db.where("orders", o -> r.str("user_id").equals(text(o, "user_id")) && (type == 5
                    || (type == 4 ? status(o) >= 5 && status(o) <= 7 : status(o) == type)));
            list.sort((a, b) -> text(b, "order_time").compareTo(text(a, "order_time")));
            JsonArray out = new JsonArray();
            list.forEach(o -> out.add(orderRow(db, o)));
            return ok(out);
        });

        s.route("Order/orderdetails", r -> {
            JsonObject o = db.find("orders", "order_id", r.str("order_id"));
            return o == null ? fail("订单不存在") : ok(orderRow(db, o));
        });

        s.route("Order/cancelOrderdetails", r -> {
            JsonObject o = db.find("orders", "order_id", r.str("order_id"));
            if (o == null) {
                return fail("订单不存在");
            }
            JsonObject d = new JsonObject();
            for (String f : new String[] {"order_id", "order_no", "order_allprice", "order_cancel", "order_to_account"}) {
                d.add(f, o.get(f));
            }
            d.addProperty("order_status", status(o));
            StringBuilder titles = new StringBuilder();
            int count = 0;
            for (JsonElement e : o.getAsJsonArray("goods")) {
                titles.append(titles.length() == 0 ? "" : "，").append(text(e.getAsJsonObject(), "buygoods_title"));
                count += e.getAsJsonObject().get("buygoods_num").getAsInt();
            }
            d.addProperty("order_goods_title", titles.toString());
            d.addProperty("order_goods_count", count);
            return ok(d);
        });

        s.route("Order/checkOrderStatus", r -> {
            JsonObject o = db.find("orders", "order_id", r.str("order_id"));
            return o == null ? fail("订单不存在") : ok(String.valueOf(status(o)));
        });

        s.route("Order/cancelTheOrder", r -> move(db, r.str("order_id"), 0, 8, "order_close", "取消订单成功"));
        s.route("Order/cancelOrder", r -> move(db, r.str("order_id"), 1, 5, "order_cancel", "已申请退款"));
        s.route("Order/sureGoods", r -> move(db, r.str("order_id"), 2, 3, "receive_time", "已确认收货"));

        // Reminding the shop to ship: the app tells "提醒成功" from "already shipped" by the message.
        s.route("Order/remindBuy", r -> {
            JsonObject o = db.find("orders", "order_id", r.str("order_id"));
            if (o == null || !r.str("user_id").equals(text(o, "user_id")) || status(o) != 1 && status(o) != 2) {
                return fail("订单状态已改变");
            } else if (status(o) == 2) {
                return answer(200, "卖家已发货", null);
            }
            remind(db, r);
            return answer(200, "提醒成功", null);
        });

        // Reminding the other side of an exchange order (shop_id is that user).
        s.route("Order/remind", r -> {
            if (db.find("users", "user_id", r.str("shop_id")) == null || r.str("order_id").isEmpty()) {
                return fail("提醒失败");
            }
            remind(db, r);
            return answer(200, "提醒成功", null);
        });

        // ---- reviews ----
        s.route("Order/evaluationList", r -> {
            JsonObject o = db.find("orders", "order_id", r.str("order_id"));
            return o == null ? fail("订单不存在") : ok(unreviewed(o));
        });

        // One item's review; the order's own stars come with the last item. data is set once the order is done.
        s.route("Order/evaluate", r -> {
            JsonObject o = db.find("orders", "order_id", r.str("order_id"));
            if (o == null || !r.str("user_id").equals(text(o, "user_id")) || status(o) != 3) {
                return fail("订单状态已改变");
            }
            JsonObject item = null;
            for (JsonObject i : unreviewed(o)) {
                item = r.str("buygoods_id").equals(text(i, "buygoods_id")) ? i : item;
            }
            int star = r.num("buygoods_star", 0);
            if (item == null) {
                return fail("该商品已评价");
            } else if (star < 1 || star > 5) {
                return fail("请为商品打分");
            }
            JsonObject review = new JsonObject();
            review.addProperty("comment_id", db.nextId("goods_comments", "comment_id"));
            review.addProperty("order_id", text(o, "order_id"));
            review.addProperty("buygoods_id", text(item, "buygoods_id"));
            review.addProperty("goods_id", text(item, "buygoods_gid"));
            review.addProperty("user_id", text(o, "user_id"));
            review.addProperty("buygoods_attribute", text(item, "buygoods_attribute"));
            review.addProperty("buygoods_desc", r.str("buygoods_desc"));
            review.addProperty("buygoods_time", LocalDateTime.now().format(TIME));
            review.addProperty("grade", star);
            review.addProperty("reply", "");
            JsonArray imgs = new JsonArray();
            for (byte[] img : r.files.getOrDefault("imgs[]", List.of())) {
                String path = "Uploads/comment/" + text(item, "buygoods_id") + "_" + imgs.size() + ".jpg";
                db.images.put(path, img);
                imgs.add(path);
            }
            review.add("imgs", imgs);
            db.insert("goods_comments", review);
            item.addProperty("buygoods_status", 1);
            if (r.num("order_service_star", -1) > 0) {
                o.addProperty("order_service_star", r.num("order_service_star", 5));
                o.addProperty("order_logistics_star", r.num("order_logistics_star", 5));
            }
            boolean done = unreviewed(o).isEmpty();
            if (done) {
                o.addProperty("order_status", 4);
            }
            return answer(200, "评价成功", done ? String.valueOf(status(o)) : null);
        });

        // The items still to review in the user's orders waiting for a review.
        s.route("Order/noEvaluation", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : db.where("orders", o -> r.str("user_id").equals(text(o, "user_id")) && status(o) == 3)) {
                for (JsonObject i : unreviewed(o)) {
                    JsonObject row = i.deepCopy();
                    row.addProperty("buygoods_oid", text(o, "order_id"));
                    out.add(row);
                }
            }
            return ok(out);
        });

        s.route("Exorder/queryLogistics", r -> {
            JsonObject lg = db.find("logistics", "courier_no", r.str("courier_no"));
            if (lg == null) {
                return fail("暂无物流信息");
            }
            JsonObject d = new JsonObject();
            d.addProperty("logisticCode", text(lg, "courier_no"));
            d.addProperty("shipperCode", text(lg, "courier_name"));
            d.add("traces", lg.get("traces"));
            return ok(d);
        });

        // ---- wallet and payments: users.money is what can be spent; deposits still held (status 0) are frozen ----
        s.route("Wallet/wallet", r -> {
            JsonObject u = db.find("users", "user_id", r.str("user_id"));
            if (u == null) {
                return fail("用户不存在");
            }
            BigDecimal frozen = BigDecimal.ZERO;
            for (JsonObject dep : db.where("deposits", dep -> r.str("user_id").equals(text(dep, "user_id")) && "0".equals(text(dep, "status")))) {
                frozen = frozen.add(dec(text(dep, "money")));
            }
            JsonObject d = new JsonObject();
            d.addProperty("money", money(dec(text(u, "money")).add(frozen)));
            d.addProperty("user_cash", money(frozen));
            d.addProperty("available", money(dec(text(u, "money"))));
            d.addProperty("is_setpaypwd", empty(text(u, "user_setpaypwd")) ? 0 : 1);
            d.addProperty("card", u.has("card") ? text(u, "card") : "0");
            d.addProperty("user_alipay_account", text(u, "user_alipay_account"));
            d.addProperty("user_alipay_name", text(u, "user_alipay_name"));
            return ok(d);
        });

        // Paying from the wallet (from 3 a goods order, 2 an exchange purchase) after the pay password.
        s.route("Balance_pay/useBalancePayNew", r -> {
            JsonObject u = db.find("users", "user_id", r.str("user_id"));
            String pwd = text(u, "user_setpaypwd");
            if (u == null || empty(pwd)) {
                return fail("请先设置支付密码");
            } else if (!pwd.equals(r.str("user_setpaypwd"))) {
                return fail("支付密码错误");
            }
            String[] kind = r.num("from", 0) == 3 ? GOODS : r.num("from", 0) == 2 ? EXCHANGE : null;
            JsonObject o = payable(db, kind, r.str("order_no"));
            if (o == null || !r.str("user_id").equals(text(o, kind[2]))) {
                return fail("订单不存在或已支付");
            }
            BigDecimal amount = dec(text(o, kind[3]));
            if (dec(text(u, "money")).compareTo(amount) < 0) {
                return fail("您的余额不足！");
            }
            u.addProperty("money", money(dec(text(u, "money")).subtract(amount)));
            o.addProperty("pay_time", LocalDateTime.now().format(TIME));
            o.addProperty("pay_way", "balance");
            o.addProperty(kind == GOODS ? "order_status" : "pay_status", 1);
            JsonObject item = kind == EXCHANGE ? db.find("exchanges", "exchange_id", text(o, "exchange_id")) : null;
            if (item != null) {
                item.addProperty("exchange_status", 2);
            }
            WalletApi.bill(db, r.str("user_id"), "余额支付 " + r.str("order_no"), 4, amount);
            return ok("支付成功");
        });

        s.route("App_alipay/getAlipayOrderStrNew", r -> {
            String refusal = sdkRefusal(db, r);
            if (refusal != null) {
                return fail(refusal);
            }
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", r.str("order_no"));
            biz.addProperty("total_amount", money(dec(r.str("total_fee"))));
            biz.addProperty("subject", "美哒哒订单" + r.str("order_no"));
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            JsonObject d = new JsonObject();
            // The orderStr has no sign or sign_type field, unlike the app pay string Alipay's SDK
            // takes, which the server signs with the merchant's private key. So the Alipay SDK
            // cannot start a payment from it.
            d.addProperty("orderStr", "app_id=" + setting(db, "alipay_app_id") + "&biz_content=" + url(biz.toString())
                    + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + url(LocalDateTime.now().format(TIME)) + "&version=1.0");
            return ok(d);
        });

        s.route("Wx_pay/getWxOrderStrNew", r -> {
            String refusal = sdkRefusal(db, r);
            if (refusal != null) {
                return fail(refusal);
            }
            JsonObject d = new JsonObject();
            d.addProperty("appid", setting(db, "wx_appid"));
            d.addProperty("partnerid", setting(db, "wx_partnerid"));
            d.addProperty("prepayid", "wx" + r.str("order_no"));
            d.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            d.addProperty("packagestr", "Sign=WXPay");
            d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            String signed = "appid=" + text(d, "appid") + "&noncestr=" + text(d, "noncestr") + "&package=Sign=WXPay&partnerid="
                    + text(d, "partnerid") + "&prepayid=" + text(d, "prepayid") + "&timestamp=" + text(d, "timestamp");
            // The sign is the upper-case MD5 of these fields alone, unlike WeChat Pay, whose app
            // pay signature appends "&key=" and the merchant's API key to this string before
            // hashing. So the pay SDK cannot accept this request.
            d.addProperty("sign", String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5")
                    .digest(signed.getBytes(StandardCharsets.UTF_8)))));
            return ok(d);
        });

        s.route("Union_pay/getUnionPayTnNew", r -> {
            String refusal = sdkRefusal(db, r);
            if (refusal != null) {
                return fail(refusal);
            }
            JsonObject d = new JsonObject();
            d.addProperty("tn", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                    + String.format("%07d", Math.floorMod(r.str("order_no").hashCode(), 10_000_000)));
            return ok(d);
        });

        // After paying (a goods order, an exchange purchase or a top-up): 1 paid, 0 not (yet).
        s.route("Checkorder/checkOrderStatus", r -> {
            JsonObject o = db.find(GOODS[0], GOODS[1], r.str("order_no"));
            o = o != null ? o : db.find(EXCHANGE[0], EXCHANGE[1], r.str("order_no"));
            JsonObject recharge = db.find("recharges", "draw_no", r.str("order_no"));
            if (o == null && recharge == null) {
                return fail("订单不存在");
            }
            JsonObject d = new JsonObject();
            d.addProperty("order_status", (o != null ? paid(o) : "1".equals(text(recharge, "status"))) ? "1" : "0");
            return ok(d);
        });
    }

    /** An answer whose data repeats the message: the cart screens show data. */
    private static JsonObject say(int code, String msg) {
        return answer(code, msg, msg);
    }

    private static int status(JsonObject order) {
        return order.get("order_status").getAsInt();
    }

    /** A goods order as the lists and the detail read it, with its shop, time left to pay and latest tracking. */
    private static JsonObject orderRow(Store db, JsonObject o) {
        JsonObject row = o.deepCopy();
        row.addProperty("shop_name", text(db.find("shops", "shop_id", text(o, "shop_id")), "shop_name"));
        if (status(o) == 0 && o.has("close_time")) {
            long min = Math.max(0, Duration.between(LocalDateTime.now(), LocalDateTime.parse(text(o, "close_time"), TIME)).toMinutes());
            row.addProperty("close_order", min >= 1440 ? min / 1440 + "天" + min % 1440 / 60 + "小时" : min / 60 + "小时" + min % 60 + "分");
        }
        JsonObject lg = db.find("logistics", "courier_no", text(o, "courier_number"));
        if (lg != null && lg.getAsJsonArray("traces").size() > 0) {
            JsonObject last = lg.getAsJsonArray("traces").get(0).getAsJsonObject();
            row.addProperty("orderAcceptStation", text(last, "acceptStation"));
            row.addProperty("orderAcceptTime", text(last, "acceptTime"));
        }
        return row;
    }

    /** Moves a goods order from one status to the next, noting when; a cancelled order gives its coupon back. */
    private static JsonObject move(Store db, String orderId, int from, int to, String timeField, String msg) {
        JsonObject o = db.find("orders", "order_id", orderId);
        if (o == null || status(o) != from) {
            return fail("订单状态已改变");
        }
        o.addProperty("order_status", to);
        o.addProperty(timeField, LocalDateTime.now().format(TIME));
        if (to == 8) {
            db.where("user_coupons", c -> text(o, "user_id").equals(text(c, "user_id"))
                    && text(c, "coupon_id").equals(text(o, "coupon_id"))).forEach(c -> c.addProperty("status", 0));
        }
        return answer(200, msg, msg);
    }

    private static void remind(Store db, BackendServer.Req r) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", r.str("user_id"));
        row.addProperty("to_id", r.str("shop_id"));
        row.addProperty("order_id", r.str("order_id"));
        row.addProperty("type", r.str("type"));
        row.addProperty("time", LocalDateTime.now().format(TIME));
        db.insert("reminds", row);
    }

    private static List<JsonObject> unreviewed(JsonObject order) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("buygoods_status").getAsInt() == 0) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The order of that kind that can still be paid (not paid, not cancelled; of exchange orders a purchase), or null. */
    private static JsonObject payable(Store db, String[] kind, String orderNo) {
        JsonObject o = kind == null ? null : db.find(kind[0], kind[1], orderNo);
        return o == null || paid(o) || "8".equals(text(o, "order_status")) || kind == EXCHANGE && !o.has("pay_status") ? null : o;
    }

    private static boolean paid(JsonObject order) {
        return order.has("pay_time") || "1".equals(text(order, "pay_status"));
    }

    /** Why a pay SDK may not be started for this request (from 4 a goods order, 3 an exchange purchase, 1 a top-up of that amount), or null. */
    private static String sdkRefusal(Store db, BackendServer.Req r) {
        int from = r.num("from", 0);
        if (dec(r.str("total_fee")).signum() <= 0) {
            return "金额过小";
        } else if (r.str("order_no").isEmpty() || from >= 3 && payable(db, from == 4 ? GOODS : EXCHANGE, r.str("order_no")) == null
                || from == 1 && db.where("recharges", c -> r.str("order_no").equals(text(c, "draw_no")) && "0".equals(text(c, "status"))
                        && dec(text(c, "price")).compareTo(dec(r.str("total_fee"))) == 0).isEmpty()) {
            return "订单不存在或已支付";
        }
        return null;
    }

    private static String setting(Store db, String field) {
        return text(db.table("settings").get(0).getAsJsonObject(), field);
    }

    private static BigDecimal dec(String value) {
        try {
            return new BigDecimal(value);
        } catch (NumberFormatException | NullPointerException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static String url(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
