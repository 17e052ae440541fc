/*
 * Part of the backend stand-in (see BackendServer): the endpoints of logging in, registering and the login
 * password (SMS codes, phone + code or password login, third-party login and its binding, registration,
 * the forgotten password, and the device's push id).
 */
package backend;

import static backend.BackendServer.answer;
import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.Store.text;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class LoginApi {

    static void register(BackendServer s) {
        Store db = s.store;

        // An SMS code to the phone (kept by the store); the app reads code 0 as "sent".
        BackendServer.Handler sendCode = r -> {
            if (!r.str("phone").matches("1[3-9]\\d{9}")) {
                return fail("请输入正确的手机号");
            }
            db.sendSmsCode(r.str("phone"));
            return answer(0, "发送成功", null);
        };
        s.route("Login/code", sendCode);
        s.route("Login/codeAndPhone", sendCode);

        s.route("Login/loginCode", r -> {
            JsonObject user = db.find("users", "user_phone", r.str("phone"));
            if (!db.checkSmsCode(r.str("phone"), r.str("code"))) {
                return fail("验证码错误");
            }
            if (user == null) {
                return fail("该手机号未注册，请先注册");
            }
            db.smsCodes.remove(r.str("phone"));
            return ok(text(user, "user_id"));
        });

        // Phone + password; whether=1 also binds the third-party account (type, third) to that user.
        s.route("Login/login", r -> {
            JsonObject user = db.find("users", "user_phone", r.str("name"));
            if (user == null) {
                return fail("该手机号未注册");
            }
            if (!r.str("pwd").equals(text(user, "user_pwd"))) {
                return fail("密码错误");
            }
            if (r.num("whether", 0) == 1 && !bind(db, r.str("third"), r.num("type", -1), text(user, "user_id"))) {
                return fail("绑定出错，请重新绑定");
            }
            return ok(text(user, "user_id"));
        });

        // A third-party account: its bound user's id, or no id when it is not bound yet.
        s.route("Login/third", r -> {
            String openid = openid(r.str("third"));
            if (openid == null) {
                return fail("登录出错，请重新登录");
            }
            JsonObject data = new JsonObject();
            for (JsonObject b : db.where("third_logins", b -> openid.equals(text(b, "openid"))
                    && String.valueOf(r.num("type", -1)).equals(text(b, "type")))) {
                data.addProperty("user_id", text(b, "user_id"));
            }
            return ok(data);
        });

        // A new account for a phone that has the SMS code; whether=1 binds the third-party account too.
        s.route("Login/reg", r -> {
            String phone = r.str("name");
            if (!db.checkSmsCode(phone, r.str("code"))) {
                return fail("验证码错误");
            }
            if (db.find("users", "user_phone", phone) != null) {
                return fail("该手机号已注册");
            }
            if (r.str("pwd").length() < 6 || r.str("pwd").length() > 16) {
                return fail("请输入6~16位字符的密码");
            }
            boolean third = r.num("whether", 0) == 1;
            if (third && openid(r.str("third")) == null) {
                return fail("注册出错，请重新注册");
            }
            String id = db.nextId("users", "user_id");
            JsonObject user = new JsonObject();
            user.addProperty("user_id", id);
            user.addProperty("user_phone", phone);
            user.addProperty("user_pwd", r.str("pwd"));
            user.addProperty("user_name", "用户" + phone.substring(phone.length() - 4));
            for (String field : new String[] {"user_head", "user_city", "user_signature", "user_birthday", "user_setpaypwd"}) {
                user.addProperty(field, "");
            }
            user.addProperty("user_sex", "0");
            user.addProperty("status", -1);
            user.addProperty("rz", 0);
            user.addProperty("is_setpaypwd", 0);
            user.addProperty("new_coupon", true);
            user.addProperty("money", "0.00");
            db.insert("users", user);
            if (third) {
                bind(db, r.str("third"), r.num("type", -1), id);
            }
            db.smsCodes.remove(phone);
            return answer(200, "注册成功", id);
        });

        s.route("Login/forgotpwd", r -> {
            JsonObject user = db.find("users", "user_phone", r.str("phone"));
            if (!db.checkSmsCode(r.str("phone"), r.str("code"))) {
                return fail("验证码错误");
            }
            if (user == null) {
                return fail("该手机号未注册");
            }
            if (r.str("pwd").length() < 6 || r.str("pwd").length() > 16) {
                return fail("请输入6~16位字符的密码");
            }
            user.addProperty("user_pwd", r.str("pwd"));
            db.smsCodes.remove(r.str("phone"));
            return answer(200, "密码设置成功", text(user, "user_id"));
        });

        // The device's push registration id now belongs to this user.
        s.route("Login/register", r -> {
            if (db.find("users", "user_id", r.str("user_id")) == null || r.str("register_id").isEmpty()) {
                return fail("绑定设备失败");
            }
            db.delete("push_devices", d -> r.str("register_id").equals(text(d, "register_id")));
            JsonObject device = new JsonObject();
            device.addProperty("user_id", r.str("user_id"));
            device.addProperty("register_id", r.str("register_id"));
            db.insert("push_devices", device);
            return ok("");
        });
    }

    /** The platform's user id in ShareSDK's exported account data (JSON: platform, userID, nickname), or null. */
    static String openid(String third) {
        try {
            return text(JsonParser.parseString(third).getAsJsonObject(), "userID");
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Binds the third-party account of the given type (0 QQ, 1 WeChat, 2 Weibo) to the user. */
    static boolean bind(Store db, String third, int type, String userId) {
        String openid = openid(third);
        if (openid == null || type < 0 || type > 2) {
            return false;
        }
        db.delete("third_logins", b -> openid.equals(text(b, "openid")) && String.valueOf(type).equals(text(b, "type")));
        JsonObject b = new JsonObject();
        b.addProperty("type", type);
        b.addProperty("openid", openid);
        b.addProperty("nickname", text(JsonParser.parseString(third).getAsJsonObject(), "nickname"));
        b.addProperty("user_id", userId);
        db.insert("third_logins", b);
        return true;
    }
}
