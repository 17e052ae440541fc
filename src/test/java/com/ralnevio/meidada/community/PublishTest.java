/*
 * Covers publishing a post, saving and publishing drafts, and managing user 1's own posts,
 * checking both the screens and the records in the test server's store. Photos come through the
 * picker opened by the last cell of the photo list. Linked goods are chosen in ContactShopActivity
 * and handed back with returnResult. Drafts and posts live in separate tables, and publishing
 * draft 6 must leave a post with that id and no draft.
 */
package com.ralnevio.meidada.community;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.ui.activity.DynamicDetailActivity;
import com.ralnevio.meidada.ui.activity.MainActivity;
import com.ralnevio.meidada.ui.activity.setting.MyDraftActivity;
import com.ralnevio.meidada.ui.activity.setting.RePutDraftActivity;
import com.ralnevio.meidada.ui.activity.stir.ContactShopActivity;
import com.ralnevio.meidada.ui.activity.stir.PutDynamicActivity;
import com.ralnevio.meidada.ui.fragment.dynamic.AllDynamicFragment;
import com.ralnevio.meidada.ui.fragment.mine.MyDynamicFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Store;

/** Publishing a post (with photos and a linked goods), drafts (save, list, delete, publish) and my own posts. */
public class PublishTest extends CommunityTestBase {

    /** Picks one photo (a JPEG on the device) through the picker that the add cell opens. */
    private static void pickPhoto(Activity screen) throws Exception {
        // The add cell is the adapter's last item, so the tap goes to index count minus one. With
        // no photo yet it is the only cell, at index 0.
        RecyclerView pics = screen.findViewById(R.id.rv_dynamic_pics);
        tap(pics, pics.getAdapter().getItemCount() - 1);
        choosePhoto(screen);
    }

    /**
     * Returns the first stored post with exactly this text, or null, so a test can also assert
     * that a post was never stored.
     */
    private static JsonObject post(String desc) {
        List<JsonObject> found = rows("posts", p -> desc.equals(Store.text(p, "post_desc")));
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void publishingAPostWithAPhotoAndALinkedGoods() throws Exception {
        loginAs("1");
        MainActivity main = open(MainActivity.class, null);
        clickText(main, "动态");
        // The posting-rules notice must show on the feed tab and again on the publish screen.
        waitFor("the posting rules", () -> main.findViewById(R.id.rl_notice).isShown());
        View feed = page(main, AllDynamicFragment.class);
        waitFor("the feed", () -> shows(feed, "冬季口红推荐"));
        advance(1600);   // the feed has asked for its next page, which is empty
        click(main, R.id.iv_put_dynamic);
        PutDynamicActivity put = next(main);
        assertTrue(put.findViewById(R.id.rl_notice).isShown());
        pickPhoto(put);
        click(put, R.id.iv_dynamic_buyer);
        ContactShopActivity goods = next(put);
        waitFor("the goods I bought", () -> hasText(goods, "189.00"));
        clickText(goods, "189.00");
        // returnResult hands the chosen goods back to the publish screen, which then shows the
        // goods' name.
        returnResult(put, goods);
        assertEquals("收腰连衣裙", text(put, R.id.tv_shop_name));
        type(put, R.id.et_dynamic_content, "新买的裙子到啦");
        click(put, R.id.tv_put);
        waitFor("the post published", put::isFinishing);
        assertEquals("发布成功", lastToast());

        JsonObject p = post("新买的裙子到啦");
        // The stored post holds two imgs entries: the uploaded photo first, then the linked goods
        // with id 2.
        assertEquals(0, p.get("post_type").getAsInt());
        JsonArray imgs = p.getAsJsonArray("imgs");
        assertEquals(2, imgs.size());
        String url = Store.text(imgs.get(0).getAsJsonObject(), "imgs_url");
        // The photo path is Uploads/post/, the post id, an underscore, digits and .jpg; for post 7
        // that would be, for example, Uploads/post/7_1.jpg.
        assertTrue(url.matches("Uploads/post/" + Store.text(p, "post_id") + "_\\d+\\.jpg"));
        // Stored images are keyed by the lowercased path. The bytes FF D8 are the JPEG start
        // marker, showing the picked JPEG itself was uploaded.
        byte[] jpeg = server.store.images.get(url.toLowerCase());
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, new byte[] {jpeg[0], jpeg[1]});
        assertEquals("2", Store.text(imgs.get(1).getAsJsonObject(), "goods_id"));
        waitFor("the new post in the feed", () -> shows(feed, "新买的裙子到啦"));
    }

    @Test
    public void leavingWithTextSavesADraftAfterAsking() throws Exception {
        // Going back with text asks first. Confirming stores a draft for user 1 with its one photo
        // and closes the screen.
        loginAs("1");
        PutDynamicActivity put = open(PutDynamicActivity.class, null);
        pickPhoto(put);
        type(put, R.id.et_dynamic_content, "明天再写完");
        click(put, R.id.tv_goback);
        Dialog ask = ShadowDialog.getLatestDialog();
        click(ask.findViewById(R.id.btn_multi_confirm));
        waitFor("the draft saved", put::isFinishing);
        List<JsonObject> drafts = rows("drafts", d -> "明天再写完".equals(Store.text(d, "post_desc")));
        assertEquals("1", Store.text(drafts.get(0), "post_uid"));
        assertEquals(1, drafts.get(0).getAsJsonArray("imgs").size());
    }

