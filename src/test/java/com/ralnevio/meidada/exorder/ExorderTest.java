/*
 * Robolectric tests drive the exchange-order screens, the message centre, JPush broadcasts, device
 * location and the photo viewer against the in-process test server, whose `server.store` tables
 * the tests both change and read back. Each test logs a user in with `loginAs`, opens a screen,
 * then polls with `waitFor` until the server's answer shows. The test then checks the screen, the
 * intent the screen started, or the stored row. Rows of the `exorders` table are looked up by
 * `buy_change_id` through `half`, and their `buy_change_type` moves from 1 after shipping to 2
 * after receipt and 3 after a review. One test sets these types and puts the old values back at
 * its end.
 */
package com.ralnevio.meidada.exorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnevio.meidada.AppTestBase;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.Imgs;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.ui.activity.ChangeOrderDetailActivity;
import com.ralnevio.meidada.ui.activity.DynamicDetailActivity;
import com.ralnevio.meidada.ui.activity.HerHomeActivity;
import com.ralnevio.meidada.ui.activity.MainActivity;
import com.ralnevio.meidada.ui.activity.NewActivity;
import com.ralnevio.meidada.ui.activity.NewDynamicActivity;
import com.ralnevio.meidada.ui.activity.PhotoActivity;
import com.ralnevio.meidada.ui.activity.buy.MyCommentActivity;
import com.ralnevio.meidada.ui.activity.change.DeliverGoodsActivity;
import com.ralnevio.meidada.ui.activity.change.DetailActivity;
import com.ralnevio.meidada.ui.activity.change.IssueCommentActivity;
import com.ralnevio.meidada.ui.activity.mine.OrderActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import backend.Store;

import cn.jpush.android.api.JPushInterface;

/** Exchange orders (lists, detail, shipping, receipt, review), the message centre, pushes, location, photos. */
public class ExorderTest extends AppTestBase {

    /**
     * Finds the stored `exorders` row whose `buy_change_id` matches. Tests set `buy_change_type`
     * through it before opening a screen and read it afterwards to see what the app sent to the
     * server.
     */
    private static JsonObject half(String buyChangeId) {
        return server.store.find("exorders", "buy_change_id", buyChangeId);
    }

    /**
     * Order detail extras as the "my_change" list sends them. `type` goes in with `putInt` because
     * the screen reads it as an int; the tests pass 1 for a finished purchase and 2 for a shipped
     * sale.
     */
    private static ChangeOrderDetailActivity openOrder(String orderId, int type) {
        Bundle b = bundle("order_id", orderId, "order_category", "my_change");
        b.putInt("type", type);
        return open(ChangeOrderDetailActivity.class, b);
    }

    /**
     * Screens started by the app carry their arguments in a nested bundle under
     * `CommNames.BUNDLE`, so assertions read them from there rather than from the intent's
     * top-level extras.
     */
    private static Bundle extras(Intent intent) {
        return intent.getBundleExtra(CommNames.BUNDLE);
    }

    /** Opens the courier picker until the couriers have come, then picks the given one. */
    private static void chooseCourier(Activity ship, int index) {
        // The wheel's maximum stays 0 until the courier list has arrived, so each poll reopens the
        // picker until it has entries. Picking before that would select from an empty wheel.
        waitFor("the couriers", () -> {
            click(ship, R.id.tv_deliver_goods_company);
            return firstPicker(dialog().getWindow().getDecorView()).getMaxValue() > 0;
        });
        // The index is a position on the wheel; in the shipping test, index 1 leaves 圆通速递 on the
        // screen.
        firstPicker(dialog().getWindow().getDecorView()).setValue(index);
        clickInDialog(R.id.btn_wheel_confirm);
    }

    // ---- 5. Exchange orders ----

