/*
 * Checks the screens that list what a user keeps: the favourites screen with its goods, posts and
 * shops tabs, the browsing history grouped by day, and the user's own exchange items with their
 * count on the Mine tab. Each test waits for the server's rows to appear, taps rows, and reads the
 * Intent started next rather than the new screen itself. It also checks server.store after any
 * change. The history test opens a goods detail first, so that goods shows up as the newest entry.
 */
package com.ralnevio.meidada.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.ui.activity.MainActivity;
import com.ralnevio.meidada.ui.activity.change.DetailActivity;
import com.ralnevio.meidada.ui.activity.mine.CollectionActivity;
import com.ralnevio.meidada.ui.activity.mine.FootprintActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;

import org.junit.Test;

/** What a user keeps: favourites (goods and exchange items, posts, shops), browsing history, my exchange items. */
public class CollectionsTest extends MineTestBase {

    @Test
    public void favouritesListGoodsPostsAndShopsAndDropAGoods() {
        loginAs("3");
        CollectionActivity collection = open(CollectionActivity.class, null);
        waitFor("my goods", () -> hasText(collection, "羊毛针织衫") && hasText(collection, "碎花连衣裙"));
        RecyclerView goods = collection.findViewById(R.id.rv_goods);
        // Row 1 is an exchange item, so it opens DetailActivity with exchange_id in the bundle
        // stored under CommNames.BUNDLE.
        click(row(goods, 1));
        Intent detail = nextIntent(collection);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getBundleExtra(CommNames.BUNDLE).getString("exchange_id"));

        // Dropping row 0 needs the confirm in the dialog; afterwards user 3 has no goods_collects
        // rows left, so that goods was the only one.
        click(row(goods, 0).findViewById(R.id.iv_cancel_follow));
        clickInDialog(R.id.btn_cancel_attention);
        waitFor("the goods dropped", () -> !hasText(collection, "羊毛针织衫"));
        assertTrue(server.store.where("goods_collects", c -> "3".equals(backend.Store.text(c, "user_id"))).isEmpty());

        // The tabs are switched by their visible text.
        clickText(collection, "内容");
        waitFor("my posts", () -> hasText(collection, "今天换到了心仪的连衣裙"));
        clickText(collection, "店铺");
        waitFor("my shops", () -> hasText(collection, "小鹿美妆"));
        // A shop row shows its sales and collect counts.
        assertTrue(hasText(collection, "销售860") && hasText(collection, "收藏1"));
    }

    @Test
    public void browsingHistoryIsShownByDayAndOpensTheGoods() {
        loginAs("1");
        ShopDetailTwoActivity viewed = open(ShopDetailTwoActivity.class, bundle("good_id", "5"));
        waitFor("the goods", () -> hasText(viewed, "美哒哒旗舰店"));
        FootprintActivity footprint = open(FootprintActivity.class, null);
        waitFor("my history", () -> hasText(footprint, "短款开衫") && hasText(footprint, "丝绒口红") && hasText(footprint, "羊毛针织衫"));
        // The seven rows mix day headings with goods rows: row 0 is a heading, and row 1 is the
        // goods viewed just above.
        assertEquals(7, rows(footprint, R.id.rv_foot));
        click(row(footprint.findViewById(R.id.rv_foot), 1));
        Intent goods = nextIntent(footprint);
        assertEquals(ShopDetailTwoActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("5", goods.getBundleExtra(CommNames.BUNDLE).getString("good_id"));
    }

    @Test
    public void tappingTheDayOfTheHistoryOpensNothing() {
        loginAs("1");
        FootprintActivity footprint = open(FootprintActivity.class, null);
        waitFor("my history", () -> hasText(footprint, "羊毛针织衫"));
        // Row 0 is a day heading, and tapping it must start no activity.
        click(row(footprint.findViewById(R.id.rv_foot), 0));
        assertNull(shadowOf(footprint).peekNextStartedActivity());
    }

    @Test
    public void myExchangeItemsShowOnTheMineTab() {
        loginAs("1");
        MainActivity main = open(MainActivity.class, null);
        clickText(main, "我的");
        TabLayout tabs = main.findViewById(R.id.tl_dynamic);
        // The expected count is taken from the store, so the tab text check follows the seeded
        // exchanges instead of a fixed number.
        int mine = server.store.where("exchanges", e -> "1".equals(backend.Store.text(e, "user_id"))).size();
        waitFor("the count on the tab", () -> ("置换 · " + mine).equals(String.valueOf(tabs.getTabAt(1).getText())));
        // Selecting tab 1 loads the item list that the next wait looks for.
        tabs.getTabAt(1).select();
        waitFor("my newest item", () -> hasText(main, "粉色卫衣"));
        // The newest item shows that it was exchanged away and that no one wants it.
        assertTrue(hasText(main, "已换走") && hasText(main, "0想换"));
    }
}