    @Test
    public void myDraftsAreListedDeletedAfterConfirmingAndPublishedAfterEditing() {
        loginAs("1");
        MyDraftActivity drafts = open(MyDraftActivity.class, null);
        // User 1 starts with drafts 5 and 6. Draft 5 is deleted only after the confirm dialog, and
        // must be gone from both the list and the store.
        waitFor("my drafts", () -> hasText(drafts, "还没写完的换物心得") && hasText(drafts, "口红试色"));
        click(row(drafts.getWindow().getDecorView(), "还没写完的换物心得").findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_multi_confirm));
        waitFor("the draft deleted", () -> !hasText(drafts, "还没写完的换物心得"));
        assertTrue(rows("drafts", d -> "5".equals(Store.text(d, "post_id"))).isEmpty());

        // Opening draft 6 loads its text and linked goods into RePutDraftActivity. Publishing with
        // edited text stores post 6 with goods 3, removes the draft, and reloads the draft list.
        click(row(drafts.getWindow().getDecorView(), "口红试色").findViewById(R.id.rl_draft));
        RePutDraftActivity edit = next(drafts);
        waitFor("the draft loaded", () -> "口红试色".equals(text(edit, R.id.et_dynamic_content)));
        assertEquals("丝绒口红", text(edit, R.id.tv_shop_name));
        type(edit, R.id.et_dynamic_content, "口红试色：豆沙色");
        click(edit, R.id.tv_put);
        waitFor("the draft published", edit::isFinishing);
        waitFor("the list reloaded", () -> !hasText(drafts, "口红试色"));
        JsonObject p = post("口红试色：豆沙色");
        assertEquals("6", Store.text(p, "post_id"));
        assertEquals(0, p.get("post_type").getAsInt());
        assertEquals("3", Store.text(p.getAsJsonArray("imgs").get(1).getAsJsonObject(), "goods_id"));
        assertTrue(rows("drafts", d -> "6".equals(Store.text(d, "post_id"))).isEmpty());
    }

    @Test
    public void myPostsShowUnderMineAndOneIsOpenedAndAnotherDeleted() {
        // Post 4 under the 我的 tab opens its detail on a tap. A long press asks to delete it, and
        // only post 4 leaves the store, while post 1 remains.
        loginAs("1");
        MainActivity main = open(MainActivity.class, null);
        clickText(main, "我的");
        View mine = page(main, MyDynamicFragment.class);
        waitFor("my posts", () -> shows(mine, "周末的穿搭"));
        click(row(mine, "周末的穿搭").findViewById(R.id.rl_dynamic));
        Intent open = nextIntent(main);
        assertEquals(DynamicDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("4", open.getBundleExtra(CommNames.BUNDLE).getString("dynamicId"));
        row(mine, "周末的穿搭").findViewById(R.id.rl_dynamic).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_multi_confirm));
        waitFor("the post deleted", () -> !shows(mine, "周末的穿搭"));
        assertNotNull(server.store.find("posts", "post_id", "1"));
        assertEquals(null, server.store.find("posts", "post_id", "4"));
    }

    @Test
    public void myPostsGoOnToTheNextPageAfterAFullFirstPage() {
        // The inserted posts get ids 20 to 30. The newest, day 20, must be on the first page, and
        // the oldest, day 10, only shows after the next page loads.
        for (int day = 10; day <= 20; day++) {   // eleven older posts: a full page of ten and more
            JsonObject p = new JsonObject();
            p.addProperty("post_id", String.valueOf(day + 10));
            p.addProperty("post_uid", "1");
            p.addProperty("post_desc", "旧帖" + day);
            p.addProperty("post_time", "2026-11-" + day + " 10:00:00");
            p.addProperty("post_type", 0);
            p.add("imgs", new JsonArray());
            server.store.insert("posts", p);
        }
        loginAs("1");
        MainActivity main = open(MainActivity.class, null);
        clickText(main, "我的");
        View mine = page(main, MyDynamicFragment.class);
        waitFor("my first page", () -> shows(mine, "旧帖20"));
        advance(1600);   // the list has asked for its next page
        waitFor("the next page", () -> shows(mine, "旧帖10"));
    }

    @Test
    public void anotherUserWithNoPostsSeesNoneOfTheFormerUsersPosts() {
        // Logging in as user 41 and posting "login" on the default EventBus makes the list reload
        // for that user. Since user 41 has no posts, the former user's post must disappear.
        loginAs("1");
        MainActivity main = open(MainActivity.class, null);
        clickText(main, "我的");
        View mine = page(main, MyDynamicFragment.class);
        waitFor("my posts", () -> shows(mine, "周末的穿搭"));
        loginAs("41");
        EventBus.getDefault().post("login");
        waitFor("the former user's posts gone", () -> !shows(mine, "周末的穿搭"));
    }

    @Test
    public void publishingNeedsAPhotoAndText() throws Exception {
        loginAs("1");
        PutDynamicActivity put = open(PutDynamicActivity.class, null);
        type(put, R.id.et_dynamic_content, "只有文字");
        click(put, R.id.tv_put);
        assertEquals("请选择最少一张图片", lastToast());
        pickPhoto(put);
        type(put, R.id.et_dynamic_content, "   ");
        click(put, R.id.tv_put);
        assertEquals("请输入内容", lastToast());
        assertTrue(!put.isFinishing() && post("只有文字") == null);
    }
}
