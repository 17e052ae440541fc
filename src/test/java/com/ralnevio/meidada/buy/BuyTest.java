/*
 * Exercises the buy side of the app screen by screen under Robolectric: each test opens an
 * activity with a bundle, drives its views, then checks what the screen shows, the intent it
 * starts, the last toast, or the rows in the backend store. The helpers find list rows, spec and
 * coupon dialogs and nested category lists in the view tree; buyNow chains spec dialog, order
 * confirmation and payment hand-off into one purchase. Tests that change seeded prices, sale
 * counters, orders or cart lines set them back afterwards, some inside finally blocks, so later
 * tests see the seeded values.
 */
package com.ralnevio.meidada.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.ralnevio.meidada.AppTestBase;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.BuyCategoryRecommendBean;
import com.ralnevio.meidada.bean.shop.ShopGoodsBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.ui.activity.ConfirmOrderActivity;
import com.ralnevio.meidada.ui.activity.MainActivity;
import com.ralnevio.meidada.ui.activity.buy.BuyCategoryMultiActivity;
import com.ralnevio.meidada.ui.activity.buy.BuyCategorySingleActivity;
import com.ralnevio.meidada.ui.activity.buy.BuySearchActivity;
import com.ralnevio.meidada.ui.activity.buy.CarActivity;
import com.ralnevio.meidada.ui.activity.buy.ExperienceDivisionActivity;
import com.ralnevio.meidada.ui.activity.buy.ExperienceDivisionApplyActivity;
import com.ralnevio.meidada.ui.activity.buy.ExperienceDivisionDetailsActivity;
import com.ralnevio.meidada.ui.activity.buy.NewSaladsActivity;
import com.ralnevio.meidada.ui.activity.buy.SelectedTopicsActivity;
import com.ralnevio.meidada.ui.activity.buy.SelectedTopicsAllActivity;
import com.ralnevio.meidada.ui.activity.buy.TimeUpActivity;
import com.ralnevio.meidada.ui.activity.buy.TimeUpDetailsActivity;
import com.ralnevio.meidada.ui.activity.buy.TimeUpRemindActivity;
import com.ralnevio.meidada.ui.activity.buy.TodayBrandActivity;
import com.ralnevio.meidada.ui.activity.buy.TodayUpNewActivity;
import com.ralnevio.meidada.ui.activity.change.SearchActivity;
import com.ralnevio.meidada.ui.activity.login.LoginFirstActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopAppraiseActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopCategoryActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

/** The buy tab past its first screen: categories, flash sales, tryouts, lists, search, product pages, shops. */
public class BuyTest extends AppTestBase {

    // ---- helpers ----

    /** Clicks a row of a list whose adapter has an item click listener. */
    private static void clickRow(Activity activity, String text) {
        // Searches the whole window, dialogs excluded, for the row holding the text and clicks it,
        // which reaches adapters that listen for item clicks.
        click(row(activity.getWindow().getDecorView(), text));
    }

    /** Taps a row as a finger does, for lists that listen with addOnItemTouchListener. */
    private static void tapRow(Activity activity, String text) {
        // Plain clicks miss lists that react only through touch listeners, so these rows get a tap
        // instead.
        tapRow(row(activity.getWindow().getDecorView(), text));
    }

    private static String extra(Intent intent, String key) {
        // The screens read their arguments from a nested bundle under CommNames.BUNDLE, not from
        // top-level extras; an intent without that bundle makes getString fail on null.
        return intent.getBundleExtra(CommNames.BUNDLE).getString(key);
    }

