/*
 * Part of the backend stand-in (see BackendServer): the endpoints of the wallet (bills, top-up orders,
 * withdrawal to Alipay, the frozen deposit), integral, rebates, the invite code and the user's coupons.
 * The balance is users.money; a withdrawal checks users.user_setpaypwd and the balance and records a bill.
 * Bill statuses as MoneyDetailsAdapter shows them: 0 top-up, 1 deposit paid, 2 withdrawal, 3 deposit back,
 * 4 a payment from the wallet (OrderApi).
 */
package backend;

import static backend.BackendServer.answer;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

class WalletApi {

    static void register(BackendServer s) {
        Store db = s.store;

        // The balance bills, newest first, a page of 10.
        s.route("Wallet/bill", r -> {
            List<JsonObject> bills = db.where("bills", b -> r.str("user_id").equals(text(b, "bill_uid")));
            bills.sort((a, b) -> text(b, "bill_time").compareTo(text(a, "bill_time")));
            return ok(r.page(bills, 10));
        });

        s.route("Wallet/integral", r -> {
            List<JsonObject> rows = newestFirst(db.where("integrals", i -> r.str("user_id").equals(text(i, "user_id"))), "integral_time");
            JsonObject data = new JsonObject();
            data.addProperty("integral", String.valueOf(rows.stream().mapToInt(i -> i.get("integral_num").getAsInt()).sum()));
            data.add("list_integral", StartApi.array(rows));
            return ok(data);
        });

        s.route("Wallet/rebate", r -> {
            List<JsonObject> rows = newestFirst(db.where("rebates", i -> r.str("user_id").equals(text(i, "rebate_uid"))), "rebate_time");
            JsonObject data = new JsonObject();
            data.addProperty("count", money(rows.stream().map(i -> new BigDecimal(text(i, "rebate_money"))).reduce(BigDecimal.ZERO, BigDecimal::add)));
            data.add("rebate", StartApi.array(rows));
            return ok(data);
        });

        // A top-up order (unpaid until a payment confirms it); the app pays it under its draw_no.
        s.route("myfollow/draw", r -> {
            BigDecimal price = amount(r.str("price"));
            if (db.find("users", "user_id", r.str("user_id")) == null || price == null || price.signum() <= 0) {
                return fail("请输入正确的充值金额");
            }
            JsonObject order = new JsonObject();
            String id = db.nextId("recharges", "recharge_id");
            order.addProperty("recharge_id", id);
            order.addProperty("draw_no", "CZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
            order.addProperty("user_id", r.str("user_id"));
            order.addProperty("price", money(price));
            order.addProperty("status", 0);
            db.insert("recharges", order);
            return ok(order);
        });

        s.route("Withdrawal/Alipay", r -> {
            JsonObject user = db.find("users", "user_id", r.str("user_id"));
            if (user == null || r.str("alipay_account").isEmpty() || r.str("alipay_name").isEmpty()) {
                return fail("请填写支付宝账号和真实姓名");
            }
            user.addProperty("user_alipay_account", r.str("alipay_account"));
            user.addProperty("user_alipay_name", r.str("alipay_name"));
            return answer(200, "绑定成功", null);
        });

        // Withdrawal to Alipay: the pay password, the amount (2 to 20000) and the balance are checked.
        s.route("Withdrawal/drawAlipay", r -> {
            JsonObject user = db.find("users", "user_id", r.str("user_id"));
            BigDecimal price = amount(r.str("price"));
            String payPwd = text(user, "user_setpaypwd");
            if (user == null) {
                return fail("用户不存在");
            } else if (r.str("draw_alipay").isEmpty()) {
                return fail("请先绑定支付宝账号");
            } else if (payPwd == null || payPwd.isEmpty()) {
                return fail("请先设置余额支付密码");
            } else if (!payPwd.equals(r.str("user_setpaypwd"))) {
                return fail("支付密码错误");
            } else if (price == null || price.compareTo(new BigDecimal(2)) < 0 || price.compareTo(new BigDecimal(20000)) > 0) {
                return fail("提现金额须在2元至20000元之间");
            } else if (price.compareTo(balance(user)) > 0) {
                return fail("余额不足");
            }
            user.addProperty("money", money(balance(user).subtract(price)));
            bill(db, r.str("user_id"), "提现到支付宝 " + r.str("draw_alipay"), 2, price);
            return ok(null);
        });

        // The frozen deposit: canCarry is the balance, spareMoney the deposits still frozen.
        s.route("Withdrawal/JudgeThaw", r -> {
            JsonObject user = db.find("users", "user_id", r.str("user_id"));
            if (user == null) {
                return fail("用户不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("canCarry", money(balance(user)));
            data.addProperty("spareMoney", money(frozen(db, r.str("user_id"))));
            return ok(data);
        });

        // Returns all frozen deposits to the balance; the amount sent must be the one shown.
        s.route("Withdrawal/thaw", r -> {
            JsonObject user = db.find("users", "user_id", r.str("user_id"));
            BigDecimal sum = frozen(db, r.str("user_id"));
            BigDecimal asked = amount(r.str("money"));
            if (user == null || sum.signum() == 0 || asked == null || asked.compareTo(sum) != 0) {
                return fail("暂无可退还的保证金");
            }
            db.where("deposits", d -> r.str("user_id").equals(text(d, "user_id"))).forEach(d -> d.addProperty("status", 1));
            user.addProperty("money", money(balance(user).add(sum)));
            bill(db, r.str("user_id"), "退还保证金", 3, sum);
            return ok(null);
        });

        // The invite: the code the share link carries (denver=uid) and the coupons for the friend and for the user.
        s.route("Center/code", r -> {
            JsonObject user = db.find("users", "user_id", r.str("user_id"));
            if (user == null) {
                return fail("请先登录");
            }
            JsonObject settings = db.table("settings").get(0).getAsJsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("code", text(user, "user_id"));
            data.addProperty("friend_coupon", text(settings, "share_friend_coupon"));
            data.addProperty("my_coupon", text(settings, "share_my_coupon"));
            return ok(data);
        });

        s.route("Coupon/redrules", r -> ok(db.table("coupon_rules")));

        // The user's coupons: type 0 all, 1 unused, 2 used (status 1), 3 expired (unused, past its end date).
        s.route("Coupon/coupon", r -> {
            String today = LocalDate.now().toString();
            int type = r.num("type", 0);
            JsonArray out = new JsonArray();
            for (JsonObject uc : db.where("user_coupons", c -> r.str("user_id").equals(text(c, "user_id")))) {
                JsonObject coupon = db.find("coupons", "coupon_id", text(uc, "coupon_id"));
                if (coupon == null) {
                    continue;
                }
                int status = uc.get("status").getAsInt();
                boolean expired = status == 0 && text(coupon, "coupon_endtime").substring(0, 10).compareTo(today) < 0;
                if (type == 1 && (status != 0 || expired) || type == 2 && status != 1 || type == 3 && !expired) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("coupon_cid", text(coupon, "coupon_id"));
                row.addProperty("classify2_name", text(coupon, "classify2_name"));
                for (String f : new String[] {"coupon_begintime", "coupon_endtime", "coupon_max", "coupon_min"}) {
                    row.addProperty(f, text(coupon, f));
                }
                row.addProperty("status", status);
                row.addProperty("type", expired ? 1 : 0);
                out.add(row);
            }
            return ok(out);
        });
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, String timeField) {
        rows.sort((a, b) -> text(b, timeField).compareTo(text(a, timeField)));
        return rows;
    }

    private static BigDecimal balance(JsonObject user) {
        BigDecimal money = amount(text(user, "money"));
        return money == null ? BigDecimal.ZERO : money;
    }

    private static BigDecimal frozen(Store db, String uid) {
        return db.where("deposits", d -> uid.equals(text(d, "user_id")) && d.get("status").getAsInt() == 0).stream()
                .map(d -> new BigDecimal(text(d, "money"))).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    static void bill(Store db, String uid, String title, int status, BigDecimal amount) {
        JsonObject bill = new JsonObject();
        bill.addProperty("bill_id", db.nextId("bills", "bill_id"));
        bill.addProperty("bill_uid", uid);
        bill.addProperty("bill_nid", "");
        bill.addProperty("bill_title", title);
        bill.addProperty("bill_status", status);
        bill.addProperty("bill_money", money(amount));
        bill.addProperty("bill_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        db.insert("bills", bill);
    }

    /** An amount as the app sends it, or null when it is not a number. */
    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
