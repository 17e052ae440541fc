/*
 * Runs the exchange tab's user jobs end to end: each test logs in, opens an activity or the home
 * screen, and uses waitFor to wait for the server's asynchronous answers. It then clicks through
 * the screens and checks both what is shown and the rows the server stored in server.store. The
 * static helpers in the first section are shared with ExchangeRulesTest through static imports.
 * Those helpers find the ChangeFragment child pages, open an item page once its data has arrived,
 * fill the publish form in the order the page checks it, and set the static location. The location
 * lives in CommNames and the listing city in MeiDaDaApp.sCity; both are set before the screen that
 * reads them opens, and the location is cleared after each test.
 */
package com.ralnevio.meidada.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralnevio.meidada.AppTestBase;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.AddressListBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.ui.activity.ChangeOrderDetailActivity;
import com.ralnevio.meidada.ui.activity.MainActivity;
import com.ralnevio.meidada.ui.activity.buy.BuySearchActivity;
import com.ralnevio.meidada.ui.activity.change.CategoryActivity;
import com.ralnevio.meidada.ui.activity.change.ChangeSearchActivity;
import com.ralnevio.meidada.ui.activity.change.ChangeShopActivity;
import com.ralnevio.meidada.ui.activity.change.DetailActivity;
import com.ralnevio.meidada.ui.activity.change.DetailBuyActivity;
import com.ralnevio.meidada.ui.activity.change.LocationActivity;
import com.ralnevio.meidada.ui.activity.change.PayDetailActivity;
import com.ralnevio.meidada.ui.activity.change.SearchActivity;
import com.ralnevio.meidada.ui.activity.change.SelectChangeShopActivity;
import com.ralnevio.meidada.ui.activity.change.TripOffActivity;
import com.ralnevio.meidada.ui.activity.change.perfect.PerfectIssueActivity;
import com.ralnevio.meidada.ui.activity.change.perfect.PerfectMaterialActivity;
import com.ralnevio.meidada.ui.fragment.ChangeFragment;
import com.ralnevio.meidada.ui.fragment.change.AttentionFragment;
import com.ralnevio.meidada.ui.fragment.change.ClothesFragment;
import com.ralnevio.meidada.ui.fragment.change.FunctionFragment;
import com.ralnevio.meidada.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;

import java.util.List;

import backend.Store;

/** The exchange tab's jobs (jobs.md §2), one test each, started where a user starts them. */
public class ExchangeTest extends AppTestBase {

    // ---- helpers ----

