/*
 * Robolectric tests cover SMS-code login, password login, QQ login through ShareSDK, registration,
 * password reset and logout, run against the in-process test server. SMS codes are read from
 * `server.store.smsCodes` after the app asks for them. Results are checked in the `users`,
 * `third_logins` and `push_devices` tables and in the login state held by `MeiDaDaApp.sUser_id`
 * and `SPUtils`. The app shows some messages as plain toasts and others in a tip toast with its
 * own view, so `toast` and `toasted` read both kinds. Before each test, the app's static list of
 * open screens is emptied.
 */
package com.ralnevio.meidada.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnevio.meidada.AppTestBase;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.ui.activity.MainActivity;
import com.ralnevio.meidada.ui.activity.SettingActivity;
import com.ralnevio.meidada.ui.activity.login.BindAccountActivity;
import com.ralnevio.meidada.ui.activity.login.BindPhoneActivity;
import com.ralnevio.meidada.ui.activity.login.LoginFirstActivity;
import com.ralnevio.meidada.ui.activity.login.PasswordLoginActivity;
import com.ralnevio.meidada.ui.activity.login.PasswordResetActivity;
import com.ralnevio.meidada.ui.activity.login.RegisterActivity;
import com.ralnevio.meidada.ui.activity.mine.SettingPayPwdActivity;
import com.ralnevio.meidada.utils.ActivityControlUtils;
import com.ralnevio.meidada.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

/** Logging in (SMS code, password, third party), registering, the forgotten password and logging out. */
public class LoginTest extends AppTestBase {

    /** Screens of earlier tests stay in the app's static list of open screens, which password login reads. */
    @Before
    public void noScreensOfEarlierTests() {
        ActivityControlUtils.finishAll();
    }

    /** The text of the latest toast: a plain one, or the message of the app's tip toast. */
    private static String toast() {
        // A tip toast has a custom view holding `tv_message`; a plain toast has none, and then the
        // text comes from `lastToast`.
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        TextView tip = view == null ? null : view.findViewById(R.id.tv_message);
        return tip != null ? tip.getText().toString() : lastToast();
    }

    /** Whether a toast now shows the text (answers may arrive in any order, so not only the latest). */
    private static boolean toasted(String message) {
        // `showedToast` only matches plain toasts, so the stream also looks through every shown
        // toast's `tv_message`, covering answers that arrive out of order.
        return ShadowToast.showedToast(message) || shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(t -> t.getView() != null && message.equals(((TextView) t.getView().findViewById(R.id.tv_message)).getText().toString()));
    }

    /** Taps "get code" and reads the code the server sent to the phone, as the user reads it on the phone. */
    private static String getCode(Activity screen, int button, String phone) {
        // Dropping an earlier code for the number makes the wait below end only on the code for
        // this tap, not on one left by an earlier request.
        server.store.smsCodes.remove(phone);
        click(screen, button);
        waitFor("the SMS code", () -> server.store.smsCodes.containsKey(phone));
        return server.store.smsCodes.get(phone);
    }

    private static boolean pushBound(String userId) {
        // Bound means a `push_devices` row pairs the user with this device's JPush registration
        // id.
        String regId = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        return !server.store.where("push_devices", d -> userId.equals(Store.text(d, "user_id"))
                && regId.equals(Store.text(d, "register_id"))).isEmpty();
    }

    private static Bundle qqAccount() {
        Bundle b = new Bundle();
        // The QQ account's exported data and name, in the extras the binding and registration
        // screens read.
        b.putString("thrid", ShareSDK.getPlatform(QQ.NAME).getDb().exportData());
        b.putString("thridName", ShareSDK.getPlatform(QQ.NAME).getDb().getUserName());
        b.putInt("thridFrom", 0);
        return b;
    }

