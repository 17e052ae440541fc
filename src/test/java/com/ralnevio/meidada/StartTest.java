/*
 * Checks the app's opening screens under Robolectric against the test backend's store.
 * launchAndCountDown builds the splash from the launcher intent, lets its countdown run out and
 * returns the screen it started; the first two tests tell apart by the is_first preference which
 * screen that is. The other tests open MainActivity directly, logged out or after loginAs, and
 * check the tabs, a forced logout and the new-user coupon pop-up.
 */
package com.ralnevio.meidada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralnevio.meidada.ui.activity.MainActivity;
import com.ralnevio.meidada.ui.activity.NoviceGuideActivity;
import com.ralnevio.meidada.ui.activity.WelcomeActivity;
import com.ralnevio.meidada.ui.activity.login.LoginFirstActivity;
import com.ralnevio.meidada.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: splash, guide, the home shell with its five tabs, the session check and the coupon pop-up. */
public class StartTest extends AppTestBase {

    /** Starts the app the way the launcher does and lets the splash count down. */
    private Activity launchAndCountDown() {
        // Built from the package manager's launcher intent, so the splash gets the same action and
        // category a tap on the app icon would give it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ralnevio.meidada");
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Waiting until the countdown text is shown keeps the 3000 ms advance below from starting
        // before the splash has laid out.
        waitFor("the splash image and its countdown", () -> splash.findViewById(R.id.tv_second).isShown());
        // Three seconds of clock time is enough for the splash to finish, as the next assertion
        // checks.
        advance(3000);
        assertTrue(splash.isFinishing());
        return next(splash);
    }

    @Test
    public void firstStartShowsTheGuideThenHome() {
        Activity guide = launchAndCountDown();
        assertTrue(guide instanceof NoviceGuideActivity);
        // The first launch has already set is_first to false, so the next launch skips the guide;
        // its default of true only applies when the key is absent.
        assertFalse(SPUtils.getBoolean("is_first", true));
        // Three taps go through the guide pages; the last one must lead to MainActivity.
        for (int page = 0; page < 3; page++) {
            click(guide, R.id.iv_img1);
        }
        assertEquals(MainActivity.class.getName(), nextScreen(guide));
    }

    @Test
    public void laterStartGoesStraightHome() {
        // Writing the flag as false beforehand makes the splash route straight to MainActivity,
        // with no guide.
        SPUtils.putBoolean("is_first", false);
        assertTrue(launchAndCountDown() instanceof MainActivity);
    }

    @Test
    public void tabsShowServerDataAndCartAndMineAskALoggedOutUserToLogIn() {
        MainActivity main = open(MainActivity.class, null);
        waitFor("the exchange categories as tabs", () -> hasText(main, "女装"));
        waitFor("the exchange list", () -> hasText(main, "碎花连衣裙"));
        clickText(main, "买买买");
        waitFor("the buy categories", () -> hasText(main, "美妆"));
        clickText(main, "动态");
        waitFor("the community feed, newest first", () -> hasText(main, "冬季口红推荐"));
        // Both tabs need a session, so for a logged-out user each one must start
        // LoginFirstActivity instead of showing its content.
        for (String tab : new String[] {"购物车", "我的"}) {
            clickText(main, tab);
            assertEquals(LoginFirstActivity.class.getName(), nextScreen(main));
        }
    }

    @Test
    public void sessionCheckLogsOutAUserTheServerNoLongerKnows() {
        loginAs("99");
        open(MainActivity.class, null);
        // User 99 is not in the store, so the session check is expected to reset sUser_id to "0".
        waitFor("the logout", () -> "0".equals(MeiDaDaApp.sUser_id));
        waitFor("the server's message", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.tv_dialog_single) != null
                && "登录已失效，请重新登录".equals(((TextView) d.findViewById(R.id.tv_dialog_single)).getText().toString())));
    }

    @Test
    public void newUserGetsTheNewUserCouponPopUp() {
        loginAs("1");
        open(MainActivity.class, null);
        waitFor("the new-user coupon", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_show) != null);
        assertEquals("10元\n新人礼", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_show)).getText().toString());
        // Exactly one coupon row for user 1 proves the pop-up came with one granted coupon.
        assertEquals(1, server.store.where("user_coupons", c -> "1".equals(backend.Store.text(c, "user_id"))).size());
    }
}
