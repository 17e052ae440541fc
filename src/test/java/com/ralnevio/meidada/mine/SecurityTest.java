/*
 * Tests setting, changing and resetting the pay password, and changing the login password. The
 * integer under safemanager_pwd picks a screen's mode: 1 for the security screen, 2 for the pay
 * password form on RevisePwdActivity, and 3 for the login password form. Server answers are shown
 * in a single-text dialog, which waitForDialog polls for by its title. The checks test runs
 * through the client-side checks first, then forces server refusals, and finally confirms that no
 * password changed.
 */
package com.ralnevio.meidada.mine;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.ui.activity.login.PayPasswordActivity;
import com.ralnevio.meidada.ui.activity.mine.RevisePwdActivity;
import com.ralnevio.meidada.ui.activity.mine.SafeManageActivity;
import com.ralnevio.meidada.ui.activity.mine.SettingPayPwdActivity;

import org.junit.Test;

/** Security: the pay password (set with an SMS code, changed with the old one) and the login password. */
public class SecurityTest extends MineTestBase {

    private static Bundle safeManager(int mode) {
        Bundle bundle = new Bundle();
        bundle.putInt("safemanager_pwd", mode);
        return bundle;
    }

    private static void waitForDialog(String title) {
        // The null checks cover the time before any dialog exists, and a shown dialog that lacks
        // the single-text view.
        waitFor("the dialog " + title, () -> dialog() != null && dialog().isShowing()
                && dialog().findViewById(R.id.tv_dialog_single) != null && title.equals(dialogText(R.id.tv_dialog_single)));
    }

    private static void changePassword(RevisePwdActivity revise, String old, String now, String confirm) {
        type(revise, R.id.et_revise_old_pwd, old);
        type(revise, R.id.et_revise_new_pwd, now);
        type(revise, R.id.et_revise_confirm_pwd, confirm);
        click(revise, R.id.btn_revise_pwd_complete);
    }

    @Test
    public void payPasswordIsSetWithAnSmsCodeAndThenChanged() {
        loginAs("1");
        SafeManageActivity safe = open(SafeManageActivity.class, safeManager(1));
        // User 1 has no pay password yet, so the row offers to set one.
        assertEquals("设置支付密码", text(safe, R.id.tv_safe_pay_pwd));
        click(safe, R.id.ll_safe_pay_pwd);
        assertEquals(SettingPayPwdActivity.class.getName(), nextScreen(safe));

        RevisePwdActivity revise = open(RevisePwdActivity.class, safeManager(2));
        click(revise, R.id.tv_revise_forget_pwd);
        // The forgot-password screen takes two presses of btn_login: the first verifies phone and
        // code, the second sends the two new passwords.
        PayPasswordActivity forgot = next(revise);
        type(forgot, R.id.et_user, "13800000001");
        // sendSmsCode returns the code that the store will accept for that phone.
        type(forgot, R.id.et_code, server.store.sendSmsCode("13800000001"));
        click(forgot, R.id.btn_login);
        type(forgot, R.id.et_first_pwd, "135790");
        type(forgot, R.id.et_second_pwd, "135790");
        click(forgot, R.id.btn_login);
        waitForDialog("设置成功");
        assertEquals("135790", field("users", "user_id", "1", "user_setpaypwd"));
        assertEquals("1", field("users", "user_id", "1", "is_setpaypwd"));

        // The pay password set just before serves as the old one here.
        changePassword(revise, "135790", "246800", "246800");
        waitForDialog("修改成功");
        assertEquals("246800", field("users", "user_id", "1", "user_setpaypwd"));
    }

    @Test
    public void loginPasswordIsChanged() {
        loginAs("2");
        SafeManageActivity safe = open(SafeManageActivity.class, safeManager(1));
        click(safe, R.id.ll_safe_login_pwd);
        RevisePwdActivity revise = next(safe);
        assertEquals("修改登录密码", text(revise, R.id.tv_title));
        changePassword(revise, "abc123", "xyz789", "xyz789");
        waitForDialog("修改成功");
        assertEquals("xyz789", field("users", "user_id", "2", "user_pwd"));
    }

    @Test
    public void passwordsAreCheckedOnTheScreensAndByTheServer() {
        loginAs("3");
        RevisePwdActivity login = open(RevisePwdActivity.class, safeManager(3));
        // A mismatched confirmation is caught on the screen; a wrong old password is only refused
        // by the server's dialog.
        changePassword(login, "abc123", "xyz789", "xyz780");
        assertEquals("两次密码不一致", lastToast());
        changePassword(login, "wrong1", "xyz789", "xyz789");
        waitForDialog("原密码错误");

        PayPasswordActivity forgot = open(PayPasswordActivity.class, null);
        type(forgot, R.id.et_user, "13800000003");
        // A two-digit code is refused on the screen; a four-digit one passes it.
        type(forgot, R.id.et_code, "12");
        click(forgot, R.id.btn_login);
        assertEquals("请输入正确的验证码", lastToast());
        type(forgot, R.id.et_code, "0000");
        click(forgot, R.id.btn_login);
        // With only a three-digit first password, the six-digit rule fails before the two
        // passwords are compared.
        type(forgot, R.id.et_first_pwd, "123");
        click(forgot, R.id.btn_login);
        assertEquals("请输入6位数字的支付密码", lastToast());
        type(forgot, R.id.et_first_pwd, "123456");
        type(forgot, R.id.et_second_pwd, "654321");
        click(forgot, R.id.btn_login);
        assertEquals("两次密码输入不一致", lastToast());
        // Storing a different expected code makes the server reject the code accepted on the
        // screen.
        server.store.smsCodes.put("13800000003", "1234");
        type(forgot, R.id.et_second_pwd, "123456");
        click(forgot, R.id.btn_login);
        waitForDialog("验证码错误");
        // After all the refusals, the login password is unchanged and no pay password is set.
        assertEquals("abc123", field("users", "user_id", "3", "user_pwd"));
        assertEquals("0", field("users", "user_id", "3", "is_setpaypwd"));
    }
}