    @Test
    public void logInWithPhoneAndSmsCode() {
        LoginFirstActivity login = open(LoginFirstActivity.class, null);
        type(login, R.id.et_user, "13800000001");
        // The code is typed before the send result is checked, because it is already stored on the
        // server when `getCode` returns.
        type(login, R.id.et_code, getCode(login, R.id.tv_get_code, "13800000001"));
        waitFor("the sent message", () -> toasted("发送成功"));
        click(login, R.id.btn_login);
        waitFor("the login", () -> login.isFinishing());
        assertEquals("1", MeiDaDaApp.sUser_id);
        assertEquals("1", SPUtils.getString(CommNames.USER_ID, null));
        waitFor("the device's push id bound to the user", () -> pushBound("1"));
    }

    @Test
    public void anUnboundThirdPartyAccountGoesToBinding() {
        LoginFirstActivity login = open(LoginFirstActivity.class, null);
        click(login, R.id.iv_qq);
        // Another screen being started is the only sign that the login did not complete.
        waitFor("the binding screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        BindAccountActivity bind = next(login);
        assertTrue(text(bind, R.id.tv_user_nick).contains(ShareSDK.getPlatform(QQ.NAME).getDb().getUserName()));
        // The user is still logged out while binding.
        assertEquals("0", MeiDaDaApp.sUser_id);
    }

    @Test
    public void bindAThirdPartyAccountToAPhoneAccountThenItLogsStraightIn() {
        BindAccountActivity account = open(BindAccountActivity.class, qqAccount());
        click(account, R.id.btn_bind_account);
        BindPhoneActivity bind = next(account);
        type(bind, R.id.et_user, "13800000002");
        type(bind, R.id.et_passward, "abc123");
        click(bind, R.id.btn_bind_phone);
        waitFor("the binding", () -> bind.isFinishing());
        // Binding logs in as the phone account's user 2.
        assertEquals("2", SPUtils.getString(CommNames.USER_ID, null));

        // Logs out, so the next QQ tap has to log in on its own through the binding just made.
        loginAs("0");
        LoginFirstActivity login = open(LoginFirstActivity.class, null);
        click(login, R.id.iv_qq);
        waitFor("the login by QQ", () -> login.isFinishing());
        assertEquals("2", MeiDaDaApp.sUser_id);
        // The binding is known to the server now, so login finishes without starting the binding
        // screen.
        assertNull(nextIntent(login));
    }

    @Test
    public void registerFromAThirdPartyAccount() {
        BindAccountActivity account = open(BindAccountActivity.class, qqAccount());
        click(account, R.id.btn_register);
        // Registration from a third-party account reuses the pay-password screen titled 注册.
        SettingPayPwdActivity reg = next(account);
        assertEquals("注册", text(reg, R.id.tv_title));
        type(reg, R.id.et_pay_pwd_phone, "13900000009");
        type(reg, R.id.et_pay_pwe_code, getCode(reg, R.id.tv_pay_pwd_get_code, "13900000009"));
        type(reg, R.id.et_pay_pwd_pwd, "Abc123");
        type(reg, R.id.et_pay_pwd_confirm, "Abc123");
        click(reg, R.id.btn_pay_pwd_complete);
        waitFor("the password login screen", () -> shadowOf(reg).peekNextStartedActivity() != null);
        PasswordLoginActivity pwdLogin = next(reg);
        // The password login screen is handed the new phone number and password already filled in.
        assertEquals("13900000009", text(pwdLogin, R.id.et_user));
        assertEquals("Abc123", text(pwdLogin, R.id.et_code));
        JsonObject user = server.store.find("users", "user_phone", "13900000009");
        assertEquals("Abc123", Store.text(user, "user_pwd"));
        JsonObject binding = server.store.find("third_logins", "user_id", Store.text(user, "user_id"));
        // The stored `openid` must come from the exported QQ data, which ties the new user to that
        // account.
        assertTrue(qqAccount().getString("thrid").contains(Store.text(binding, "openid")));
    }

    @Test
    public void registerWithPhoneCodeAndPassword() {
        LoginFirstActivity login = open(LoginFirstActivity.class, null);
        click(login, R.id.tv_register);
        RegisterActivity reg = next(login);
        type(reg, R.id.et_user, "13900000008");
        type(reg, R.id.et_code, getCode(reg, R.id.tv_get_code, "13900000008"));
        type(reg, R.id.et_first_pwd, "abc1234");
        type(reg, R.id.et_second_pwd, "abc1234");
        click(reg, R.id.btn_login);
        waitFor("the registration", () -> reg.isFinishing());
        assertTrue(toasted("注册成功"));
        assertEquals("abc1234", Store.text(server.store.find("users", "user_phone", "13900000008"), "user_pwd"));
    }

    @Test
    public void logInWithPhoneAndPassword() {
        LoginFirstActivity login = open(LoginFirstActivity.class, null);
        click(login, R.id.tv_pwd_login);
        PasswordLoginActivity pwdLogin = next(login);
        type(pwdLogin, R.id.et_user, "13800000003");
        type(pwdLogin, R.id.et_code, "abc123");
        click(pwdLogin, R.id.btn_login);
        waitFor("the login", () -> pwdLogin.isFinishing());
        assertEquals("3", MeiDaDaApp.sUser_id);
        assertEquals(321, shadowOf(pwdLogin).getResultCode());
        // A finished password login returns a result code and opens the main screen.
        assertEquals(MainActivity.class.getName(), nextScreen(pwdLogin));
        waitFor("the device's push id bound to the user", () -> pushBound("3"));
    }

    @Test
    public void resetAForgottenPassword() {
        PasswordLoginActivity pwdLogin = open(PasswordLoginActivity.class, null);
        click(pwdLogin, R.id.tv_pwd_forget);
        // Typed as `Activity`; only its fields and buttons are used.
        Activity forget = next(pwdLogin);
        type(forget, R.id.et_user, "13800000001");
        type(forget, R.id.et_code, getCode(forget, R.id.tv_get_code, "13800000001"));
        click(forget, R.id.btn_login);
        PasswordResetActivity reset = next(forget);
        type(reset, R.id.et_first_pwd, "New1234");
        type(reset, R.id.et_second_pwd, "New1234");
        click(reset, R.id.btn_login);
        // The dialog opens only after the server has answered, so the stored password is checked
        // after it.
        waitFor("the server's answer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("New1234", Store.text(server.store.find("users", "user_id", "1"), "user_pwd"));
        // A reset also saves the user's id in the preferences.
        assertEquals("1", SPUtils.getString(CommNames.USER_ID, null));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // The dialog's OK button closes the reset screen.
        assertTrue(reset.isFinishing());
    }

    @Test
    public void logOutClearsTheUserAndOpensLogin() {
        loginAs("1");
        // Set before logout so the test can check that the phone number is cleared while
        // `is_first` stays false.
        SPUtils.putBoolean("is_first", false);
        SPUtils.putString(CommNames.USER_PHONE, "13800000001");
        SettingActivity setting = open(SettingActivity.class, null);
        click(setting, R.id.btn_setting_quit);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_multi_confirm));
        assertEquals("0", MeiDaDaApp.sUser_id);
        assertEquals("0", SPUtils.getString(CommNames.USER_ID, null));
        assertNull(SPUtils.getString(CommNames.USER_PHONE, null));
        assertTrue(!SPUtils.getBoolean("is_first", true));
        assertEquals(LoginFirstActivity.class.getName(), nextScreen(setting));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void loginChecksTheInputAndTheServerRefusesWrongCredentials() {
        LoginFirstActivity login = open(LoginFirstActivity.class, null);
        // "1380000" is too short, so the code request is refused locally.
        type(login, R.id.et_user, "1380000");
        click(login, R.id.tv_get_code);
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.et_user, "13800000001");
        // "12" is refused locally; "99999" passes that check and is refused by the server.
        type(login, R.id.et_code, "12");
        click(login, R.id.btn_login);
        assertEquals("请输入正确的验证码", toast());
        type(login, R.id.et_code, "99999");
        click(login, R.id.btn_login);
        waitFor("the server's refusal", () -> toasted("验证码错误"));

        PasswordLoginActivity pwdLogin = open(PasswordLoginActivity.class, null);
        // A known phone with a wrong password is refused by the server, and the user stays logged
        // out.
        type(pwdLogin, R.id.et_user, "13800000001");
        type(pwdLogin, R.id.et_code, "wrong123");
        click(pwdLogin, R.id.btn_login);
        waitFor("the server's refusal", () -> toasted("密码错误"));
        assertEquals("0", MeiDaDaApp.sUser_id);
    }

