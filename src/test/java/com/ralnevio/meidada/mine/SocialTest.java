/*
 * Tests the settings screen, account binding, likes given and received, fans, follows, and finding
 * friends from the device's contacts. Screens that open a user's home page are checked through
 * homeOpened, which reads the next Intent and returns the user id it carries. The contacts test
 * grants the read permission and installs a fake cursor, Phones, before opening the screen, so the
 * screen reads those numbers. Counts in the assertions follow the rows that server.store is seeded
 * with.
 */
package com.ralnevio.meidada.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.mine.FansAdapter;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.ui.activity.HerHomeActivity;
import com.ralnevio.meidada.ui.activity.SettingActivity;
import com.ralnevio.meidada.ui.activity.mine.CommunicationListActivity;
import com.ralnevio.meidada.ui.activity.mine.FollowStoreActivity;
import com.ralnevio.meidada.ui.activity.mine.LoveMeActivity;
import com.ralnevio.meidada.ui.activity.mine.MyFansActivity;
import com.ralnevio.meidada.ui.activity.mine.MyFollowActivity;
import com.ralnevio.meidada.ui.activity.setting.AccountBindActivity;
import com.ralnevio.meidada.ui.activity.setting.MyPraiseActivity;
import com.ralnevio.meidada.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;

/** Settings, bound accounts, likes given and received, fans, follows and friends from the contacts. */
public class SocialTest extends MineTestBase {

    /** The user whose home page the screen opened. */
    private static String homeOpened(Activity from) {
        // Fails unless the next started activity is HerHomeActivity, then reads the id from the
        // bundle under CommNames.BUNDLE.
        Intent home = nextIntent(from);
        assertEquals(HerHomeActivity.class.getName(), home.getComponent().getClassName());
        return home.getBundleExtra(CommNames.BUNDLE).getString("id");
    }

    @Test
    public void settingsShowMyPostCountAndKeepThePushSwitch() {
        loginAs("1");
        // The controller is kept so the screen can be paused before the stored switch is read.
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = screen.get();
        waitFor("my post count", () -> "1".equals(text(setting, R.id.tv_setting_count)));
        click(setting, R.id.tb_setting_push);
        screen.pause();
        // The default passed is true, so the assertion passes only if false was actually stored.
        assertFalse(SPUtils.getBoolean("push", true));
        click(setting, R.id.rl_praise);
        assertEquals(MyPraiseActivity.class.getName(), nextScreen(setting));
    }

    @Test
    public void socialAccountIsBoundAndUnbound() {
        loginAs("1");
        AccountBindActivity bind = open(AccountBindActivity.class, null);
        waitFor("my phone", () -> "13800000001".equals(text(bind, R.id.tv_account_bound_phone)));
        assertEquals("未绑定", text(bind, R.id.tv_account_bound_weixin));
        click(bind, R.id.rl_wx);
        // Binding adds a third_logins row, and its nickname is what the screen shows.
        waitFor("the WeChat account", () -> text(bind, R.id.tv_account_bound_weixin).startsWith("Wechat用户"));
        assertEquals(text(bind, R.id.tv_account_bound_weixin), field("third_logins", "user_id", "1", "nickname"));
        click(bind, R.id.rl_wx);
        clickInDialog(R.id.btn_multi_confirm);
        waitFor("the account unbound", () -> "未绑定".equals(text(bind, R.id.tv_account_bound_weixin)));
        // Unbinding, after the confirm, deletes that row.
        assertEquals(null, server.store.find("third_logins", "user_id", "1"));
    }

    @Test
    public void postsILikedOpenTheirAuthorsHome() {
        loginAs("1");
        MyPraiseActivity praise = open(MyPraiseActivity.class, null);
        // User 1 has liked two posts; the first belongs to user 2.
        waitFor("what I liked", () -> rows(praise, R.id.rv_praise) == 2);
        click(row(praise.findViewById(R.id.rv_praise), 0));
        assertEquals("2", homeOpened(praise));
    }

    @Test
    public void whoLikedMeIsShownByDay() {
        loginAs("2");
        LoveMeActivity loveMe = open(LoveMeActivity.class, null);
        // Likes are grouped under day headings, and each day row holds a nested grid of the
        // likers' photos.
        waitFor("the days", () -> hasText(loveMe, "2026年12月13"));
        assertTrue(hasText(loveMe, "2026年12月11"));
        RecyclerView likers = row(loveMe.findViewById(R.id.rv_loves), 0).findViewById(R.id.rv_lover_photo);
        assertEquals(2, likers.getAdapter().getItemCount());
        // In the first day's grid, the second liker is user 3.
        click(row(likers, 1).findViewById(R.id.iv_love_photo));
        assertEquals("3", homeOpened(loveMe));
    }

    @Test
    public void myFansShowWhomIFollowBack() {
        loginAs("1");
        MyFansActivity fans = open(MyFansActivity.class, null);
        waitFor("my fans", () -> hasText(fans, "小鹿") && hasText(fans, "大熊"));
        FansAdapter shown = (FansAdapter) ((RecyclerView) fans.findViewById(R.id.rv_fans)).getAdapter();
        // A follow value of 1 marks a fan that user 1 follows back.
        assertEquals("小鹿 0, 大熊 1", shown.getItem(0).getUser_name() + " " + shown.getItem(0).getFollow() + ", "
                + shown.getItem(1).getUser_name() + " " + shown.getItem(1).getFollow());
        click(row(fans.findViewById(R.id.rv_fans), 1));
        assertEquals("2", homeOpened(fans));
    }

    @Test
    public void followedUsersAndShopsAreListed() {
        loginAs("1");
        MyFollowActivity follow = open(MyFollowActivity.class, null);
        // The follow screen opens on another tab, so the users tab is selected by its text.
        clickText(follow, "用户");
        waitFor("the users I follow", () -> hasText(follow, "大熊"));
        FollowStoreActivity shops = open(FollowStoreActivity.class, null);
        waitFor("the shops I follow", () -> hasText(shops, "美哒哒旗舰店"));
        assertTrue(hasText(shops, "商品·3"));
    }

    @Test
    public void contactsWhoUseTheAppAreListed() {
        loginAs("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The four numbers include spaces, dashes and a country prefix; only the two that belong
        // to users 2 and 3 are listed, not the unknown number or user 1's own.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new Phones("138 0000 0002", "+86 138-0000-0003", "13700000000", "13800000001"));
        CommunicationListActivity contacts = open(CommunicationListActivity.class, null);
        waitFor("my friends", () -> hasText(contacts, "大熊") && hasText(contacts, "小鹿"));
        assertEquals(2, rows(contacts, R.id.rv_communication));
        click(row(contacts.findViewById(R.id.rv_communication), 0));
        assertEquals("2", homeOpened(contacts));
    }

    /** The device's contacts: one phone number a row. */
    private static class Phones extends BaseCursor {
        private final String[] numbers;
        /**
         * Starts before the first row, so the first moveToNext lands on row 0; it returns false
         * once it is past the last number.
         */
        private int at = -1;

        Phones(String... numbers) {
            this.numbers = numbers;
        }

        @Override
        public boolean moveToNext() {
            return ++at < numbers.length;
        }

        @Override
        public String getString(int column) {
            // Every column returns the current number; the column index is ignored.
            return numbers[at];
        }

        @Override
        public void close() {
        }
    }
}
