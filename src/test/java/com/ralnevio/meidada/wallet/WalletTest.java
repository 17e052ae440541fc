/*
 * Drives the wallet screens end to end on top of AppTestBase. Each test logs in as a seeded user,
 * opens an activity with a Bundle, clicks and types into views, and then checks toasts, the next
 * screen and the records in server.store. Where a balance changes, the test reads it from the
 * store before acting and compares the difference rather than a fixed amount. The tests before the
 * divider follow each job to its outcome, and those after it check the refusals and limits these
 * jobs rest on.
 */
package com.ralnevio.meidada.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.ralnevio.meidada.AppTestBase;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.ui.activity.PayStatusActivity;
import com.ralnevio.meidada.ui.activity.ShareNewActivity;
import com.ralnevio.meidada.ui.activity.mine.AddAliPayActivity;
import com.ralnevio.meidada.ui.activity.mine.BankCardBindActivity;
import com.ralnevio.meidada.ui.activity.mine.CouponActivity;
import com.ralnevio.meidada.ui.activity.mine.MoneyActivity;
import com.ralnevio.meidada.ui.activity.mine.MoneyDetailsActivity;
import com.ralnevio.meidada.ui.activity.mine.MyIntegralActivity;
import com.ralnevio.meidada.ui.activity.mine.MyRebateActivity;
import com.ralnevio.meidada.ui.activity.mine.RechageActivity;
import com.ralnevio.meidada.ui.activity.mine.RelieveFreezeActivity;
import com.ralnevio.meidada.ui.activity.mine.ShareActivity;
import com.ralnevio.meidada.ui.activity.mine.UsageRulesActivity;
import com.ralnevio.meidada.ui.activity.mine.WithdrawalsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.List;

import backend.Store;

/** The wallet (bills, top-up, withdrawal, Alipay account, deposit), rebates, integral, the invite and the coupons. */
public class WalletTest extends AppTestBase {

    /** User 1's pay password in these tests. */
    @Before
    public void payPassword() {
        // Runs before every test and gives user 1 the pay password 123456 plus the flag that one
        // is set; the withdrawal tests type that password into the dialog. The first test expects
        // user 3 to have no pay password.
        JsonObject user = server.store.find("users", "user_id", "1");
        user.addProperty("user_setpaypwd", "123456");
        user.addProperty("is_setpaypwd", 1);
    }

    private static BigDecimal balance(String uid) {
        // Reads the money field as text into a BigDecimal. BigDecimal.equals also compares scale,
        // so a stored 150.00 less 30 gives 120.00 with scale 2, and that must match what the store
        // holds afterwards.
        return new BigDecimal(Store.text(server.store.find("users", "user_id", uid), "money"));
    }

    /**
     * Extras the withdrawal screen opens with: the available amount, the Alipay name and account,
     * and the four other account keys as empty strings. With an empty name and account the screen
     * treats Alipay as unbound, as the rules test below shows.
     */
    private static Bundle withdrawalBundle(String money, String name, String account) {
        Bundle bundle = new Bundle();
        bundle.putString("money", money);
        bundle.putString("alipayName", name);
        bundle.putString("alipayAccount", account);
        for (String key : new String[] {"tvUserWxString", "tvWxAccountString", "tvUserYlString", "tvYlAccountString"}) {
            bundle.putString(key, "");
        }
        return bundle;
    }

    /** Types the pay password into the dialog the withdrawal shows, and confirms. */
    private static void withdraw(WithdrawalsActivity screen, String amount, String pwd) {
        // Amount first, then the withdraw button, which is expected to open the password dialog.
        // The dialog is looked up again for the confirm click after its field is filled.
        type(screen, R.id.et_money, amount);
        click(screen, R.id.bt_withdrawals);
        ((TextView) dialog().findViewById(R.id.et_pwd)).setText(pwd);
        click(dialog().findViewById(R.id.btn_confirm));
    }