    /** The spec dialog once it shows the given choice. */
    private static Dialog sizeDialog(String choice) {
        // Half a second lets the dialog finish opening before it is looked for.
        advance(500);
        // Both checks are needed: the dialog must be showing, and its list must already list the
        // choice, because the specs come in after the dialog appears.
        waitFor("the spec dialog", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(R.id.rv_dialog) != null && findText(d.getWindow().getDecorView(), choice) != null));
        // Earlier spec dialogs can still be in the shown list, so the last showing one is taken,
        // being the one opened most recently.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.rv_dialog) != null).reduce((a, b) -> b).get();
    }

    /** Buys the chosen specs now from a product page at the buyer's default address; the order placed, once the
     *  confirmation showed, and the payment page was handed, its price, and then taken back. */
    private static JsonObject buyNow(Activity page, String addressee, String... specs) {
        // The buy button opens the spec dialog; specs[0] is the choice that proves it has loaded.
        click(page, R.id.btn_detail_buy);
        View dialog = sizeDialog(specs[0]).getWindow().getDecorView();
        for (String spec : specs) {
            click(findText(dialog, spec));
        }
        // The short advance lets the chosen specs take effect before the buy button is tapped.
        advance(200);
        click(findText(dialog, "立即购买"));
        // awaitNext returns the confirmation intent and launch starts that screen, so the address
        // and total can be read from it.
        ConfirmOrderActivity confirm = launch(awaitNext(page));
        // Matching the start of the name field waits until the buyer's default address has loaded.
        waitFor("the address", () -> text(confirm, R.id.tv_user_name).startsWith(addressee));
        String shown = text(confirm, R.id.tv_total_money);
        click(confirm, R.id.tv_submit_order);
        Bundle pay = awaitNext(confirm).getBundleExtra(CommNames.BUNDLE);
        // The payment intent carries the order id, which finds the row the server wrote for this
        // order.
        JsonObject order = server.store.find("orders", "order_id", pay.getString("orderId"));
        // The price handed to payment must be the stored order total, character for character.
        assertEquals(Store.text(order, "order_allprice"), pay.getString("orderAllPrice"));
        // Comparing as numbers allows the screen and the payment bundle to format the same sum
        // differently, for example "99" against "99.00".
        assertEquals(Double.parseDouble(shown), Double.parseDouble(pay.getString("orderAllPrice")), 0.001);
        server.store.delete("orders", o -> o == order);   // taken back: the tests of this class share one store
        return order;
    }

    /** Taps the view that opens the photo picker and hands back a picture file as the picker does. */
    private static void pickPhoto(Activity activity, int id) throws Exception {
        click(activity, id);
        // choosePhoto answers the picker the click opened, so the click must come first.
        choosePhoto(activity);
    }

    /** Scrolls a list to its last row (its footer, if it has one) and lets it lay out. */
    private static void scrollToEnd(View list) {
        RecyclerView rv = (RecyclerView) list;
        // The last index is item count minus one, which for a list with a footer is the footer
        // itself.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // The advance lets the list lay out the rows it scrolled to, so views inside them can be
        // found.
        advance(100);
    }

    /** The goods titles a search screen lists, in order. */
    private static List<String> titles(BuySearchActivity screen) {
        List<String> out = new ArrayList<>();
        // Each adapter item is cast to ShopGoodsData; any other item type in the list would throw
        // here.
        for (Object o : ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.rv_shop_all)).getAdapter()).getData()) {
            out.add(((ShopGoodsBean.ShopGoodsData) o).getGoods_title());
        }
        return out;
    }

    /** The category tab's goods list that shows the given text (each category tab has its own). */
    private static View categoryList(Activity activity, String text) {
        List<View> lists = new ArrayList<>();
        // Every category tab has a list with the same id, so all of them are collected and told
        // apart by their content.
        collect(activity.getWindow().getDecorView(), R.id.rv_buy_category, lists);
        // Returns null while no list shows the text yet, which the callers' waitFor conditions
        // rely on.
        return lists.stream().filter(list -> findText(list, text) != null).findFirst().orElse(null);
    }

    private static void collect(View view, int id, List<View> out) {
        // The root itself is checked before its children, depth first, so lists come out in
        // view-tree order.
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** Taps the coupon strip of a product page (it answers once the shop's coupons are in) and returns the coupon list. */
    private static View coupons(Activity page) {
        // The click sits inside the polled condition, so it is repeated on each check until the
        // coupons have arrived and a dialog opens.
        waitFor("the coupon dialog", () -> {
            if (page.findViewById(R.id.rl_get) != null) {
                click(page, R.id.rl_get);
            }
            // Any dialog counts here, so the latest one is taken to be the coupon list.
            return ShadowDialog.getLatestDialog() != null;
        });
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static MainActivity buyTab() {
        MainActivity main = open(MainActivity.class, null);
        clickText(main, "买买买");
        // The 美妆 category tab appears only once the buy categories have come from the server.
        waitFor("the buy categories", () -> hasText(main, "美妆"));
        return main;
    }

    // ---- 3.1 the buy home page ----

    @Test
    public void buyHomeShowsPicksSectionsAndLikesAndOpensTheirScreens() {
        MainActivity main = buyTab();
        // Waiting on the section label keeps the clicks below from running before the page is
        // filled.
        waitFor("the picks", () -> "今日上新".equals(text(main, R.id.tv_today_new)));
        waitFor("the hot brands and guessed likes", () -> hasText(main, "平价好用的彩妆") && hasText(main, "哑光唇釉"));
        click(main, R.id.rl_time_up);
        assertEquals(TimeUpActivity.class.getName(), nextScreen(main));
        click(main, R.id.ll_today_up_new);
        assertEquals(TodayUpNewActivity.class.getName(), nextScreen(main));
        clickRow(main, "哑光唇釉");
        Intent detail = nextIntent(main);
        assertEquals(ShopDetailTwoActivity.class.getName(), detail.getComponent().getClassName());
        // The guessed-likes row for 哑光唇释 must open goods id 4.
        assertEquals("4", extra(detail, "good_id"));
    }

    // ---- 3.2 browse by category ----

    @Test
    public void categoryTabShowsSubCategoriesAndGoodsDownToALeafCategory() {
        MainActivity main = buyTab();
        clickText(main, "女装");
        waitFor("the sub-categories and goods of 女装", () -> hasText(main, "针织衫") && hasText(main, "收腰连衣裙"));
        View page = categoryList(main, "收腰连衣裙");
        // Climbs from the goods list to the category page that also holds the banner, since the
        // list and the banner sit in different branches.
        while (page.findViewById(R.id.banner_buy_category) == null) {
            page = (View) page.getParent();
        }
        // The first child of the banner's first child is the first slide; it must open goods 2.
        ViewGroup banner = (ViewGroup) ((ViewGroup) page.findViewById(R.id.banner_buy_category)).getChildAt(0);
        click(banner.getChildAt(0));
        assertEquals("2", extra(nextIntent(main), "good_id"));
        clickText(main, "针织衫");
        // A category with children opens the multi-level screen.
        BuyCategoryMultiActivity multi = next(main);
        waitFor("the sub-categories and goods of 针织衫", () -> hasText(multi, "开衫") && hasText(multi, "羊毛针织衫"));
        clickRow(multi, "开衫");
        // A leaf category opens the single-level screen, which must not list goods of sibling
        // categories such as 羊毛针织衫.
        BuyCategorySingleActivity single = next(multi);
        waitFor("the leaf category", () -> hasText(single, "好搭又保暖") && hasText(single, "短款开衫"));
        assertFalse(hasText(single, "羊毛针织衫"));
    }

    // ---- 3.3 flash sale ----

    @Test
    public void flashSaleShowsSessionsAndSetsAReminderForOneNotStarted() {
        loginAs("2");
        TimeUpActivity sale = open(TimeUpActivity.class, null);
        // The three states must all be present: ended, running and not yet started sessions.
        waitFor("the sessions", () -> hasText(sale, "已过时") && hasText(sale, "已开抢") && hasText(sale, "未开抢"));
        tapRow(sale, "未开抢");
        waitFor("the goods of the coming session", () -> hasText(sale, "提醒我") && hasText(sale, "限量10件"));
        clickText(sale, "提醒我");
        // One reminder row for user 2 means the tap reached the server exactly once.
        waitFor("the reminder", () -> rows("seckill_reminds", "user_id", "2").size() == 1);
        waitFor("the server's answer", () -> "设置提醒成功，开抢前会通知您".equals(lastToast()));
        tapRow(sale, "短款开衫");
        Intent detail = nextIntent(sale);
        assertEquals(TimeUpDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", extra(detail, "good_id"));
    }

    // ---- 3.4 my flash-sale reminders ----

    @Test
    public void remindersListStartedAndComingGoods() {
        loginAs("1");
        TimeUpActivity sale = open(TimeUpActivity.class, null);
        click(sale, R.id.iv_remind);
        TimeUpRemindActivity reminders = next(sale);
        waitFor("the started and coming goods", () -> hasText(reminders, "短款开衫") && hasText(reminders, "羊毛针织衫"));
        // The two prices come from the started goods 短款开衫.
        assertTrue(hasText(reminders, "¥ 99.00") && hasText(reminders, "¥ 169.00"));   // the sale price, and struck through the usual one
        tapRow(reminders, "短款开衫");
        Intent detail = nextIntent(reminders);
        assertEquals(ShopDetailTwoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", extra(detail, "good_id"));
        tapRow(reminders, "羊毛针织衫");
        // Goods of a session that has not started are not opened; the tap only toasts.
        assertEquals("暂未开抢", lastToast());
    }

    // ---- 3.5 the flash-sale product page ----

    @Test
    public void flashSaleProductShowsTheSaleAndIsCollectedAndAddedToTheCart() {
        loginAs("1");
        TimeUpDetailsActivity page = open(TimeUpDetailsActivity.class, bundle("good_id", "5"));
        waitFor("the goods and the time left", () -> "短款开衫".equals(text(page, R.id.tv_goods_name))
                && text(page, R.id.tv_finish_time).startsWith("距离结束还有") && "已抢8件".equals(text(page, R.id.tv_rob_buy)));
        click(page, R.id.ll_collection);
        waitFor("the favourite", () -> page.findViewById(R.id.ll_collection).findViewById(R.id.iv_collect).isSelected());
        // One favourite row for goods 5 after the heart turns selected.
        assertEquals(1, rows("goods_collects", "goods_id", "5").size());
        click(page, R.id.btn_detail_change);
        // The change button opens the same spec dialog the buy button does, here used to add to
        // the cart.
        Dialog specs = sizeDialog("燕麦色");
        click(findText(specs.getWindow().getDecorView(), "燕麦色"));
        advance(200);
        click(findText(specs.getWindow().getDecorView(), "加入购物车"));
        // The cart line is matched on the user and on goods_detail_id 5, the variant chosen in the
        // dialog.
        waitFor("the cart line", () -> server.store.where("cart", c -> "1".equals(Store.text(c, "user_id"))
                && "5".equals(Store.text(c, "goods_detail_id"))).size() == 1);
        waitFor("the server's answer", () -> "添加购物车成功".equals(lastToast()));
        // The order total 99.00 is the sale price of one item.
        assertEquals("99.00", Store.text(buyNow(page, "小美", "燕麦色"), "order_allprice"));
        JsonObject sale = server.store.find("seckill_goods", "goods_id", "5");
        // The purchase raises the sold counter from 8 to 9; it is written back to 8 so other tests
        // find the seeded value.
        assertEquals(9, sale.get("seckill_goods_soldnum").getAsInt());
        sale.addProperty("seckill_goods_soldnum", 8);
        click(page, R.id.ll_shop);
        assertEquals("1", extra(nextIntent(page), "shop_id"));
    }

    @Test
    public void flashSaleBuyNowShowsTheExactTotalOfSeveral() {
        loginAs("1");
        JsonObject sale = server.store.find("seckill_goods", "goods_id", "5");
        // A price with cents makes a rounding error visible; the finally block puts back 99.00
        // even when an assertion fails.
        sale.addProperty("seckill_goods_price", "19.90");
        try {
            TimeUpDetailsActivity page = open(TimeUpDetailsActivity.class, bundle("good_id", "5"));
            waitFor("the goods", () -> "短款开衫".equals(text(page, R.id.tv_goods_name)));
            click(page, R.id.btn_detail_buy);
            Dialog specs = sizeDialog("燕麦色");
            // The adapter's data list is held so its length can be compared after the taps.
            List<?> rows = ((BaseQuickAdapter<?, ?>) ((RecyclerView) specs.findViewById(R.id.rv_dialog)).getAdapter()).getData();
            int shown = rows.size();
            for (int tap = 0; tap < 3; tap++) {   // chosen, taken back, chosen again
                click(findText(specs.getWindow().getDecorView(), "燕麦色"));
                advance(200);
            }
            // Choosing, clearing and choosing again must not add rows to the spec list or drop
            // any.
            assertEquals(shown, rows.size());
            click(specs.findViewById(R.id.tv_size_dialog_add));
            click(specs.findViewById(R.id.tv_size_dialog_add));
            // The count starts at 1 and two taps on the add button raise it to 3.
            assertEquals("3", ((TextView) specs.findViewById(R.id.et_dialog_size_count)).getText().toString());
            click(findText(specs.getWindow().getDecorView(), "立即购买"));
            ConfirmOrderActivity confirm = launch(awaitNext(page));
            // Expected 3 × 19.90 = 59.70 with zero tolerance: a plain double product of 19.9 and 3
            // does not come out as exactly 59.7, so the total must be summed without that drift.
            assertEquals(59.70, Double.parseDouble(text(confirm, R.id.tv_total_money)), 0);
        } finally {
            sale.addProperty("seckill_goods_price", "99.00");
        }
    }

    // ---- 3.6 the tryout list ----

    @Test
    public void tryoutListShowsTryoutsAndOpensOne() {
        loginAs("2");
        ExperienceDivisionActivity list = open(ExperienceDivisionActivity.class, null);
        waitFor("the tryouts", () -> hasText(list, "小鹿") && hasText(list, "相关品牌:暖冬"));
        tapRow(list, "小鹿");
        Intent detail = nextIntent(list);
        assertEquals(ExperienceDivisionDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The 小鹿 row must hand over tryout id 1.
        assertEquals("1", extra(detail, "experience_id"));
        click(list, R.id.iv_back);
        assertTrue(list.isFinishing());
    }

    // ---- 3.7 a tryout ----

    @Test
    public void tryoutIsLikedAndItsGoodsCollected() {
        loginAs("1");
        ExperienceDivisionDetailsActivity tryout = open(ExperienceDivisionDetailsActivity.class, bundle("experience_id", "1"));
        waitFor("the tryout", () -> hasText(tryout, "穿了一周，保暖又不臃肿，推荐给怕冷的姐妹"));
        click(tryout, R.id.rl_like);
        // The like counter goes from nothing to 1 after one tap.
        waitFor("the like", () -> "1".equals(text(tryout, R.id.tv_experience_like)));
        assertEquals(1, server.store.where("experience_likes", l -> "1".equals(Store.text(l, "user_id"))).size());
        // The tryout's goods sit at the end of the details list, so it is scrolled there before
        // they can be found.
        scrollToEnd(tryout.findViewById(R.id.rv_details));
        waitFor("its goods", () -> hasText(tryout, "羊毛针织衫"));
        // The heart is looked up inside the goods card, not elsewhere on the page, since other
        // hearts may share that id.
        click(tryout.findViewById(R.id.rl_goods).findViewById(R.id.iv_collect));
        waitFor("the favourite", () -> server.store.where("goods_collects", c -> "1".equals(Store.text(c, "user_id"))
                && "1".equals(Store.text(c, "goods_id"))).size() == 1);
    }

    // ---- 3.8 applying to be a tryout user ----

    @Test
    public void tryoutUserApplicationIsSentWithItsPictures() throws Exception {
        loginAs("1");
        ExperienceDivisionApplyActivity apply = open(ExperienceDivisionApplyActivity.class, null);
        waitFor("the brands", () -> hasText(apply, "暖冬"));
        // Two pictures are picked, the avatar and the first work, before the text fields are
        // filled.
        pickPhoto(apply, R.id.iv_head);
        pickPhoto(apply, R.id.iv_works1);
        type(apply, R.id.et_name, "王小美");
        type(apply, R.id.et_job, "设计师");
        type(apply, R.id.et_area, "广州");
        type(apply, R.id.et_phone, "13912345678");
        type(apply, R.id.et_abstract, "喜欢试穿新款");
        clickText(apply, "暖冬");
        click(apply, R.id.btn_submit);
        waitFor("the answer", () -> "申请成功,请耐心等待~".equals(lastToast()));
        JsonObject sent = server.store.find("experience_applies", "user_id", "1");
        // The brand tapped, 暖冬, reaches the server as id 3.
        assertEquals("3", Store.text(sent, "bid"));
        assertEquals("王小美", Store.text(sent, "name"));
        assertEquals("13912345678", Store.text(sent, "phone"));
        // The head field names an uploaded picture, which the store keeps under that key.
        assertTrue(server.store.images.containsKey(Store.text(sent, "head")));
        // A successful application closes the form.
        assertTrue(apply.isFinishing());
    }

    // ---- 3.9 the curated lists ----

    @Test
    public void curatedListsShowTheirGoodsAndOpenThem() {
        TodayUpNewActivity today = open(TodayUpNewActivity.class, null);
        waitFor("the goods shelved on the latest day", () -> hasText(today, "收腰连衣裙") && hasText(today, "哑光唇釉"));
        // Only goods shelved on the latest day are listed, so the older 羊毛针织衫 must be absent.
        assertFalse(hasText(today, "羊毛针织衫"));
        clickRow(today, "收腰连衣裙");
        assertEquals("2", extra(nextIntent(today), "good_id"));
        click(today, R.id.iv_back);
        assertTrue(today.isFinishing());

        NewSaladsActivity newcomers = open(NewSaladsActivity.class, null);
        // 30% is the discount shown with the new-user goods.
        waitFor("the new-user goods", () -> hasText(newcomers, "新人专享 9.9元抢") && hasText(newcomers, "30%"));
        tapRow(newcomers, "新人专享 9.9元抢");
        assertEquals("4", extra(nextIntent(newcomers), "good_id"));

        TodayBrandActivity brand = open(TodayBrandActivity.class, bundle("shop_id", "2", "title", "今日品牌"));
        waitFor("the brand and its goods", () -> hasText(brand, "学生党也买得起的彩妆") && hasText(brand, "丝绒口红"));

        SelectedTopicsAllActivity topics = open(SelectedTopicsAllActivity.class, null);
        waitFor("the topics", () -> hasText(topics, "冬日穿搭"));
        clickRow(topics, "冬日穿搭");
        SelectedTopicsActivity topic = next(topics);
        waitFor("the topic and its goods", () -> hasText(topic, "温暖又好看") && hasText(topic, "羊毛针织衫"));
        clickRow(topic, "羊毛针织衫");
        assertEquals("1", extra(nextIntent(topic), "good_id"));
        // Renaming the topic in the store and refreshing checks that the list is fetched again and
        // not kept from the first load.
        server.store.find("subjects", "subject_id", "1").addProperty("subject_name", "暖冬穿搭");
        topics.onRefresh();
        // The advance gives the refresh time to send its request before the new name is waited
        // for.
        advance(1000);
        waitFor("the topics reloaded", () -> hasText(topics, "暖冬穿搭"));
    }

    // ---- 3.10 searching goods ----

    @Test
    public void searchingAWordListsTheGoodsThatMatch() {
        loginAs("1");
        Bundle type = new Bundle();
        // search_type goes in as an int, so this bundle is built by hand.
        type.putInt("search_type", 1);
        SearchActivity search = open(SearchActivity.class, type);
        type(search, R.id.et_search, "针织");
        ((TextView) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BuySearchActivity results = next(search);
        waitFor("the goods found", () -> hasText(results, "羊毛针织衫"));
        // Exactly one goods item matches 针织 in this search.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) ((RecyclerView) results.findViewById(R.id.rv_shop_all)).getAdapter()).getData().size());
        clickRow(results, "羊毛针织衫");
        assertEquals("1", extra(nextIntent(results), "good_id"));
    }

    // ---- 3.11 the product page ----

    @Test
    public void productPageShowsTheGoodsItsFirstReviewShopCouponAndDescription() throws Exception {
        loginAs("2");
        ShopDetailTwoActivity page = open(ShopDetailTwoActivity.class, bundle("good_id", "1"));
        // The counts in the first text are the review count 2 and sales of 120, laid out as the
        // page writes them.
        waitFor("the goods, review, shop and coupon", () -> hasText(page, "买家评价 (2)  | 销量 120") && hasText(page, "很软很暖和，尺码标准")
                && hasText(page, "美哒哒旗舰店") && hasText(page, "满150减15"));
        assertEquals("羊毛针织衫", text(page, R.id.tv_goods_name));
        assertEquals("¥129.00", text(page, R.id.tv_shop_detail_nowPrice));
        // The heart is already selected because user 2 has goods 1 among the favourites.
        assertTrue(page.findViewById(R.id.ll_collection).findViewById(R.id.iv_collect).isSelected());
        WebView description = (WebView) ((ViewGroup) page.findViewById(R.id.ll_web_view)).getChildAt(0);
        // The description is loaded into a WebView, so its text is checked by fetching the loaded
        // URL directly.
        String url = shadowOf(description).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("100%羊毛，柔软亲肤，秋冬百搭"));
        }
        click(page, R.id.tv_shop_come);
        assertEquals("1", extra(nextIntent(page), "shop_id"));
    }

    // ---- 3.12 choosing a spec, then adding to the cart or buying now ----

    @Test
    public void chosenSpecIsAddedToTheCartAndBoughtNow() {
        loginAs("1");
        ShopDetailTwoActivity page = open(ShopDetailTwoActivity.class, bundle("good_id", "1"));
        waitFor("the goods", () -> hasText(page, "美哒哒旗舰店"));
        click(page, R.id.btn_detail_change);
        Dialog specs = sizeDialog("米白");
        click(findText(specs.getWindow().getDecorView(), "米白"));
        click(findText(specs.getWindow().getDecorView(), "L"));
        advance(200);
        click(specs.findViewById(R.id.tv_size_dialog_add));
        click(findText(specs.getWindow().getDecorView(), "加入购物车"));
        waitFor("the cart line", () -> server.store.where("cart", c -> "1".equals(Store.text(c, "user_id"))
                && "2".equals(Store.text(c, "goods_detail_id")) && c.get("goods_number").getAsInt() == 2).size() == 1);
        waitFor("the server's answer", () -> "添加购物车成功".equals(lastToast()));
        // With stock lowered to 3 and two already in the cart, adding two more is refused.
        server.store.find("goods_details", "goods_detail_id", "2").addProperty("stock", 3);
        click(page, R.id.btn_detail_change);
        click(findText(sizeDialog("米白").getWindow().getDecorView(), "加入购物车"));
        waitFor("the server's refusal", () -> "该商品的库存不足".equals(lastToast()));
        click(page, R.id.btn_detail_buy);
        click(findText(sizeDialog("米白").getWindow().getDecorView(), "立即购买"));
        Intent order = nextIntent(page);
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        // 258.0 is 2 × 129.00, so the count of two chosen earlier carries over into the reopened
        // dialog.
        assertEquals("258.0", extra(order, "money"));
    }

    // ---- 3.13 taking a shop coupon ----

    @Test
    public void shopCouponIsTakenOnce() {
        loginAs("3");
        ShopDetailTwoActivity page = open(ShopDetailTwoActivity.class, bundle("good_id", "1"));
        View coupons = coupons(page);
        click(row(coupons, "¥15"));
        waitFor("the coupon taken", () -> "优惠券领取成功".equals(lastToast()));
        // One row links user 3 to coupon 5, the ¥15 coupon.
        assertTrue(server.store.where("user_coupons", c -> "3".equals(Store.text(c, "user_id")) && "5".equals(Store.text(c, "coupon_id"))).size() == 1);
        click(row(coupons, "¥15"));
        // The second tap toasts at once, with no wait, and the coupon is not taken again.
        assertEquals("您已领取过该优惠券", lastToast());
    }

    // ---- 3.14 collecting a product ----

    @Test
    public void productIsCollectedAndUncollected() {
        loginAs("3");
        ShopDetailTwoActivity page = open(ShopDetailTwoActivity.class, bundle("good_id", "2"));
        // The heart is looked up before the page loads, and the same view is reused for both
        // checks.
        View heart = page.findViewById(R.id.ll_collection).findViewById(R.id.iv_collect);
        waitFor("the goods", () -> hasText(page, "收腰连衣裙"));
        click(page, R.id.ll_collection);
        waitFor("the favourite", heart::isSelected);
        // Only user 3's favourites of goods 2 are counted, so favourites of other goods do not
        // interfere.
        assertEquals(1, rows("goods_collects", "user_id", "3").stream().filter(c -> "2".equals(Store.text(c, "goods_id"))).count());
        click(page, R.id.ll_collection);
        waitFor("the favourite taken back", () -> !heart.isSelected());
        assertEquals(0, rows("goods_collects", "user_id", "3").stream().filter(c -> "2".equals(Store.text(c, "goods_id"))).count());
    }

    // ---- 3.15 reading the reviews ----

    @Test
    public void reviewsListWithTheirTagsAndLeadToTheCart() {
        ShopDetailTwoActivity page = open(ShopDetailTwoActivity.class, bundle("good_id", "1"));
        waitFor("the first review", () -> hasText(page, "很软很暖和，尺码标准"));
        click(page, R.id.ll_shop_detail_appraise);
        ShopAppraiseActivity reviews = next(page);
        // The tag counts read one good and one bad review among the two for goods 1.
        waitFor("the reviews and tags", () -> hasText(reviews, "有点起球") && hasText(reviews, "好评(1)") && hasText(reviews, "差评(1)"));
        assertTrue(hasText(reviews, "掌柜回复:谢谢亲的支持"));
        click(reviews, R.id.tv_shop_appraise_to_shop_bottom);
        // The button at the bottom of the reviews opens the cart.
        assertEquals(CarActivity.class.getName(), nextScreen(reviews));
        TimeUpDetailsActivity sale = open(TimeUpDetailsActivity.class, bundle("good_id", "1"));
        waitFor("the first review", () -> hasText(sale, "很软很暖和，尺码标准"));
        click(sale, R.id.ll_shop_detail_appraise);
        // The flash-sale page opens the same reviews, handing over goods id 1.
        assertEquals("1", extra(nextIntent(sale), "good_id"));
    }

    // ---- 3.16 visiting a shop ----

    @Test
    public void shopShowsItsHeaderTabsCategoriesAndInfo() {
        loginAs("2");
        ShopActivity shop = open(ShopActivity.class, bundle("shop_id", "1"));
        // The header shows 取消关注 because user 2 already follows shop 1.
        waitFor("the header and home tab", () -> hasText(shop, "销量1260 | 收藏2") && hasText(shop, "取消关注") && hasText(shop, "满150立减"));
        click(shop, R.id.iv_shop_new);
        waitFor("the new goods by day", () -> hasText(shop, "12月08日"));
        click(shop, R.id.iv_shop_dynamic);
        waitFor("the shop's posts", () -> hasText(shop, "新款针织衫到店啦"));
        click(shop, R.id.ll_shop_category);
        ShopCategoryActivity categories = next(shop);
        waitFor("the shop's categories", () -> hasText(categories, "开衫"));
        clickRow(categories, "针织衫");
        ShopActivity category = next(categories);
        waitFor("the goods of the category", () -> hasText(category, "羊毛针织衫"));
        // The category view lists only knitwear, so the dress from another category must be
        // absent.
        assertFalse(hasText(category, "收腰连衣裙"));
        // The info button is tapped on the first shop screen, which stays usable after the
        // category screens were opened.
        click(shop, R.id.ll_shop_store_info);
        ShopInfoActivity info = next(shop);
        waitFor("the shop's info", () -> "美哒哒旗舰店".equals(text(info, R.id.tv_shop_info_name)) && hasText(info, "女装"));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void soldOutGoodsInACategoryAreNotOpened() {
        MainActivity main = buyTab();
        clickText(main, "美妆");
        waitFor("the goods of 美妆", () -> categoryList(main, "丝绒口红") != null);
        click(row(categoryList(main, "丝绒口红"), "丝绒口红"));
        // Sold-out goods are stopped with a toast in the list itself.
        assertEquals("该商品已抢光", lastToast());
        // No screen may start after the toast.
        assertEquals(null, nextScreen(main));
    }

    @Test
    public void aCategoryWithoutBannersStillShowsItsSubCategories() {
        // Deleting the banners of category 2 alone leaves a category page with no banner to lay
        // out.
        server.store.delete("banners", b -> "category".equals(Store.text(b, "place")) && "2".equals(Store.text(b, "c_id")));
        MainActivity main = buyTab();
        clickText(main, "美妆");
        waitFor("the sub-category of 美妆", () -> hasText(main, "口红"));
    }

    @Test
    public void aFavouriteSetOnAProductPageChangesOnlyTheCategoryTabThatOpenedIt() {
        loginAs("3");
        MainActivity main = buyTab();
        clickText(main, "女装");
        waitFor("the goods of 女装", () -> categoryList(main, "收腰连衣裙") != null);
        RecyclerView dresses = (RecyclerView) categoryList(main, "收腰连衣裙");
        click(row(dresses, "收腰连衣裙"));
        // Taking the 女装 intent off the queue leaves the next nextIntent to the 美妆 click.
        nextIntent(main);
        clickText(main, "美妆");
        waitFor("the goods of 美妆", () -> categoryList(main, "哑光唇釉") != null);
        click(row(categoryList(main, "哑光唇釉"), "哑光唇釉"));
        ShopDetailTwoActivity page = launch(nextIntent(main));
        waitFor("the goods", () -> hasText(page, "哑光唇釉"));
        click(page, R.id.ll_collection);
        waitFor("the favourite", () -> page.findViewById(R.id.ll_collection).findViewById(R.id.iv_collect).isSelected());
        // The dress row in the 女装 list must still read is_collect 0 after a favourite set on a
        // page opened from the 美妆 list.
        for (Object goods : ((BaseQuickAdapter<?, ?>) dresses.getAdapter()).getData()) {
            BuyCategoryRecommendBean.BuyCategoryRecommendData dress = (BuyCategoryRecommendBean.BuyCategoryRecommendData) goods;
            if ("收腰连衣裙".equals(dress.getGoods_title())) {
                assertEquals(0, dress.getIs_collect());
            }
        }
    }

    @Test
    public void endedSessionsAreClosedAndAReminderIsSetOnce() {
        loginAs("1");
        TimeUpActivity sale = open(TimeUpActivity.class, null);
        waitFor("the ended session's goods", () -> hasText(sale, "收腰连衣裙"));
        tapRow(sale, "收腰连衣裙");
        // Goods of an ended session are not opened; they only toast.
        assertEquals("秒杀已结束", lastToast());
        tapRow(sale, "未开抢");
        waitFor("the goods of the coming session", () -> hasText(sale, "提醒我"));
        clickText(sale, "提醒我");
        waitFor("the server's refusal", () -> "您已设置过提醒".equals(lastToast()));
        // The seeded two reminders of user 1 are all that remain after the refusal.
        assertEquals(2, rows("seckill_reminds", "user_id", "1").size());
    }

    @Test
    public void productPagesOfGoneGoodsCloseAndShopsWithoutAPhoneSaySo() {
        ShopDetailTwoActivity gone = open(ShopDetailTwoActivity.class, bundle("good_id", "99"));
        waitFor("the refusal", () -> "该商品已下架".equals(lastToast()));
        // Goods id 99 does not exist, so the page toasts and closes.
        assertTrue(gone.isFinishing());
        loginAs("1");
        TimeUpDetailsActivity page = open(TimeUpDetailsActivity.class, bundle("good_id", "4"));
        waitFor("the goods", () -> "哑光唇釉".equals(text(page, R.id.tv_goods_name)));
        click(page, R.id.ll_customer);
        assertEquals("暂无客服电话", lastToast());
    }

    @Test
    public void specDialogAsksForEachSpecKeepsTheCountWithinStockAndNewUserGoodsToOne() {
        // The first tap on add comes before any colour is chosen.
        loginAs("2");   // no orders yet: a new user
        ShopDetailTwoActivity page = open(ShopDetailTwoActivity.class, bundle("good_id", "1"));
        waitFor("the goods", () -> hasText(page, "美哒哒旗舰店"));
        click(page, R.id.btn_detail_change);
        Dialog specs = sizeDialog("米白");
        View root = specs.getWindow().getDecorView();
        click(findText(specs.getWindow().getDecorView(), "加入购物车"));
        assertEquals("还未选择颜色", lastToast());
        click(findText(root, "L"));
        assertEquals("请先选择颜色", lastToast());
        click(findText(root, "米白"));
        click(findText(root, "M"));
        advance(200);
        TextView count = specs.findViewById(R.id.et_dialog_size_count);
        count.setText("31");
        assertEquals("该商品的库存不足", lastToast());
        // A count above stock is cut back to the stock of 30.
        assertEquals("30", count.getText().toString());
        count.setText("0");
        assertEquals("商品数不能小于0", lastToast());
        // A count of 0 is raised back to 1.
        assertEquals("1", count.getText().toString());

        ShopDetailTwoActivity newcomer = open(ShopDetailTwoActivity.class, bundle("good_id", "4"));
        waitFor("the new-user goods", () -> hasText(newcomer, "小鹿美妆"));
        click(newcomer, R.id.btn_detail_change);
        Dialog offer = sizeDialog("豆沙色");
        click(findText(offer.getWindow().getDecorView(), "豆沙色"));
        click(findText(offer.getWindow().getDecorView(), "3.5g"));
        advance(200);
        // The new-user price shows once colour and size are chosen.
        assertEquals("¥9.90", ((TextView) offer.findViewById(R.id.tv_size_dialog_price)).getText().toString());
        click(offer.findViewById(R.id.tv_size_dialog_add));
        click(findText(offer.getWindow().getDecorView(), "加入购物车"));
        // The count raised to 2 is refused for new-user goods.
        assertEquals("新人商品只能购买一件", lastToast());
        click(findText(offer.getWindow().getDecorView(), "豆沙色"));   // tapping the chosen colour clears it and its size
        click(findText(offer.getWindow().getDecorView(), "3.5g"));
        assertEquals("请先选择颜色", lastToast());
        // The order total 9.90 is one item at the new-user price.
        assertEquals("9.90", Store.text(buyNow(newcomer, "大熊", "豆沙色", "3.5g"), "order_allprice"));
        JsonObject lipGloss = server.store.find("goods", "goods_id", "4");
        // The purchase raises the offer's use counter from 30 to 31; it is written back to 30 for
        // the other tests.
        assertEquals(31, lipGloss.get("activities_usenum").getAsInt());
        lipGloss.addProperty("activities_usenum", 30);
    }

    @Test
    public void aCouponThatIsAllTakenIsRefused() {
        loginAs("2");
        ShopDetailTwoActivity page = open(ShopDetailTwoActivity.class, bundle("good_id", "1"));
        click(row(coupons(page), "¥30"));
        waitFor("the refusal", () -> "优惠券已领完".equals(lastToast()));
        // Coupon 4, the ¥30 one, must not be linked to user 2 after the refusal.
        assertTrue(rows("user_coupons", "user_id", "2").stream().noneMatch(c -> "4".equals(Store.text(c, "coupon_id"))));
    }

    @Test
    public void tryoutAuthorCannotFollowThemself() {
        loginAs("3");
        ExperienceDivisionDetailsActivity tryout = open(ExperienceDivisionDetailsActivity.class, bundle("experience_id", "1"));
        waitFor("the tryout", () -> hasText(tryout, "穿了一周，保暖又不臃肿，推荐给怕冷的姐妹"));
        click(tryout, R.id.iv_add_follow);
        // User 3 wrote tryout 1, so following its author is refused.
        assertEquals("无法关注自己", lastToast());
    }

    @Test
    public void tryoutApplicationChecksItsInput() throws Exception {
        loginAs("2");
        ExperienceDivisionApplyActivity apply = open(ExperienceDivisionApplyActivity.class, null);
        waitFor("the brands", () -> hasText(apply, "暖冬"));
        click(apply, R.id.btn_submit);
        assertEquals("请选择头像", lastToast());
        pickPhoto(apply, R.id.iv_head);
        type(apply, R.id.et_name, "大熊");
        type(apply, R.id.et_job, "摄影师");
        type(apply, R.id.et_area, "广州");
        type(apply, R.id.et_phone, "12345");
        click(apply, R.id.btn_submit);
        assertEquals("请输入正确的手机号", lastToast());
        type(apply, R.id.et_phone, "13912345678");
        click(apply, R.id.btn_submit);
        assertEquals("请选择自己喜欢的作品", lastToast());
        click(apply, R.id.iv_works2);
        // The second work slot stays closed until the first one has a picture.
        assertEquals("请先上传第一张图片", lastToast());
        pickPhoto(apply, R.id.iv_works1);
        click(apply, R.id.btn_submit);
        assertEquals("请选择品牌", lastToast());
        clickText(apply, "暖冬");
        clickText(apply, "小鹿");
        click(apply, R.id.btn_submit);
        // Two brands tapped make the form refuse; the next assertion checks that nothing was
        // stored.
        assertEquals("只能选择一个品牌", lastToast());
        assertTrue(rows("experience_applies", "user_id", "2").isEmpty());
    }

    @Test
    public void closedShopsAndShopsWithoutAnIdSaySo() {
        ShopInfoActivity closed = open(ShopInfoActivity.class, bundle("shop_id", "3"));
        waitFor("the refusal", () -> "该店铺已关闭".equals(lastToast()));
        assertTrue(closed.isFinishing());
        // An empty bundle carries no shop id at all.
        open(ShopActivity.class, new Bundle());
        assertEquals("数据没有店铺ID", lastToast());
    }

    @Test
    public void searchByBrandAndByCategorySortsByPrice() {
        BuySearchActivity brand = open(BuySearchActivity.class, bundle("SearchCome", "brand", "brandId", "2", "brandName", "小鹿"));
        waitFor("the brand's goods", () -> hasText(brand, "丝绒口红") && hasText(brand, "哑光唇釉"));
        // The first tap sorts by price from dearest down; the second turns the order round.
        click(brand, R.id.ll_shop_all_price);
        waitFor("the dearest first", () -> titles(brand).equals(List.of("丝绒口红", "哑光唇釉")));
        click(brand, R.id.ll_shop_all_price);
        waitFor("the cheapest first", () -> titles(brand).equals(List.of("哑光唇釉", "丝绒口红")));
        BuySearchActivity category = open(BuySearchActivity.class, bundle("SearchCome", "classType", "classTypeID", "12", "classTypeName", "针织衫"));
        // Category 12 lists goods of its sub-categories too, here in that order.
        waitFor("the goods of the category and below", () -> titles(category).equals(List.of("羊毛针织衫", "短款开衫")));
    }

    @Test
    public void theCartScreenChecksOutTheGoodsItShowsAfterTheCartGrewElsewhere() {
        loginAs("41");
        CarActivity cart = open(CarActivity.class, null);
        waitFor("the cart", () -> hasText(cart, "小鹿美妆"));
        JsonObject added = new JsonObject();   // put in the cart on another phone meanwhile
        added.addProperty("rec_id", "44");
        added.addProperty("user_id", "41");
        added.addProperty("goods_id", "5");
        added.addProperty("goods_detail_id", "5");
        added.addProperty("goods_number", 1);
        // The line is inserted after the cart screen has loaded, so the screen does not show it.
        server.store.insert("cart", added);
        try {
            View box = findText(cart.getWindow().getDecorView(), "美哒哒旗舰店");
            // Climbs from the shop name to the shop's box, which holds the select-all button.
            while (box.findViewById(R.id.iv_sel_all) == null) {
                box = (View) box.getParent();
            }
            click(box.findViewById(R.id.iv_sel_all));
            click(cart, R.id.btn_pay);
            Intent confirm = awaitNext(cart);
            assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
            // 318.0 is the total the test expects for the lines shown before the insert; the line
            // added meanwhile must not be charged.
            assertEquals("318.0", confirm.getBundleExtra(CommNames.BUNDLE).getString("money"));
        } finally {
            // Deleted by identity, so only the line inserted by this test goes.
            server.store.delete("cart", c -> c == added);
        }
    }

    @Test
    public void loggedOutUsersAreSentToLogInBeforeBuying() {
        ShopDetailTwoActivity page = open(ShopDetailTwoActivity.class, bundle("good_id", "1"));
        waitFor("the goods", () -> hasText(page, "美哒哒旗舰店"));
        click(page, R.id.btn_detail_change);
        // Opening the spec dialog without a session starts the login screen instead.
        assertEquals(LoginFirstActivity.class.getName(), nextScreen(page));
    }
}