    /** The ChangeFragment page of the given kind (发现, 关注, or a category tab with that classify id), once built. */
    static Fragment page(MainActivity main, Class<?> type, String classify) {
        // A one-element array holds the result because the waitFor lambda cannot assign a local
        // variable.
        Fragment[] page = new Fragment[1];
        waitFor("the page " + type.getSimpleName(), () -> {
            for (Fragment change : main.getSupportFragmentManager().getFragments()) {
                // Only the children of a ChangeFragment are searched; any other top fragment
                // contributes an empty list.
                for (Fragment f : change instanceof ChangeFragment ? change.getChildFragmentManager().getFragments() : List.<Fragment>of()) {
                    // A null classify matches any page of the type; otherwise the page's
                    // "classify" argument must equal it. When several pages match, the last one
                    // found wins.
                    if (type.isInstance(f) && (classify == null || classify.equals(f.getArguments().getString("classify")))) {
                        page[0] = f;
                    }
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    static boolean shows(Fragment f, String text) {
        // This is false until the fragment's view exists, so it can serve as a waitFor condition
        // while the page is still being built.
        return f.getView() != null && findText(f.getView(), text) != null;
    }

    static boolean dialogShows(String text) {
        // This is false when no dialog exists or the last dialog has been dismissed.
        return dialog() != null && dialog().isShowing() && findText(dialog().getWindow().getDecorView(), text) != null;
    }

    static String status(String exchangeId) {
        // The status is read as text; the tests compare it with "2" for an item that was swapped
        // or sold and "3" for one taken down.
        return Store.text(server.store.find("exchanges", "exchange_id", exchangeId), "exchange_status");
    }

    static DetailActivity detail(String exchangeId) {
        DetailActivity d = open(DetailActivity.class, bundle("exchange_id", exchangeId));
        // A non-empty title marks the moment the server's detail answer has been shown.
        waitFor("the item's page", () -> !text(d, R.id.tv_detail_title).isEmpty());
        return d;
    }

    /** Picks one photo (a small JPEG file) through the add cell of the publish page's picture grid. */
    static void pickPhoto(PerfectIssueActivity issue) throws Exception {
        RecyclerView grid = issue.findViewById(R.id.rv_perfect_issue);
        // The last cell of the grid is tapped because the grid's add cell is at its end.
        tap(grid, grid.getAdapter().getItemCount() - 1);
        choosePhoto(issue);
    }

    /** Fills the publish form the way a user does, from the title to the wish; the receive address is one of the user's. */
    static void fillIssueForm(PerfectIssueActivity issue, String title, int addressId) throws Exception {
        // The fields are filled in the same order as the page's checks, so each check passes
        // before the next one is reached.
        type(issue, R.id.et_title, title);
        type(issue, R.id.et_content, "白色，S码");
        pickPhoto(issue);
        click(issue, R.id.rl_select_category);
        clickInDialog(R.id.btn_wheel_confirm);
        type(issue, R.id.et_input_brand, "花间集");
        type(issue, R.id.et_input_specifications, "S");
        click(issue, R.id.rl_condition);
        clickInDialog(R.id.btn_wheel_confirm);
        click(issue, R.id.rl_price);
        ((TextView) dialog().findViewById(R.id.et_buy_money)).setText("120");
        // Ticking the sell box and entering 99 under the original 120 gives a valid selling price;
        // the publish test later finds 120 and 99 in the stored row.
        clickInDialog(R.id.cb_perfect_issue_yes);
        ((TextView) dialog().findViewById(R.id.et_seller_money)).setText("99");
        clickInDialog(R.id.btn_price_ok);
        // what SelectAddressActivity hands back: the chosen row of the address list
        EventBus.getDefault().postSticky(new Gson().fromJson("{address_id:" + addressId + ",address_address:'广州的收货地址'}",
                AddressListBean.AddressListData.class));
        click(issue, R.id.rl_buy_time);
        // The date dialog is confirmed at its default date, which is not in the future and so
        // passes the date check.
        clickText(dialog(), "确定");
        type(issue, R.id.tv_input_intention, "换一件衬衫");
    }

    /** Where the phone is located: the publish page offers it as the ship-from place. */
    static void locatedIn(String province, String city) {
        CommNames.PROVINCE = province;
        CommNames.CITY = city;
    }

    @After
    public void forgetLocation() {
        locatedIn("", "");
    }

    /** The exchange tab, first on the home screen, loads and keeps the categories the publish page reads. */
    static void loadCategories() {
        // MainActivity is opened and the test waits for the 女装 tab as a sign that the categories
        // have arrived.
        MainActivity main = open(MainActivity.class, null);
        waitFor("the category tabs", () -> hasText(main, "女装"));
    }

    // ---- 2.1 - 2.6: the lists ----

    @Test
    public void categoryTabsComeFromTheServerAndAreCached() {
        MainActivity main = open(MainActivity.class, null);
        waitFor("the category tabs", () -> hasText(main, "女装") && hasText(main, "鞋包") && hasText(main, "美妆"));
        assertTrue(hasText(main, "发现") && hasText(main, "关注"));
        // Besides showing the tabs, the app caches the category tree as text under
        // "exchange_class"; a second-level name such as 连衣裙 proves that the sub-categories are
        // cached too.
        assertTrue(SPUtils.getString("exchange_class", "").contains("连衣裙"));
    }

    @Test
    public void nearbyListShowsTheCitysItemsAndOpensOne() {
        // The static city is set before MainActivity opens, so the nearby list asks for that
        // city's items; an item from another city must be absent.
        MeiDaDaApp.sCity = "深圳";
        MainActivity main = open(MainActivity.class, null);
        Fragment found = page(main, FunctionFragment.class, null);
        waitFor("the Shenzhen item", () -> shows(found, "羊毛呢外套"));
        assertFalse(shows(found, "碎花连衣裙"));
        clickText(main, "羊毛呢外套");
        Intent intent = nextIntent(main);
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // The item page receives the item's id as "exchange_id" inside the bundle stored under
        // CommNames.BUNDLE.
        assertEquals("2", intent.getBundleExtra(CommNames.BUNDLE).getString("exchange_id"));
    }

    @Test
    public void followTabShowsItemsOfFollowedUsersOnSale() {
        loginAs("3");
        MainActivity main = open(MainActivity.class, null);
        Fragment follow = page(main, AttentionFragment.class, null);
        waitFor("the followed user's item", () -> shows(follow, "豆沙色口红"));
        // Only items that followed users have on sale appear, so one item from an unfollowed owner
        // and one item not on sale are both missing.
        assertFalse(shows(follow, "针织开衫"));
        assertFalse(shows(follow, "碎花连衣裙"));
    }

    @Test
    public void categoryTabShowsOnlyThatCategory() {
        MainActivity main = open(MainActivity.class, null);
        waitFor("the category tabs", () -> hasText(main, "鞋包"));
        clickText(main, "鞋包");
        // The 鞋包 tab's page is the ClothesFragment whose classify argument is "2".
        Fragment shoes = page(main, ClothesFragment.class, "2");
        waitFor("the shoes and bags", () -> shows(shoes, "小白鞋"));
        assertFalse(shows(shoes, "碎花连衣裙"));
    }

    @Test
    public void pickingACityChangesTheListsCity() {
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.fl_main_address);
        LocationActivity location = next(main);
        waitFor("the city list", () -> hasText(location, "深圳市"));
        clickText(location, "深圳市");
        // The city is picked as 深圳市 but stored and shown as 深圳, and the picker closes itself.
        assertEquals("深圳", MeiDaDaApp.sCity);
        assertTrue(location.isFinishing());
        assertEquals("深圳", text(main, R.id.tv_main_address));
    }

    @Test
    public void searchShowsHotWordsThenTheMatchingItems() {
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.iv_main_search);
        SearchActivity search = next(main);
        waitFor("the exchange hot words", () -> hasText(search, "小白鞋"));
        // The hot words belong to the exchange search type, so a word shown only for another type
        // does not appear.
        assertFalse(hasText(search, "口红"));
        clickText(search, "小白鞋");
        ChangeSearchActivity results = next(search);
        waitFor("the matching item", () -> hasText(results, "37码，穿过两次"));
        assertFalse(hasText(results, "只穿过一次，M码"));
        clickText(results, "37码，穿过两次");
        // Tapping a result opens the item with id "3", the item the word matched.
        assertEquals("3", nextIntent(results).getBundleExtra(CommNames.BUNDLE).getString("exchange_id"));
    }

    // ---- 2.7 - 2.11: an item's page ----

    @Test
    public void itemPageShowsDetailsAndTakesMessagesRepliesAndLikes() {
        loginAs("1");
        DetailActivity d = detail("1");
        assertEquals("碎花连衣裙", text(d, R.id.tv_detail_title));
        assertEquals("品牌：花间集", text(d, R.id.tv_detail_brand));
        // The purchase price is shown with two decimals and the 元 suffix.
        assertEquals("购买价：59.00元", text(d, R.id.tv_detail_buyPrice));
        assertTrue(hasText(d, "有其他颜色吗") && hasText(d, "大熊:还在的"));
        waitFor("the recommendations", () -> hasText(d, "小白鞋"));
        RecyclerView messages = d.findViewById(R.id.rv_detail_msg);
        click(d, R.id.riv_detail_avatar);
        // The owner's avatar opens user 2 and a message author's avatar opens user 1, each passed
        // as "id" in the bundle.
        assertEquals("2", nextIntent(d).getBundleExtra(CommNames.BUNDLE).getString("id"));
        click(row(messages, 0).findViewById(R.id.civ_detail_msg_avatar));
        assertEquals("1", nextIntent(d).getBundleExtra(CommNames.BUNDLE).getString("id"));

        click(d, R.id.ll_layout_comment);
        ((TextView) dialog().findViewById(R.id.et_comment)).setText("能便宜点吗");
        click(dialog().findViewById(R.id.iv_put));
        waitFor("the new message", () -> hasText(d, "能便宜点吗"));
        assertEquals(1, rows("exchange_comments", "comment_desc", "能便宜点吗").size());

        // The new comment's id is read from the store so that the reply and the like can be
        // checked against it.
        String commentId = Store.text(rows("exchange_comments", "comment_desc", "能便宜点吗").get(0), "comment_id");
        // The new comment sits in row 0; the reply and the like are both made there, and the store
        // rows confirm that they attach to its id.
        click(row(messages, 0).findViewById(R.id.tv_detail_msg_reply));
        ((TextView) dialog().findViewById(R.id.et_comment)).setText("我也想问");
        click(dialog().findViewById(R.id.iv_put));
        waitFor("the reply", () -> hasText(d, "小美:我也想问"));
        assertEquals(commentId, Store.text(rows("exchange_replies", "reply_desc", "我也想问").get(0), "comment_id"));

        click(row(messages, 0).findViewById(R.id.ll_detail_praise));
        waitFor("the comment like", () -> rows("exchange_comment_likes", "comment_id", commentId).size() == 1);
        // The count on the row must read 1 after the like, which confirms that the row was
        // refreshed from the server.
        waitFor("the like count", () -> "1".equals(((TextView) row(messages, 0).findViewById(R.id.tv_detail_msg_zan)).getText().toString()));
    }

    @Test
    public void favouriteAndLikeAreToggledOnTheServer() {
        loginAs("1");
        DetailActivity d = detail("1");
        // Adding the favourite selects its icon and adds one row for user 1.
        click(d, R.id.ll_detail_collect);
        waitFor("the favourite", () -> d.findViewById(R.id.iv_detail_collect).isSelected());
        assertEquals(1, server.store.where("exchange_collects", c -> "1".equals(Store.text(c, "user_id"))).size());
        // The like icon is already selected, so tapping it takes the like back and removes user
        // 1's row.
        assertTrue(d.findViewById(R.id.iv_detail_praise).isSelected());
        click(d, R.id.ll_detail_praises);
        waitFor("the like taken back", () -> !d.findViewById(R.id.iv_detail_praise).isSelected());
        assertTrue(server.store.where("exchange_likes", l -> "1".equals(Store.text(l, "user_id"))).isEmpty());
    }

    @Test
    public void followAndUnfollowTheOwner() {
        loginAs("3");
        DetailActivity d = detail("1");
        click(d, R.id.iv_detail_attention);
        // Whether the owner is followed is read from the drawable's source resource; each tap
        // flips both the icon and the follows row that links user 3 to owner 2.
        waitFor("the followed mark", () -> followMark(d) == R.mipmap.icon_followed);
        assertTrue(rows("follows", "user_id", "3").stream().anyMatch(f -> "2".equals(Store.text(f, "follow_id"))));
        click(d, R.id.iv_detail_attention);
        waitFor("the follow mark", () -> followMark(d) == R.mipmap.icon_follow_add);
        assertTrue(rows("follows", "user_id", "3").stream().noneMatch(f -> "2".equals(Store.text(f, "follow_id"))));
    }

    private static int followMark(DetailActivity d) {
        // Robolectric's drawable shadow reports which resource id the image was created from.
        return shadowOf(((ImageView) d.findViewById(R.id.iv_detail_attention)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void proposeASwapWithOneOfMyItems() throws Exception {
        loginAs("1");
        DetailActivity d = detail("1");
        click(d, R.id.btn_detail_change);
        // awaitNext waits for the intent the click started, and launch builds the activity from
        // it.
        SelectChangeShopActivity pick = launch(awaitNext(d));
        RecyclerView mine = pick.findViewById(R.id.rv_select_change_shop);
        waitFor("my items", () -> mine.getAdapter().getItemCount() > 1);
        click(row(mine, 1).findViewById(R.id.iv_select_change_pic));
        click(pick, R.id.btn_select_change_shop);
        waitFor("the notice", () -> dialogShows("已通知对方，等待对方回复"));
        // The request row links the wanted item, ex_goods_eid 1, to the offered item,
        // ex_goods_meid 4, from user 1.
        JsonObject want = rows("exchange_wants", "ex_goods_eid", "1").get(0);
        assertEquals("4", Store.text(want, "ex_goods_meid"));
        assertEquals("1", Store.text(want, "user_id"));
    }

    @Test
    public void buyAnItemUpToTheOrderToPay() throws Exception {
        loginAs("1");
        DetailActivity d = detail("1");
        click(d, R.id.btn_detail_buy);
        DetailBuyActivity buy = launch(awaitNext(d));
        // The buy page shows the price as ¥ 59.00, while the pay page below uses ￥59.00 with no
        // space.
        waitFor("the price and my address", () -> hasText(buy, "¥ 59.00") && hasText(buy, "广东省 广州市 天河区"));
        click(buy, R.id.btn_detail_buy);
        PayDetailActivity pay = next(buy);
        assertEquals("￥59.00", text(pay, R.id.tv_total_money));
        // The receive control becomes clickable only after the server has returned the order
        // number, so the test waits on that.
        waitFor("the order number", () -> pay.findViewById(R.id.tv_receive_goods).isClickable());
        // The order row records buyer 1 and seller 2, the price with two decimals and pay_status
        // "0", which means not yet paid; the address is stored with its street part.
        JsonObject half = rows("exorders", "exchange_id", "1").get(0);
        assertEquals("1", Store.text(half, "buy_change_uid"));
        assertEquals("2", Store.text(half, "buy_change_muid"));
        assertEquals("59.00", Store.text(half, "buy_change_newprice"));
        assertEquals("0", Store.text(half, "pay_status"));
        assertEquals("广东省 广州市 天河区 体育西路1号", Store.text(half, "buy_change_address"));
    }

    // ---- 2.12 - 2.17 ----

    @Test
    public void publishAnItemFromTheExchangeTab() throws Exception {
        loginAs("2");
        locatedIn("广东", "广州");
        MainActivity main = open(MainActivity.class, null);
        waitFor("the category tabs", () -> hasText(main, "女装"));
        // The floating button on the exchange tab opens the publish page.
        click(main, R.id.mv_change_move);
        PerfectIssueActivity issue = next(main);
        fillIssueForm(issue, "蕾丝衬衫", 3);
        click(issue, R.id.btn_perfect_issue);
        waitFor("the page to close", issue::isFinishing);
        JsonObject e = rows("exchanges", "exchange_title", "蕾丝衬衫").get(0);
        assertEquals("2", Store.text(e, "user_id"));
        // The category, condition and city come from the wheel defaults and from locatedIn,
        // because fillIssueForm never scrolls a wheel.
        assertEquals("1", Store.text(e, "classify2_id"));
        assertEquals("广州", Store.text(e, "city"));
        assertEquals("120", Store.text(e, "price"));
        assertEquals("99", Store.text(e, "exchange_nowprice"));
        assertEquals("一成新", Store.text(e, "exchange_old"));
        String picture = e.getAsJsonArray("img_list").get(0).getAsString();
        // Uploaded pictures are stored under the new item's id with a "_0" suffix, and the store's
        // image map is keyed in lower case.
        assertEquals("Uploads/exchange/" + Store.text(e, "exchange_id") + "_0.jpg", picture);
        assertNotNull(server.store.images.get(picture.toLowerCase()));
    }

    @Test
    public void editATakenDownItem() {
        loginAs("2");
        loadCategories();
        // The is_edit flag with id 5 makes the page load that item into the form instead of
        // starting empty.
        Bundle b = bundle("exchange_id", "5");
        b.putBoolean("is_edit", true);
        PerfectIssueActivity issue = open(PerfectIssueActivity.class, b);
        waitFor("the item's data", () -> "针织开衫".equals(text(issue, R.id.et_title)));
        assertEquals("女装", text(issue, R.id.tv_input_select_category));
        type(issue, R.id.et_title, "米色针织开衫");
        click(issue, R.id.btn_perfect_issue);
        waitFor("the page to close", issue::isFinishing);
        JsonObject e = server.store.find("exchanges", "exchange_id", "5");
        assertEquals("米色针织开衫", Store.text(e, "exchange_title"));
        // Editing only the title keeps the old picture path and the taken-down status 3.
        assertEquals("Uploads/exchange/5.png", Store.text(e, "imgs"));
        assertEquals("3", Store.text(e, "exchange_status"));
    }

    @Test
    public void realNameCheckBeforeTheFirstPublishAndFromMine() throws Exception {
        loginAs("1");
        loadCategories();
        locatedIn("广东", "广州");
        PerfectIssueActivity issue = open(PerfectIssueActivity.class, null);
        fillIssueForm(issue, "真丝睡衣", 1);
        // User 1 has not yet verified a real name, so publishing opens the real-name page rather
        // than finishing.
        click(issue, R.id.btn_perfect_issue);
        PerfectMaterialActivity material = launch(awaitNext(issue));
        type(material, R.id.et_perfect_material_name, "王小美");
        type(material, R.id.et_perfect_material_card, "440106199001011235");
        click(material, R.id.btn_perfect_material);
        // After the name is verified the pending item is published for user 1 and the page closes.
        waitFor("the return to the home screen", material::isFinishing);
        assertEquals("1", Store.text(rows("exchanges", "exchange_title", "真丝睡衣").get(0), "user_id"));
        JsonObject user = server.store.find("users", "user_id", "1");
        assertEquals("1", Store.text(user, "rz"));
        // The stored birthday matches the date part of the ID number.
        assertEquals("1990-01-01", Store.text(user, "user_birthday"));

        loginAs("3");
        // Opened with "mine", the page verifies the name alone and then closes, with no item
        // involved.
        PerfectMaterialActivity fromMine = open(PerfectMaterialActivity.class, bundle("mine", "mine"));
        type(fromMine, R.id.et_perfect_material_name, "李小鹿");
        type(fromMine, R.id.et_perfect_material_card, "440106199001011235");
        click(fromMine, R.id.btn_perfect_material);
        waitFor("the page to close", fromMine::isFinishing);
        assertEquals("李小鹿", Store.text(server.store.find("users", "user_id", "3"), "real_name"));
    }

    @Test
    public void ownerTakesAnItemDownAndDeletesAnother() {
        loginAs("2");
        DetailActivity d = detail("10");
        click(d, R.id.tv_more);
        waitFor("the owner's menu", () -> dialogShows("下架"));
        // The top button (edit) is refused while item 10 is still on sale.
        clickInDialog(R.id.btn_top);
        assertEquals("你的商品还未下架不能编辑！", lastToast());
        click(d, R.id.tv_more);
        waitFor("the owner's menu", () -> dialogShows("下架"));
        // The middle button takes the item down, which sets status 3; the menu is then refused,
        // since it checks the current state first.
        clickInDialog(R.id.btn_middle);
        waitFor("the item taken down", () -> "3".equals(status("10")));
        waitFor("the server's answer", () -> "下架成功".equals(lastToast()));
        click(d, R.id.tv_more);
        waitFor("the state check", () -> "该商品已下架".equals(lastToast()));

        DetailActivity other = detail("9");
        click(other, R.id.tv_more);
        waitFor("the owner's menu", () -> dialogShows("删除"));
        // On item 9 the bottom button deletes it, and the page closes once the row is gone.
        clickInDialog(R.id.btn_bottom);
        waitFor("the page to close", other::isFinishing);
        assertNull(server.store.find("exchanges", "exchange_id", "9"));
    }

    @Test
    public void ownerRefusesOneSwapRequestAndAcceptsAnother() {
        loginAs("2");
        DetailActivity d = detail("6");
        assertEquals("2个人想换", text(d, R.id.tv_change_user_num));
        click(d, R.id.ll_change_user);
        ChangeShopActivity wants = next(d);
        RecyclerView list = wants.findViewById(R.id.rv_change_shop);
        waitFor("the first request", () -> hasText(wants, "真丝丝巾"));
        click(row(list, 0).findViewById(R.id.tv_no));
        // Refusing the first request sets its ex_goods_status to "2", and the list reorders with
        // the refused request last.
        waitFor("the refusal", () -> "2".equals(Store.text(server.store.find("exchange_wants", "ex_goods_id", "1"), "ex_goods_status")));
        waitFor("the refused request moved last", () -> hasText(wants, "复古墨镜"));
        click(row(list, 0).findViewById(R.id.tv_ok));
        waitFor("the order made", () -> dialogShows("互换成功，订单已生成，\n可在订单中查询"));
        // Accepting the other request marks both items, 6 and the offered 8, as "2".
        assertEquals("2", status("6"));
        assertEquals("2", status("8"));
        clickInDialog(R.id.btn_ok);
        // The jump to the order details happens only after a delay, so the clock is moved on after
        // OK.
        advance(1000);
        Intent order = nextIntent(wants);
        assertEquals(ChangeOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        String orderNo = order.getBundleExtra(CommNames.BUNDLE).getString("orderNo");
        // One swap makes two order rows that share a single order number, one for each side.
        assertEquals(2, rows("exorders", "order_change_no", orderNo).size());
    }

    @Test
    public void reportAUserAndComplainAboutAnOrder() throws Exception {
        loginAs("1");
        TripOffActivity report = open(TripOffActivity.class, null);
        click(report, R.id.iv_advertisement);
        click(report, R.id.iv_other);
        type(report, R.id.et_other, "发布虚假信息");
        tap(report.findViewById(R.id.rv_photo), 0);
        choosePhoto(report);
        click(report, R.id.btn_submit);
        waitFor("the report sent", report::isFinishing);
        assertEquals("提交成功，我们会尽快处理", lastToast());
        // The reasons are joined with a comma, the preset reason first and the text from the other
        // field after it; the photo's path is stored under "files".
        JsonObject sent = rows("reports", "report_cid", "广告,发布虚假信息").get(0);
        assertTrue(server.store.images.containsKey(sent.getAsJsonArray("files").get(0).getAsString().toLowerCase()));

        Bundle b = bundle("order_id", "5");
        b.putBoolean("is_complain", true);
        // With is_complain and order_id 5 the same page files a complaint about the order, stored
        // with report_eid 5 and the text of the chosen reason.
        TripOffActivity complain = open(TripOffActivity.class, b);
        click(complain, R.id.iv_no_receive);
        click(complain, R.id.btn_submit);
        waitFor("the complaint sent", complain::isFinishing);
        JsonObject c = rows("reports", "report_eid", "5").get(0);
        assertEquals(complain.getString(R.string.no_receive), Store.text(c, "report_cid"));
    }

    @Test
    public void brandTabListsBrandsByLetterAndOpensTheBrandsGoods() {
        CategoryActivity category = open(CategoryActivity.class, null);
        clickText(category, "品牌");
        // The brand list shows its letter headings, such as N, along with the brand names.
        waitFor("the brands", () -> hasText(category, "美哒哒") && hasText(category, "N"));
        clickText(category, "美哒哒");
        Intent search = nextIntent(category);
        assertEquals(BuySearchActivity.class.getName(), search.getComponent().getClassName());
        // Tapping a brand opens the buy-side search with that brand's id in "brandId".
        assertEquals("1", search.getBundleExtra(CommNames.BUNDLE).getString("brandId"));
    }
}