    @Test
    public void registerChecksThePasswordsAndRefusesATakenPhone() {
        RegisterActivity reg = open(RegisterActivity.class, null);
        type(reg, R.id.et_user, "13800000001");
        // A placeholder code; the real one is fetched only once the local password checks pass.
        type(reg, R.id.et_code, "1234");
        // The checks run in order: length 6–16 ("ab1"), at least two of upper case, lower case and
        // digits ("abcdefg"), then the two passwords matching.
        type(reg, R.id.et_first_pwd, "ab1");
        click(reg, R.id.btn_login);
        assertEquals("请输入6~16位字符的密码", toast());
        type(reg, R.id.et_first_pwd, "abcdefg");
        click(reg, R.id.btn_login);
        assertEquals("密码至少包含大小写字母及数字中的两种", toast());
        type(reg, R.id.et_first_pwd, "abc1234");
        type(reg, R.id.et_second_pwd, "abc12345");
        click(reg, R.id.btn_login);
        assertEquals("两次输入的密码不一致", toast());
        type(reg, R.id.et_second_pwd, "abc1234");
        // With valid input, the already registered phone is refused by the server.
        type(reg, R.id.et_code, getCode(reg, R.id.tv_get_code, "13800000001"));
        click(reg, R.id.btn_login);
        waitFor("the server's refusal", () -> toasted("该手机号已注册"));

        Bundle third = qqAccount();
        // `safemanager_pwd` goes in as an int next to the QQ extras.
        third.putInt("safemanager_pwd", 0);
        SettingPayPwdActivity thirdReg = open(SettingPayPwdActivity.class, third);
        type(thirdReg, R.id.et_pay_pwd_phone, "13900000007");
        type(thirdReg, R.id.et_pay_pwd_pwd, "abcdefg");
        type(thirdReg, R.id.et_pay_pwd_confirm, "abcdefg");
        click(thirdReg, R.id.btn_pay_pwd_complete);
        assertEquals("密码至少包含大小写字母及数字中的两种", toast());
        // The weak password stops the registration before any user is created.
        assertNull(server.store.find("users", "user_phone", "13900000007"));
    }

    @Test
    public void resetChecksThePasswordsAndTheCode() {
        Bundle bundle = new Bundle();
        bundle.putString("phone", "13800000002");
        // The reset screen is opened directly with a phone and code "0000" in its extras.
        bundle.putString("code", "0000");
        PasswordResetActivity reset = open(PasswordResetActivity.class, bundle);
        type(reset, R.id.et_first_pwd, "ab1");
        click(reset, R.id.btn_login);
        assertEquals("请输入6~16位字符的密码", toast());
        type(reset, R.id.et_first_pwd, "Abc1234");
        type(reset, R.id.et_second_pwd, "Abc1235");
        click(reset, R.id.btn_login);
        assertEquals("两次密码输入不一致", toast());
        // The server's code for the phone differs from the one the screen was given, so the server
        // refuses.
        server.store.smsCodes.put("13800000002", "1111");
        type(reset, R.id.et_second_pwd, "Abc1234");
        click(reset, R.id.btn_login);
        waitFor("the server's refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("验证码错误", ((TextView) shown.findViewById(R.id.tv_dialog_single)).getText().toString());
        // The refused reset leaves user 2's password as it was.
        assertEquals("abc123", Store.text(server.store.find("users", "user_id", "2"), "user_pwd"));
    }
}