    private static PopupWindow topUp(RechageActivity screen, String amount) {
        type(screen, R.id.et_amount, amount);
        click(screen, R.id.tv_rechage);
        // Waits until the latest popup exists and is showing, then returns it. A second call after
        // another top-up returns the newer popup.
        waitFor("the payment methods", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static List<?> rows(View root, int id) {
        // The list's data as held by its BaseQuickAdapter, which lets the coupon test count rows
        // regardless of what is laid out on screen.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(id)).getAdapter()).getData();
    }

    @Test
    public void walletLeadsToItsPartsAndWantsAPayPasswordBeforeAWithdrawal() {
        loginAs("3");
        Bundle bundle = new Bundle();
        // User 3, opened with safemanager_pwd set to 1, sees the set-password label. The
        // withdrawal row is then blocked with a toast and opens no next screen.
        bundle.putInt("safemanager_pwd", 1);
        MoneyActivity wallet = open(MoneyActivity.class, bundle);
        assertEquals("设置支付密码", text(wallet, R.id.tv_pay_password));
        click(wallet, R.id.rl_withdrawals);
        assertEquals("请先设置余额支付密码！", lastToast());
        assertNull(nextScreen(wallet));
        // Parallel arrays: the row id at index i must open the activity at the same index in
        // screens.
        int[] rows = {R.id.rl_recharge, R.id.rl_rebate, R.id.rl_integral, R.id.rl_relieve_freeze};
        Class<?>[] screens = {RechageActivity.class, MyRebateActivity.class, MyIntegralActivity.class, RelieveFreezeActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(wallet, rows[i]);
            assertEquals(screens[i].getName(), nextScreen(wallet));
        }
    }

    @Test
    public void billListShowsTheUsersBills() {
        loginAs("1");
        MoneyActivity wallet = open(MoneyActivity.class, null);
        click(wallet, R.id.tv_right);
        MoneyDetailsActivity bills = next(wallet);
        // Waits until both bill kinds show, then checks an amount and a date taken from those
        // rows.
        waitFor("the bills", () -> hasText(bills, "缴纳保证金") && hasText(bills, "充值"));
        assertTrue(hasText(bills, "￥150.00"));
        assertTrue(hasText(bills, "2026-11-05"));
    }

    @Test
    public void topUpMakesAnOrderAndHandsOverToTheChosenPayment() {
        loginAs("1");
        RechageActivity screen = open(RechageActivity.class, null);
        // Typing 50 and tapping top-up gives exactly one order for user 1 at 50.00 with status 0,
        // before any payment method is chosen.
        PopupWindow methods = topUp(screen, "50");
        assertTrue(server.store.where("recharges", o -> "1".equals(Store.text(o, "user_id"))
                && "50.00".equals(Store.text(o, "price")) && "0".equals(Store.text(o, "status"))).size() == 1);
        // Confirming with no method checked is refused with a toast. After Alipay is checked,
        // confirming closes the popup.
        click(methods.getContentView().findViewById(R.id.btn_rechage_ok));
        assertEquals("请先选择支付方式", lastToast());
        click(methods.getContentView().findViewById(R.id.cb_perfect_pay_alipay));
        click(methods.getContentView().findViewById(R.id.btn_rechage_ok));
        assertFalse(methods.isShowing());
        // The order's draw_no is the orderNo the status screen is opened with; that screen is
        // expected to report the payment as failed.
        String drawNo = Store.text(server.store.find("recharges", "user_id", "1"), "draw_no");
        PayStatusActivity status = open(PayStatusActivity.class, bundle("orderNo", drawNo, "comeActivity", "RechageActivity"));
        waitFor("the top-up's state", () -> "支付失败！".equals(text(status, R.id.tv_pay_status)));
    }

    @Test
    public void withdrawalToAlipayTakesTheAmountFromTheBalance() {
        loginAs("1");
        BigDecimal before = balance("1");
        // The available 100.00 comes from the extras and is shown as given. The 30 withdrawn is
        // checked against the stored balance, not against that figure.
        WithdrawalsActivity screen = open(WithdrawalsActivity.class, withdrawalBundle("100.00", "小美", "xiaomei@example.com"));
        assertEquals("可提现余额100.00元", text(screen, R.id.tv_extract));
        withdraw(screen, "30", "123456");
        // The screen finishes on success. Afterwards the balance is down by exactly 30, and
        // exactly one bill for user 1 exists with bill_status 2 and 30.00.
        waitFor("the withdrawal", screen::isFinishing);
        assertEquals("提现金额将会在7个工作日内到达您的账户", lastToast());
        assertEquals(before.subtract(new BigDecimal(30)), balance("1"));
        assertEquals(1, server.store.where("bills", b -> "1".equals(Store.text(b, "bill_uid"))
                && "2".equals(Store.text(b, "bill_status")) && "30.00".equals(Store.text(b, "bill_money"))).size());
    }

    @Test
    public void boundAlipayAccountShowsOnTheWithdrawalScreen() {
        loginAs("3");
        WithdrawalsActivity screen = open(WithdrawalsActivity.class, withdrawalBundle("0.00", "", ""));
        // Binding goes through AddAliPayActivity. Once it finishes, the withdrawal screen shows
        // the new name and account in a visible row, and the account is saved on user 3.
        click(screen, R.id.ll_add_alipay);
        AddAliPayActivity bind = next(screen);
        type(bind, R.id.et_name, "小鹿");
        type(bind, R.id.et_account, "xiaolu@example.com");
        click(bind, R.id.bt_band_account);
        waitFor("the binding", bind::isFinishing);
        assertEquals("绑定成功", lastToast());
        assertEquals("小鹿", text(screen, R.id.tv_user_alipay));
        assertEquals("xiaolu@example.com", text(screen, R.id.tv_alipay_account));
        assertTrue(screen.findViewById(R.id.ll_alipay).isShown());
        assertEquals("xiaolu@example.com", Store.text(server.store.find("users", "user_id", "3"), "user_alipay_account"));
    }

    @Test
    public void frozenDepositGoesBackToTheBalance() {
        loginAs("1");
        RelieveFreezeActivity screen = open(RelieveFreezeActivity.class, null);
        // The refundable deposit, 50.00 for user 1, has to load before the balance is read and
        // compared with the money shown.
        waitFor("the deposit", () -> "可退还保证金50.00元".equals(text(screen, R.id.tv_relieve_freeze)));
        BigDecimal before = balance("1");
        assertEquals(before.toPlainString(), text(screen, R.id.tv_money));
        click(screen, R.id.bt_withdrawals);
        assertEquals("您有50.00元保证金可退还", ((TextView) dialog().findViewById(R.id.tv_dialog_multi)).getText().toString());
        // Confirming refunds the deposit: the screen closes and the balance rises by 50.
        click(dialog().findViewById(R.id.btn_multi_confirm));
        waitFor("the refund", screen::isFinishing);
        assertEquals("保证金已退还至您的钱包中", lastToast());
        assertEquals(before.add(new BigDecimal(50)), balance("1"));
    }

    @Test
    public void rebatesAndIntegralListTheUsersRecords() {
        loginAs("1");
        MyRebateActivity rebates = open(MyRebateActivity.class, null);
        // Waits for the rebate total of 8.50元, then checks one rebate row's name and amount. The
        // integral screen likewise waits for 35 points and a +20 row.
        waitFor("the rebates", () -> "8.50元".equals(text(rebates, R.id.tv_money)));
        assertTrue(hasText(rebates, "大熊") && hasText(rebates, "￥3.50"));
        MyIntegralActivity integral = open(MyIntegralActivity.class, null);
        waitFor("the integral", () -> "35".equals(text(integral, R.id.tv_integral)));
        assertTrue(hasText(integral, "晒单") && hasText(integral, "+20"));
    }

    @Test
    public void inviteSharesTheLinkWithTheUsersIdAndShowsTheInviteCoupons() {
        loginAs("1");
        ShareNewActivity share = open(ShareNewActivity.class, null);
        click(share, R.id.img_share);
        // Copy link in the share dialog puts a URI on the clipboard whose denver parameter carries
        // the user id, 1.
        click(dialog().findViewById(R.id.rl_copy_link));
        assertEquals("已复制到剪贴板", lastToast());
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://app.example:89/Home/Share/shareMoney?denver=1", clipboard.getPrimaryClip().getItemAt(0).getUri().toString());
        ShareActivity old = open(ShareActivity.class, null);
        // The older invite screen shows the user id as the invite code, along with the coupon
        // amounts for the friend and for the inviter.
        waitFor("the invite code", () -> "1".equals(text(old, R.id.tv_my_share_code)));
        assertEquals("送好友10元优惠券", text(old, R.id.tv_share_friend));
        assertEquals("您将获得奖励20元优惠券!", text(old, R.id.tv_share_you));
    }

    @Test
    public void couponTabsSplitTheUsersCouponsAndTheRulesAreOneTapAway() {
        loginAs("2");
        CouponActivity screen = open(CouponActivity.class, null);
        List<Fragment> tabs = screen.getSupportFragmentManager().getFragments();
        // Expected row counts of user 2's four coupon tabs, in fragment order.
        int[] sizes = {3, 1, 1, 1};
        for (int i = 0; i < 4; i++) {
            View tab = tabs.get(i).getView();
            // Copied into effectively final locals so the waitFor lambda can capture them.
            int size = sizes[i];
            waitFor("coupon tab " + i, () -> rows(tab, R.id.recycleView).size() == size);
        }
        // One coupon with a 199 minimum and one without a limit are expected on screen.
        assertTrue(hasText(screen, "(满￥199使用)") && hasText(screen, "无限制"));
        click(screen, R.id.tv_right);
        UsageRulesActivity rules = next(screen);
        waitFor("the coupon rules", () -> hasText(rules, "优惠券可以叠加吗？"));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void withdrawalWantsAnAccountAnAmountFrom2To20000AndAPassword() {
        loginAs("1");
        WithdrawalsActivity unbound = open(WithdrawalsActivity.class, withdrawalBundle("100.00", "", ""));
        // Each case supplies what the previous one lacked, so the toasts pin the screen's order of
        // checks: a bound account, then an amount, then a password, then the 2 to 20000 range,
        // then a number. 20000 itself passes here and is left for the server, as the next test
        // shows.
        click(unbound, R.id.bt_withdrawals);
        assertEquals("请先绑定支付宝账号", lastToast());
        WithdrawalsActivity screen = open(WithdrawalsActivity.class, withdrawalBundle("100.00", "小美", "xiaomei@example.com"));
        click(screen, R.id.bt_withdrawals);
        assertEquals("请输入提现金额", lastToast());
        withdraw(screen, "30", "");
        assertEquals("请输入支付密码", lastToast());
        withdraw(screen, "1.5", "123456");
        assertEquals("提现金额不能小于2元", lastToast());
        withdraw(screen, "20000.01", "123456");
        assertEquals("提现金额不能超于20000元", lastToast());
        withdraw(screen, ".", "123456");
        assertEquals("请输入正确的提现金额", lastToast());
        click(screen, R.id.ll_yl);
        // The bank card screen opened from the ll_yl row starts with an empty account text,
        // matching the empty values in the extras.
        BankCardBindActivity card = next(screen);
        assertEquals("", text(card, R.id.tv_card_account));
    }

    @Test
    public void serverRefusesAWrongPayPasswordAndMoreThanTheBalance() {
        loginAs("1");
        BigDecimal before = balance("1");
        WithdrawalsActivity screen = open(WithdrawalsActivity.class, withdrawalBundle("100.00", "小美", "xiaomei@example.com"));
        // A wrong password and then an amount above the balance are each refused by the server
        // with a toast. The screen stays open and the stored balance is unchanged.
        withdraw(screen, "30", "654321");
        waitFor("the refusal", () -> "支付密码错误".equals(lastToast()));
        withdraw(screen, "20000", "123456");
        waitFor("the refusal", () -> "余额不足".equals(lastToast()));
        assertFalse(screen.isFinishing());
        assertEquals(before, balance("1"));
    }

    @Test
    public void alipayAccountMustBeChangedAndComplete() {
        loginAs("1");
        Bundle bundle = new Bundle();
        bundle.putString("alipayName", "小美");
        bundle.putString("alipayAccount", "xiaomei@example.com");
        AddAliPayActivity screen = open(AddAliPayActivity.class, bundle);
        // Submitting the same name and account the screen opened with is refused until one
        // changes. After that, an empty name and an empty account each get their own prompt.
        click(screen, R.id.bt_band_account);
        assertEquals("请修改后再提交", lastToast());
        type(screen, R.id.et_name, "");
        click(screen, R.id.bt_band_account);
        assertEquals("请输入支付宝真实姓名", lastToast());
        type(screen, R.id.et_name, "小美");
        type(screen, R.id.et_account, "");
        click(screen, R.id.bt_band_account);
        assertEquals("请输入支付宝账号", lastToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void topUpWantsAnAmountOtherThan2AndUnionPayAtLeast1() {
        loginAs("1");
        RechageActivity screen = open(RechageActivity.class, null);
        // An empty amount is refused, and so is exactly 2.00. Yet 0.5 passes this screen and
        // reaches the payment methods.
        click(screen, R.id.tv_rechage);
        assertEquals("您还没有输入充值的金额", lastToast());
        type(screen, R.id.et_amount, "2.00");
        click(screen, R.id.tv_rechage);
        assertEquals("充值金额必须大于2元", lastToast());
        PopupWindow methods = topUp(screen, "0.5");
        // The card method then refuses 0.5 as too small.
        click(methods.getContentView().findViewById(R.id.cb_perfect_pay_card));
        click(methods.getContentView().findViewById(R.id.btn_rechage_ok));
        assertEquals("交易金额过小", lastToast());
        PopupWindow again = topUp(screen, "5");
        // After a second popup is shown for 5, the field is changed to 50 and the weixin method is
        // confirmed. The expected toast says WeChat payment cannot be used for now.
        type(screen, R.id.et_amount, "50");
        click(again.getContentView().findViewById(R.id.cb_perfect_pay_weixin));
        click(again.getContentView().findViewById(R.id.btn_rechage_ok));
        waitFor("the refusal of another amount", () -> "微信支付暂时无法使用".equals(lastToast()));
    }

    @Test
    public void noDepositNothingToGiveBack() {
        loginAs("3");
        RelieveFreezeActivity screen = open(RelieveFreezeActivity.class, null);
        // User 3 has a 0.00 deposit, and the confirm dialog says there is nothing to refund.
        waitFor("the deposit", () -> "可退还保证金0.00元".equals(text(screen, R.id.tv_relieve_freeze)));
        click(screen, R.id.bt_withdrawals);
        assertEquals("您暂无保证金可退还", ((TextView) dialog().findViewById(R.id.tv_dialog_multi)).getText().toString());
    }
}
