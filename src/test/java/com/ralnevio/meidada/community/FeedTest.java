/*
 * Drives the community feed screens against the test server's store. Each test logs in as a
 * fixture user, then either opens the feed tab or starts an activity directly with a bundle. It
 * waits for the data to arrive, taps views found by the text of their row, and then checks both
 * what the screen shows and which rows the store now holds. A test passes only when the stored
 * likes, favourites, follows or comments agree with the counts and lists on screen.
 */
package com.ralnevio.meidada.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.ui.activity.AllCommentActivity;
import com.ralnevio.meidada.ui.activity.DynamicDetailActivity;
import com.ralnevio.meidada.ui.activity.MainActivity;
import com.ralnevio.meidada.ui.activity.SearchFriendActivity;
import com.ralnevio.meidada.ui.fragment.dynamic.AllDynamicFragment;
import com.ralnevio.meidada.ui.fragment.dynamic.BuyerDynamicFragment;
import com.ralnevio.meidada.ui.fragment.dynamic.FollowerDynamicFragment;
import com.ralnevio.meidada.ui.fragment.dynamic.ShopDynamicFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** The community feed (tab 动态): its four lists, like, favourite, follow, a post's detail and its comments. */
public class FeedTest extends CommunityTestBase {

    /**
     * Logs in before MainActivity is opened, so its first requests are made as that user. It
     * returns only once the all-posts list shows post 2's text, so callers can look up rows at
     * once without waiting for the first page.
     */
    private MainActivity feed(String userId) {
        loginAs(userId);
        MainActivity main = open(MainActivity.class, null);
        clickText(main, "动态");
        waitFor("the whole feed", () -> shows(page(main, AllDynamicFragment.class), "冬季口红推荐"));
        return main;
    }

    @Test
    public void feedListsAllPostsBuyerShowsFollowedPeopleAndFollowedShops() {
        // The all list also holds the shop's post, while the buyer list leaves it out. The two
        // follow tabs split user 1's follows, so each list is checked against a text that must be
        // absent as well as one that must be present.
        MainActivity main = feed("1");
        View all = page(main, AllDynamicFragment.class);
        assertTrue(shows(all, "新款针织衫到店啦") && shows(all, "美哒哒旗舰店"));
        View buyers = page(main, BuyerDynamicFragment.class);
        waitFor("the buyer shows", () -> shows(buyers, "今天换到了心仪的连衣裙"));
        assertFalse(shows(buyers, "新款针织衫到店啦"));
        // The followed-people and followed-shops fragments sit under this tab, and page throws if
        // it finds no such fragment with a view.
        clickText(main, "关注的人");
        View people = page(main, FollowerDynamicFragment.class);
        waitFor("posts of the people I follow", () -> shows(people, "今天换到了心仪的连衣裙"));
        assertFalse(shows(people, "冬季口红推荐"));
        View shops = page(main, ShopDynamicFragment.class);
        waitFor("posts of the shops I follow", () -> shows(shops, "新款针织衫到店啦"));
        assertFalse(shows(shops, "今天换到了心仪的连衣裙"));
    }

    @Test
    public void likingAPostCountsItAndASecondTapTakesItBack() {
        // The like is a toggle. The first tap stores a post_likes row for user 1 and post 2, and
        // the count goes from 0 to 1. The second tap removes the row, and the count returns to 0.
        // The row is found again by its text on every check, so each check reads the view that
        // currently shows that post.
        View all = page(feed("1"), AllDynamicFragment.class);
        click(row(all, "冬季口红推荐").findViewById(R.id.rl_dynamic_love));
        waitFor("the like kept", () -> has("post_likes", "user_id", "1", "post_id", "2"));
        waitFor("the count shown", () -> "1".equals(((TextView) row(all, "冬季口红推荐").findViewById(R.id.tv_dynamic_love)).getText().toString()));
        click(row(all, "冬季口红推荐").findViewById(R.id.rl_dynamic_love));
        waitFor("the like taken back", () -> !has("post_likes", "user_id", "1", "post_id", "2"));
        waitFor("the count shown", () -> "0".equals(((TextView) row(all, "冬季口红推荐").findViewById(R.id.tv_dynamic_love)).getText().toString()));
    }

    @Test
    public void favouritingABuyerShowAndUnfavouritingIt() {
        MainActivity main = feed("1");
        View buyers = page(main, BuyerDynamicFragment.class);
        // The same toggle as the like, on the buyer list and the post_collects table. After the
        // second tap only the stored row is checked.
        waitFor("the buyer shows", () -> shows(buyers, "冬季口红推荐"));
        click(row(buyers, "冬季口红推荐").findViewById(R.id.rl_dynamic_collect));
        waitFor("the favourite kept", () -> has("post_collects", "user_id", "1", "post_id", "2"));
        waitFor("the count shown", () -> "1".equals(((TextView) row(buyers, "冬季口红推荐").findViewById(R.id.tv_dynamic_collect)).getText().toString()));
        click(row(buyers, "冬季口红推荐").findViewById(R.id.rl_dynamic_collect));
        waitFor("the favourite taken back", () -> !has("post_collects", "user_id", "1", "post_id", "2"));
    }

