/*
 * Exercises another user's home page and the find-friends screens as user 1. The tests check
 * profile fields, which posts and exchange items each list holds, and what the buttons produce in
 * intents, dialogs and the clipboard. CommNames.LATITUDE and LONGITUDE are static state shared
 * across tests. One test sets them for the near list, and the After method puts them back to zero.
 */
package com.ralnevio.meidada.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.ui.activity.HerHomeActivity;
import com.ralnevio.meidada.ui.activity.SearchFriendActivity;
import com.ralnevio.meidada.ui.activity.mine.FindFriendsActivity;
import com.ralnevio.meidada.ui.fragment.change.DynamicHerFragment;
import com.ralnevio.meidada.ui.fragment.change.SwapHerFragment;
import com.ralnevio.meidada.ui.fragment.follow.FindInterestFragment;
import com.ralnevio.meidada.ui.fragment.follow.FindNearFragment;
import com.ralnevio.meidada.ui.fragment.follow.FindRecommendFragment;

import org.junit.After;
import org.junit.Test;

/** Another user's home with their posts and exchange items, and finding friends (recommended, interest, near, search). */
public class FriendsTest extends CommunityTestBase {

    /**
     * Static fields outlive a single test, so the coordinates set for the near list would
     * otherwise reach every later test.
     */
    @After
    public void forgetPlace() {
        CommNames.LATITUDE = 0.0;
        CommNames.LONGITUDE = 0.0;
    }

    @Test
    public void anotherUsersHomeShowsTheirProfilePostsAndExchangeItems() {
        // Opens user 2's home. Both child fragments must hold only user 2's posts and exchange
        // items, and the first tab's title carries the post count.
        loginAs("1");
        Bundle bundle = new Bundle();
        bundle.putString("id", "2");
        HerHomeActivity home = open(HerHomeActivity.class, bundle);
        waitFor("the profile", () -> "大熊".equals(text(home, R.id.tv_user_nick)));
        assertEquals("1", text(home, R.id.tv_fance));
        assertEquals("已认证", text(home, R.id.tv_real_name));
        View posts = page(home, DynamicHerFragment.class);
        View items = page(home, SwapHerFragment.class);
        waitFor("their posts", () -> shows(posts, "今天换到了心仪的连衣裙"));
        assertFalse(shows(posts, "冬季口红推荐"));
        waitFor("their exchange items", () -> shows(items, "碎花连衣裙") && shows(items, "小白鞋"));
        assertFalse(shows(items, "豆沙色口红"));
        TabLayout tabs = home.findViewById(R.id.tl_her_home);
        assertEquals("动态 · 1", tabs.getTabAt(0).getText().toString());
        // This button's intent carries order_id 2, the same id as the shown user.
        click(home, R.id.iv_trip_off);
        assertEquals("2", nextIntent(home).getBundleExtra(CommNames.BUNDLE).getString("order_id"));
        // The copy-link action of the share dialog puts user 2's share address on the clipboard as
        // a URI clip.
        click(home, R.id.iv_share);
        click(dialog().findViewById(R.id.rl_copy_link));
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://app.shop.example:89/Home/Share/myShare?user_id=2", clipboard.getPrimaryClip().getItemAt(0).getUri().toString());
    }

    @Test
    public void followOnAHomeWhoseProfileDidNotLoadIsIgnored() {
        loginAs("1");
        Bundle bundle = new Bundle();
        bundle.putString("id", "99");   // no such user: the profile answer is a failure
        HerHomeActivity home = open(HerHomeActivity.class, bundle);
        // The profile request fails for an unknown id. The follow tap must then be ignored, so the
        // activity is still open after time has passed.
        advance(500);
        click(home, R.id.iv_add_follow);
        advance(500);
        assertFalse(home.isFinishing());
    }

    @Test
    public void findingFriendsByRecommendationInterestPlaceAndName() {
        loginAs("1");
        // The coordinates are set before the screen opens, so they are in place when its lists
        // load.
        CommNames.LATITUDE = 23.13;
        CommNames.LONGITUDE = 113.26;
        FindFriendsActivity find = open(FindFriendsActivity.class, null);
        View recommended = page(find, FindRecommendFragment.class);
        // The recommendations hold posts of people user 1 does not follow yet: post 2 is there,
        // while post 1 by the followed user 2 is not.
        waitFor("posts of people I don't follow yet", () -> shows(recommended, "冬季口红推荐"));
        assertFalse(shows(recommended, "今天换到了心仪的连衣裙"));
        advance(1600);   // the lists have asked for their next page, which is empty
        // Following from the recommendations must take that author's post out of the list.
        click(row(recommended, "冬季口红推荐").findViewById(R.id.iv_add_follow));
        waitFor("the followed author gone from the recommendations", () -> !shows(recommended, "冬季口红推荐"));
        View interest = page(find, FindInterestFragment.class);
        waitFor("posts of my fans", () -> shows(interest, "冬季口红推荐") && shows(interest, "今天换到了心仪的连衣裙"));
        clickText(find, "附近");
        View near = page(find, FindNearFragment.class);
        waitFor("posts of people near me", () -> shows(near, "今天换到了心仪的连衣裙"));
        assertFalse(shows(near, "冬季口红推荐"));

        // The search lists only followed people whose name contains the typed text.
        click(find, R.id.iv_search);
        SearchFriendActivity search = next(find);
        type(search, R.id.et_search, "熊");
        ((TextView) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the people I follow by that name", () -> hasText(search, "大熊"));
        assertFalse(hasText(search, "小鹿"));
    }
}