    @Test
    public void orderListsShowSwapsPurchasesSalesAndFinishedOrders() {
        loginAs("1");
        // the swap as the partner has received and reviewed my goods, and mine is on its way; put back at the end
        int coming = half("1").get("buy_change_type").getAsInt();
        int going = half("2").get("buy_change_type").getAsInt();
        half("1").addProperty("buy_change_type", 1);
        half("2").addProperty("buy_change_type", 3);
        OrderActivity orders = open(OrderActivity.class, null);
        clickText(orders, "换换单");
        waitFor("the swap with both halves", () -> hasText(orders, "牛仔背带裤") && hasText(orders, "针织开衫"));
        // The operation button on the 针织开衫 row leads to the half with `buy_change_id` 2, the one
        // set to 3 above.
        click(row(shownPage(orders, R.id.vp_change_order), "针织开衫").findViewById(R.id.tv_my_operation));
        assertEquals("2", extras(nextIntent(orders)).getString("buy_change_id"));
        clickText(orders, "我买的");
        waitFor("the purchases", () -> hasText(orders, "复古手提包") && hasText(orders, "提醒发货"));
        clickText(orders, "我卖的");
        waitFor("the sales", () -> hasText(orders, "格子半身裙") && hasText(orders, "等收货"));
        clickText(orders, "已完成");
        waitFor("the finished orders", () -> hasText(orders, "珍珠耳环") && hasText(orders, "去评价"));
        // On the finished page, the 粉色卫衣 row's operation button opens the half with
        // `buy_change_id` 6.
        click(row(shownPage(orders, R.id.vp_change_order), "粉色卫衣").findViewById(R.id.tv_my_operation));
        assertEquals("6", extras(nextIntent(orders)).getString("buy_change_id"));
        clickText(orders, "珍珠耳环");
        Intent detail = nextIntent(orders);
        assertEquals(ChangeOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", extras(detail).getString("order_id"));
        // A finished purchase opens its detail with `type` 1, the same value `openOrder` is given
        // for order 4 in the detail test.
        assertEquals(1, extras(detail).getInt("type"));
        // Restores the saved types; without this, later tests would see half 1 as type 1 and half
        // 2 as type 3.
        half("1").addProperty("buy_change_type", coming);
        half("2").addProperty("buy_change_type", going);
    }

    @Test
    public void leavingAnOrderListWhileItRefreshesDoesNotCrash() {
        loginAs("1");
        OrderActivity orders = open(OrderActivity.class, null);
        clickText(orders, "换换单");
        ViewPager pager = orders.findViewById(R.id.vp_change_order);
        clickText(orders, "已完成");
        waitFor("the finished orders", () -> hasText(orders, "珍珠耳环"));
        ((OnRefreshListener) ((FragmentPagerAdapter) pager.getAdapter()).getItem(3)).onRefresh();
        clickText(orders, "互换单");   // the finished orders' page is let go within its refresh's second
        // Runs the clock 1.5 s past the switch, so the refresh's delayed work runs after its page
        // has been released.
        advance(1500);
        assertFalse(orders.isFinishing());
    }

    @Test
    public void orderDetailShowsTheOrderAndCopiesTheTrackingNumber() {
        loginAs("1");
        ChangeOrderDetailActivity detail = openOrder("4", 1);
        waitFor("the finished purchase", () -> hasText(detail, "珍珠耳环") && hasText(detail, "交易完成"));
        // The label and the number share one view; the copy button below must put only the number
        // on the clipboard.
        assertEquals("快递单号：YT9876543210", text(detail, R.id.tv_change_number));
        assertEquals("去评价", text(detail, R.id.tv_receive_goods));
        // The copy button sits inside the `in_dnl_change` include, so it is looked up within that
        // view.
        click(detail.findViewById(R.id.in_dnl_change).findViewById(R.id.tv_copy_number));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("YT9876543210", clipboard.getText().toString());
        assertEquals("复制成功", lastToast());

        ChangeOrderDetailActivity unknown = openOrder("99", 2);   // its details never come
        click(unknown, R.id.out_dnl_change);
        // Before the details have loaded, tapping the `out_dnl_change` area starts no screen.
        assertEquals(null, nextScreen(unknown));
    }

    @Test
    public void sellerRemindsTheBuyerToConfirmReceipt() {
        loginAs("1");
        ChangeOrderDetailActivity detail = openOrder("3", 2);
        waitFor("the shipped sale", () -> hasText(detail, "买家未收货"));
        click(detail, R.id.tv_receive_goods);
        assertEquals("已提醒买家收货", lastToast());
    }

    @Test
    public void shipAnOrderWithCourierAndTrackingNumber() {
        loginAs("1");
        // `deliver_id` 2 is the half read back below with `half("2")`.
        DeliverGoodsActivity ship = open(DeliverGoodsActivity.class, bundle("deliver_id", "2", "order_category", "my_change"));
        waitFor("the buyer's address", () -> hasText(ship, "地址：广东省 广州市 越秀区 中山五路3号"));
        chooseCourier(ship, 1);
        assertEquals("圆通速递", text(ship, R.id.tv_deliver_goods_company));
        type(ship, R.id.et_deliver_goods_number, "YT20261201");
        click(ship, R.id.btn_deliver_goods);
        waitFor("the shipping", ship::isFinishing);
        assertEquals("发货成功", lastToast());
        // After shipping, the server row holds type 1, the chosen courier's stored value and the
        // typed tracking number.
        assertEquals(1, half("2").get("buy_change_type").getAsInt());
        assertEquals("2", Store.text(half("2"), "buy_change_distribution"));
        assertEquals("YT20261201", Store.text(half("2"), "buy_change_express"));
    }

    @Test
    public void confirmReceiptThenReviewAndSeeTheReview() {
        loginAs("1");
        Bundle swap = bundle("order_id", "1");   // as a finished swap opens it: with no order category
        swap.putInt("type", 0);
        ChangeOrderDetailActivity detail = open(ChangeOrderDetailActivity.class, swap);
        // The confirm button is only shown once the detail has loaded and the order is waiting for
        // receipt, so the test waits for it.
        waitFor("the confirm button", () -> detail.findViewById(R.id.btn_deliver_goods).isShown());
        click(detail, R.id.btn_deliver_goods);
        // Confirming opens a two-button dialog; receipt is only sent after its confirm button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_multi_confirm));
        // Receipt moves the half from type 1 to 2; the review below moves it to 3.
        waitFor("the receipt", () -> half("1").get("buy_change_type").getAsInt() == 2);
        waitFor("the server's message", () -> "已确认收货".equals(lastToast()));

        IssueCommentActivity review = open(IssueCommentActivity.class,
                bundle("buy_change_id", "1", "order_id", "1", "order_category", "order_detail"));
        type(review, R.id.et_issue_comment, "背带裤很合身");
        click(review, R.id.tv_right);
        waitFor("the review", review::isFinishing);
        assertEquals(3, half("1").get("buy_change_type").getAsInt());

        MyCommentActivity comments = open(MyCommentActivity.class, bundle("buy_change_id", "1"));
        waitFor("the review shown", () -> hasText(comments, "背带裤很合身") && hasText(comments, "小美"));
    }

    @Test
    public void shippingAndReviewInputIsChecked() {
        loginAs("1");
        // Without `deliver_id` the screen refuses at once with a toast; it is finished so it does
        // not stay among open screens.
        DeliverGoodsActivity noId = open(DeliverGoodsActivity.class, bundle("order_category", "my_sell"));
        assertEquals("buy_change_id不能为null", lastToast());
        noId.finish();

        // Order 4 has been shipped already, so every local check must pass before the server's
        // refusal can show.
        DeliverGoodsActivity ship = open(DeliverGoodsActivity.class, bundle("deliver_id", "4", "order_category", "my_sell"));
        click(ship, R.id.btn_deliver_goods);
        // The checks run in order: courier first, then a missing number, then a malformed one
        // ("12345"); "SF00000001" passes them and reaches the server.
        assertEquals("请确定物流公司", lastToast());
        chooseCourier(ship, 0);
        click(ship, R.id.btn_deliver_goods);
        assertEquals("运单号码还没有填写", lastToast());
        type(ship, R.id.et_deliver_goods_number, "12345");
        click(ship, R.id.btn_deliver_goods);
        assertEquals("请输入正确的运单号", lastToast());
        type(ship, R.id.et_deliver_goods_number, "SF00000001");
        click(ship, R.id.btn_deliver_goods);
        waitFor("the server refusing an order shipped already", () -> "该宝贝已经发货了".equals(lastToast()));

        IssueCommentActivity review = open(IssueCommentActivity.class,
                bundle("buy_change_id", "5", "order_id", "4", "order_category", "my_buy"));
        // An empty review is refused before anything changes; the loading tip must also close, so
        // the wait checks both.
        click(review, R.id.tv_right);
        waitFor("the empty review refused and the loading tip closed",
                () -> "您还未输入评论的内容".equals(lastToast()) && !ShadowDialog.getLatestDialog().isShowing());
        // Type 2 means the refused review left the order as it was.
        assertEquals(2, half("5").get("buy_change_type").getAsInt());
    }

    // ---- 9. Messages ----

    @Test
    public void messageCentreShowsFollowsCommentsAndSystemMessages() {
        // User 2 comments on exchange 8 first, so that user 1 later finds the comment among its
        // notices.
        loginAs("2");
        DetailActivity sunglasses = open(DetailActivity.class, bundle("exchange_id", "8"));
        waitFor("the swap's page", () -> !text(sunglasses, R.id.tv_detail_title).isEmpty());
        click(sunglasses, R.id.ll_layout_comment);
        ((TextView) dialog().findViewById(R.id.et_comment)).setText("墨镜能换吗");
        click(dialog().findViewById(R.id.iv_put));
        waitFor("the comment", () -> hasText(sunglasses, "墨镜能换吗"));
        // Switching to user 1, the owner of exchange 8, whose message centre the rest of the test
        // reads.
        loginAs("1");
        NewActivity news = open(NewActivity.class, null);
        waitFor("the followed user's new posts", () -> hasText(news, "大熊") && hasText(news, "发布了1条新动态"));
        clickText(news, "大熊");
        Intent dynamic = nextIntent(news);
        assertEquals(NewDynamicActivity.class.getName(), dynamic.getComponent().getClassName());
        assertEquals("2", extras(dynamic).getString("userId"));
        // The time passed on limits the posts screen to posts newer than it.
        assertEquals("2026-12-10 10:00:00", extras(dynamic).getString("dynamicTime"));
        // The shop's row also carries its own count of new posts, found within that row only.
        assertTrue(findText(row(news.getWindow().getDecorView(), "美哒哒旗舰店"), "发布了1条新动态") != null);
        clickText(news, "美哒哒旗舰店");
        NewDynamicActivity shopPosts = launch(nextIntent(news));
        waitFor("the followed shop's new post", () -> hasText(shopPosts, "新款针织衫到店啦"));
        // 周末的穿搭 is an older post of the shop, so its absence shows that only new posts are listed.
        assertFalse(hasText(shopPosts, "周末的穿搭"));

        clickText(news, "评论");
        waitFor("the comment notices", () -> hasText(news, "你的置换有新评论") && hasText(news, "你有一条新回复"));
        assertTrue(hasText(news, "大熊：口红还在吗？想换") && hasText(news, "大熊：墨镜能换吗"));
        clickText(news, "你的置换有新评论");
        Intent item = nextIntent(news);
        assertEquals(DetailActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("8", extras(item).getString("exchange_id"));
        // The notice is about the user's own swap, so the detail opens with `is_mine` true.
        assertTrue(extras(item).getBoolean("is_mine"));

        clickText(news, "系统消息");
        RecyclerView system = news.findViewById(R.id.rv_new_system);
        // First waits for the adapter to hold both seeded system messages, then for their text to
        // be bound into views.
        waitFor("the system messages", () -> system.getAdapter().getItemCount() == 2);
        waitFor("the messages shown", () -> hasText(news, "订单消息") && hasText(news, "大熊已发货：牛仔背带裤"));
    }

    @Test
    public void newPostsOfAFollowedUserOpenThePostAndTheAuthor() {
        loginAs("1");
        // The same extras `NewActivity` sends for 大熊's row, with `type` and `count` as ints.
        Bundle b = bundle("userId", "2", "dynamicTime", "2026-12-10 10:00:00", "header", "Uploads/head/2.png", "name", "大熊");
        b.putInt("type", 0);
        b.putInt("count", 1);
        NewDynamicActivity dynamic = open(NewDynamicActivity.class, b);
        waitFor("the new post", () -> hasText(dynamic, "今天换到了心仪的连衣裙"));
        // The header count comes from the `count` extra (1).
        assertTrue(hasText(dynamic, "动态 · 1"));
        clickText(dynamic, "今天换到了心仪的连衣裙");
        Intent post = nextIntent(dynamic);
        assertEquals(DynamicDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("1", extras(post).getString("dynamicId"));
        clickText(dynamic, "大熊");
        Intent author = nextIntent(dynamic);
        assertEquals(HerHomeActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("2", extras(author).getString("id"));
    }

    @Test
    public void openedPushOpensTheOrderAndAForcedLogoutPushLogsOut() {
        loginAs("1");
        Application app = RuntimeEnvironment.getApplication();
        // An opened notification whose payload has `type` "2" must start the order detail screen
        // for the order the payload names.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"2\",\"json\":\"2,1\"}");
        app.sendBroadcast(opened);
        // Runs the main looper's pending tasks so the broadcast receiver has handled the intent
        // before the started activity is read.
        advance(0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ChangeOrderDetailActivity.class.getName(), started.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(ChangeOrderDetailActivity.class, started).setup().get();
        waitFor("the pushed order", () -> hasText(detail, "复古手提包") && hasText(detail, "等待卖家发货"));

        // A received notification with `type` "4" logs the user out without any tap.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"4\"}"));
        advance(0);
        // "0" is the logged-out user id, both in memory and in the preferences.
        assertEquals("0", MeiDaDaApp.sUser_id);
        assertEquals("0", SPUtils.getString(CommNames.USER_ID, ""));
    }

    // ---- 10. Location, photos ----

    /** The address service for the test: every place is in 深圳市. */
    @Implements(Geocoder.class)
    public static class ShenzhenGeocoder {
        /**
         * Reporting a present geocoder lets the app turn the fix into an address at all.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and `maxResults`; every lookup gives one address in 广东省 深圳市.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("广东省");
            address.setLocality("深圳市");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ShenzhenGeocoder.class)
    public void deviceLocationSetsTheCity() {
        Application app = RuntimeEnvironment.getApplication();
        // Location is only read once both permissions are granted and the GPS provider is on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(114.06);
        here.setTime(System.currentTimeMillis());
        // The simulated fix is stored as the provider's last known location when the screen opens.
        shadowOf(manager).simulateLocation(here);

        MainActivity main = open(MainActivity.class, null);
        // The expected city is 深圳, without the 市 that the geocoder's locality carries.
        waitFor("the located city", () -> "深圳".equals(MeiDaDaApp.sCity) && hasText(main, "深圳"));
        // The fix's coordinates end up in the static fields of `CommNames`.
        assertEquals(22.54, CommNames.LATITUDE, 1e-6);
        assertEquals(114.06, CommNames.LONGITUDE, 1e-6);
    }

    @Test
    public void photoViewerPagesThroughPicturesAndOpensTheGoods() {
        // Only the second picture carries goods fields, so the goods panel is checked on that
        // page.
        ArrayList<Imgs> pics = new ArrayList<>();
        pics.add(new Imgs("Uploads/post/1.png"));
        Imgs withGoods = new Imgs("Uploads/goods/1.png");
        withGoods.setGoods_id("1");
        withGoods.setGoods_nowprice("129.00");
        withGoods.setGoods_title("羊毛针织衫");
        pics.add(withGoods);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putParcelableArrayListExtra(PhotoActivity.EXTRE_IMG_LIST, pics).putExtra(PhotoActivity.EXTRE_POSITION, 1);
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        assertEquals("2/2", text(photos, R.id.tv_photo_count));
        waitFor("the goods of the picture", () -> hasText(photos, "￥129.00") && hasText(photos, "羊毛针织衫"));
        clickText(photos, "查看详情");
        Intent goods = nextIntent(photos);
        assertEquals(ShopDetailTwoActivity.class.getName(), goods.getComponent().getClassName());
        // The goods screen's key is `good_id`, taken from the picture's `goods_id`.
        assertEquals("1", extras(goods).getString("good_id"));
    }
}