    /** Relies on Post/addfollow and Post/cancelfollow (the exchange area's handlers): type 1 = user, kept in "follows". */
    @Test
    public void followingAnAuthorFromTheFeedAndUnfollowingAfterConfirming() {
        // User 3 already follows user 1, the author of post 4, and here also follows user 2, the
        // author of post 1. After that, the followed-people list must show posts by both.
        MainActivity main = feed("3");
        advance(1600);   // each list has asked for its next page, which is empty
        click(row(page(main, AllDynamicFragment.class), "今天换到了心仪的连衣裙").findViewById(R.id.iv_add_follow));
        waitFor("the follow kept", () -> has("follows", "user_id", "3", "follow_id", "2"));
        clickText(main, "关注的人");
        View people = page(main, FollowerDynamicFragment.class);
        waitFor("posts of the people I follow", () -> shows(people, "周末的穿搭") && shows(people, "今天换到了心仪的连衣裙"));
        // An unfollow only takes effect after the confirm button of the dialog this tap opens.
        // getLatestDialog returns that dialog.
        click(row(people, "周末的穿搭").findViewById(R.id.iv_cancel_follow));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.btn_cancel_attention));
        // Removing the follow to user 1 must also reload the list, so post 4 disappears from the
        // screen and not only from the store.
        waitFor("the unfollow kept", () -> !has("follows", "user_id", "3", "follow_id", "1"));
        waitFor("the list reloaded", () -> !shows(people, "周末的穿搭"));
    }

    @Test
    public void postDetailShowsThePostTakesALikeBackAndOpensItsComments() {
        // User 1 already likes post 1, so the detail opens with a count of 1. The tap takes the
        // like back, both on screen and in post_likes.
        loginAs("1");
        Bundle bundle = new Bundle();
        bundle.putString("dynamicId", "1");
        bundle.putInt("type", 1);
        DynamicDetailActivity detail = open(DynamicDetailActivity.class, bundle);
        waitFor("the post", () -> "今天换到了心仪的连衣裙".equals(text(detail, R.id.tv_dynamic_content)));
        assertEquals("大熊", text(detail, R.id.tv_user_name));
        assertEquals("1", text(detail, R.id.tv_dynamic_love));
        click(detail, R.id.rl_dynamic_love);
        waitFor("the like taken back", () -> "0".equals(text(detail, R.id.tv_dynamic_love)));
        assertFalse(has("post_likes", "user_id", "1", "post_id", "1"));
        // The message area starts AllCommentActivity, and the intent is only inspected. Its
        // bundle, under CommNames.BUNDLE, carries the post id and "dynamic" as its origin.
        click(detail, R.id.rl_dynamic_msg);
        Intent comments = nextIntent(detail);
        assertEquals(AllCommentActivity.class.getName(), comments.getComponent().getClassName());
        Bundle extras = comments.getBundleExtra(CommNames.BUNDLE);
        assertEquals("1", extras.getString("dynamicId"));
        assertEquals("dynamic", extras.getString("fromActivity"));
    }

    @Test
    public void commentsOfAPostAndOfAnExchangeItemAreListedAndANewOneIsSent() {
        loginAs("1");
        // AllCommentActivity serves both posts and exchange items. The bundle key (dynamicId or
        // exchange_id) together with fromActivity ("dynamic" or "change") decides which comments
        // it loads.
        AllCommentActivity post = open(AllCommentActivity.class, comments("dynamicId", "1", "dynamic"));
        waitFor("the post's comment", () -> hasText(post, "好看！在哪换的？"));
        type(post, R.id.et_comment, "我也想要同款");
        click(post, R.id.tv_send);
        // The input is cleared once the send has gone through, so waiting for an empty field waits
        // for the answer.
        waitFor("the comment sent", () -> text(post, R.id.et_comment).isEmpty());
        assertTrue(hasText(post, "我也想要同款"));
        // Exactly one matching exchange_comments row shows the comment was stored once, for post
        // 1, by user 1.
        assertEquals(1, rows("exchange_comments", c -> "1".equals(Store.text(c, "post_id"))
                && "我也想要同款".equals(Store.text(c, "comment_desc")) && "1".equals(Store.text(c, "user_id"))).size());
        assertEquals("2", Store.text(rows("comment_news", "comment_desc", "我也想要同款").get(0), "user_id"));   // the post's author is told

        // A comment on exchange item 1 is put straight into the store. The item's screen must show
        // it and must not show the post's comment, which proves the two kinds are kept apart.
        JsonObject onItem = new JsonObject();
        onItem.addProperty("comment_id", "90");
        onItem.addProperty("exchange_id", "1");
        onItem.addProperty("user_id", "3");
        onItem.addProperty("comment_desc", "还能换吗？");
        onItem.addProperty("comment_time", "2026-12-11 08:00:00");
        server.store.insert("exchange_comments", onItem);
        AllCommentActivity item = open(AllCommentActivity.class, comments("exchange_id", "1", "change"));
        waitFor("the item's comment", () -> hasText(item, "还能换吗？"));
        assertFalse(hasText(item, "好看！在哪换的？"));
    }

    @Test
    public void anEmptyCommentOrSearchIsRefused() {
        // Both refusals are checked at once from the last toast. The search is fired through the
        // editor action with an empty field, as the keyboard's search key would fire it.
        loginAs("1");
        AllCommentActivity post = open(AllCommentActivity.class, comments("dynamicId", "1", "dynamic"));
        click(post, R.id.tv_send);
        assertEquals("还是说点啥吧！", lastToast());
        SearchFriendActivity search = open(SearchFriendActivity.class, null);
        ((TextView) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", lastToast());
    }

    /**
     * Builds the extras AllCommentActivity reads: the id under the given key and the origin under
     * fromActivity.
     */
    private static Bundle comments(String key, String id, String from) {
        Bundle bundle = new Bundle();
        bundle.putString(key, id);
        bundle.putString("fromActivity", from);
        return bundle;
    }
}
