/*
 * Drives the cart, order confirmation, payment, order list, order detail, review and logistics
 * screens end to end against BackendServer. The tests set up or check backend state by reading and
 * changing its store tables directly. Each test gets a new server, then opens activities, clicks
 * through them, and waits for asynchronous answers with waitFor. It then checks toasts, launched
 * intents and store rows. Small helpers find the cart fragment, click a control that shares a row
 * with some text, locate a shown dialog by a view it contains, and type the pay password. Most
 * tests act as buyer 41 and depend on the cart, orders, coupons, address and balance the fresh
 * store holds for that user.
 */
package com.ralnevio.meidada.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralnevio.meidada.AppTestBase;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.ui.activity.ChangeOrderDetailActivity;
import com.ralnevio.meidada.ui.activity.ConfirmOrderActivity;
import com.ralnevio.meidada.ui.activity.MainActivity;
import com.ralnevio.meidada.ui.activity.PayBuyOrderActivity;
import com.ralnevio.meidada.ui.activity.PayStatusActivity;
import com.ralnevio.meidada.ui.activity.buy.UseCouponActivity;
import com.ralnevio.meidada.ui.activity.change.PayDetailActivity;
import com.ralnevio.meidada.ui.activity.change.TripOffActivity;
import com.ralnevio.meidada.ui.activity.mine.BuyOrderDetailActivity;
import com.ralnevio.meidada.ui.activity.mine.CustomerActivity;
import com.ralnevio.meidada.ui.activity.mine.EvaluateCompleteActivity;
import com.ralnevio.meidada.ui.activity.mine.EvaluateIssueActivity;
import com.ralnevio.meidada.ui.activity.mine.LookLogisticsActivity;
import com.ralnevio.meidada.ui.activity.mine.MoneyDetailsActivity;
import com.ralnevio.meidada.ui.activity.mine.OrderActivity;
import com.ralnevio.meidada.ui.activity.mine.SettingPayPwdActivity;
import com.ralnevio.meidada.ui.fragment.CarFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.Store;

/** The cart, confirming and paying goods orders, the order lists and detail, reviews and logistics (jobs 4.x, 2.11's payment). */
public class OrderTest extends AppTestBase {

    /**
     * The user whose cart, orders, coupons, address and wallet most tests use.
     */
    private static final String BUYER = "41";

    /** Each test here moves orders and money, so each gets a fresh store. */
    @Before
    public void freshStore() throws Exception {
        // Replaces the running server with a new one on a free port, so rows one test changes are
        // not seen by the next.
        server.stop();
        server = BackendServer.start(0).useAsProxy();
    }

    private static JsonObject order(String id) {
        // Returns the store's live object, so addProperty on it changes what the backend serves
        // next; several tests rely on this to change an order behind an open screen.
        return server.store.find("orders", "order_id", id);
    }

    /** The cart tab of the home screen, loaded. */
    private MainActivity openCart() {
        // Logs in before opening the home screen so the cart request is made as the buyer.
        loginAs(BUYER);
        MainActivity main = open(MainActivity.class, null);
        clickText(main, "购物车");
        // The cart loads asynchronously; a shop name on screen shows the list has arrived.
        waitFor("the cart", () -> hasText(main, "小鹿美妆"));
        return main;
    }

    private static CarFragment cart(MainActivity main) {
        // Searches only the fragments MainActivity has added and fails when the cart tab was never
        // shown.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarFragment) {
                return (CarFragment) f;
            }
        }
        throw new AssertionError("no cart fragment");
    }

    /** Clicks the view (a check box, a row's button) beside the shown text. */
    private static void clickBeside(Activity activity, String shown, int boxId) {
        View row = findText(activity.getWindow().getDecorView(), shown);
        // Climbs from the text's view to the nearest ancestor that contains the id, so the control
        // clicked is the one in the same item or shop group as the text.
        while (row.findViewById(boxId) == null) {
            row = (View) row.getParent();
        }
        click(row.findViewById(boxId));
    }

    private static Dialog shownDialog(int viewId) {
        // ShadowDialog remembers every dialog ever shown, so dismissed ones are skipped. The first
        // showing dialog that contains the view is returned, or null when none does.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) {
                return d;
            }
        }
        return null;
    }

    /** Answers the shown yes/no dialog with yes. */
    private static void confirmDialog() {
        click(shownDialog(R.id.btn_multi_confirm).findViewById(R.id.btn_multi_confirm));
    }

    private static void enterPayPassword(String password) {
        Dialog pwd = shownDialog(R.id.et_pwd);
        ((TextView) pwd.findViewById(R.id.et_pwd)).setText(password);
        click(pwd.findViewById(R.id.btn_confirm));
    }

    private static String dialogText(int viewId) {
        Dialog d = shownDialog(viewId);
        // Returns null instead of failing when no dialog holds the view, so waitFor can poll until
        // the dialog appears.
        return d == null ? null : ((TextView) d.findViewById(viewId)).getText().toString();
    }

    /** The view of the order tab now shown in OrderActivity's goods-order pager. */
    private static View orderTab(Activity activity) {
        return shownPage(activity, R.id.vp_buy_order);
    }

    // ---- one test per job ----

    @Test
    public void viewCartGroupsByShopAndTotalsTheCheckedItems() {
        MainActivity main = openCart();
        assertTrue(hasText(main, "美哒哒旗舰店") && hasText(main, "小鹿美妆") && hasText(main, "收腰连衣裙"));
        // Shop-level check-all selects every item in both shops: three items totalling 387.0.
        click(main, R.id.iv_shop_check_all);
        assertEquals("￥387.0", text(main, R.id.tv_total_money));
        assertEquals("结算(3)", text(main, R.id.btn_pay));

        // Empties the buyer's cart in the store; a newly opened home screen then shows the
        // empty-cart view together with recommended goods.
        server.store.delete("cart", c -> BUYER.equals(Store.text(c, "user_id")));
        MainActivity empty = open(MainActivity.class, null);
        clickText(empty, "购物车");
        waitFor("goods to like under an empty cart", () -> empty.findViewById(R.id.rl_no_goods).isShown() && hasText(empty, "羊毛针织衫"));
    }

    @Test
    public void changeAnItemsSpecAndQuantity() {
        MainActivity main = openCart();
        click(main, R.id.tv_shop_edit);
        // The spec dialog (ShopDetailSizeDialog, fed by Car/showName and Car/car) hands the choice to addCar.
        cart(main).chanceSize(0, 0);
        // Afterwards the store's cart row 41 must hold the chosen detail 1 and quantity 2, not
        // just the screen.
        cart(main).addCar("颜色:米白 尺码:M", "颜色", "米白", "尺码", "M", "2", "129.00", "1", "199.00");
        waitFor("the cart reloaded", () -> hasText(main, "x2"));
        JsonObject row = server.store.find("cart", "rec_id", "41");
        assertEquals("1", Store.text(row, "goods_detail_id"));
        assertEquals("2", Store.text(row, "goods_number"));
    }

    @Test
    public void deleteItemsFromTheCart() {
        MainActivity main = openCart();
        // Checking the 小鹿美妆 group selects its items; row 43 is one of them, as its removal from
        // the store confirms.
        clickBeside(main, "小鹿美妆", R.id.iv_sel_all);
        click(main, R.id.tv_shop_edit);
        click(main, R.id.brn_delete);
        waitFor("the shop's row to go", () -> !hasText(main, "小鹿美妆"));
        assertEquals("删除成功", lastToast());
        assertNull(server.store.find("cart", "rec_id", "43"));
    }

    @Test
    public void moveItemsToFavourites() {
        MainActivity main = openCart();
        clickBeside(main, "收腰连衣裙", R.id.iv_sel_item);
        click(main, R.id.tv_shop_edit);
        click(main, R.id.brn_collection);
        waitFor("the answer", () -> "已加入收藏".equals(lastToast()));
        // The favourite is stored under the buyer and goods 2, the goods behind the checked item.
        assertFalse(server.store.where("goods_collects", c -> BUYER.equals(Store.text(c, "user_id")) && "2".equals(Store.text(c, "goods_id"))).isEmpty());
    }

    @Test
    public void checkOutOneShopOnly() {
        MainActivity main = openCart();
        click(main, R.id.iv_shop_check_all);
        click(main, R.id.btn_pay);
        // With both shops checked, checkout is refused with a toast and no screen opens.
        waitFor("the refusal", () -> "暂不支持多店铺同时下单".equals(lastToast()));
        // This toggles 小鹿美妆's group off again, leaving only 美哒哒旗舰店 checked: 387.0 minus 小鹿美妆's
        // 69.0 gives 318.0, the same total the next test places.
        clickBeside(main, "小鹿美妆", R.id.iv_sel_all);
        click(main, R.id.btn_pay);
        Intent intent = awaitNext(main);
        assertEquals(ConfirmOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("318.0", intent.getBundleExtra(CommNames.BUNDLE).getString("money"));
    }

    @Test
    public void confirmAnOrderWithACoupon() {
        MainActivity main = openCart();
        clickBeside(main, "美哒哒旗舰店", R.id.iv_sel_all);
        click(main, R.id.btn_pay);
        ConfirmOrderActivity confirm = launch(awaitNext(main));
        // The coupon count and the default address arrive in separate requests, so both are waited
        // for.
        waitFor("the default address and the coupons", () -> "2张可用优惠券".equals(text(confirm, R.id.tv_coupon))
                && "广东省 广州市 天河区   体育西路1号".equals(text(confirm, R.id.tv_address_detail)));
        click(confirm, R.id.rl_coupon);
        Intent pick = nextIntent(confirm);
        assertEquals(UseCouponActivity.class.getName(), pick.getComponent().getClassName());
        // Delivers the coupon screen's answer, choosing position 1, directly to the confirm screen
        // instead of running UseCouponActivity.
        shadowOf(confirm).receiveResult(pick, 321, new Intent().putExtra("position", 1));
        // 318.0 minus the chosen coupon gives 298.0, so that coupon takes 20 off.
        assertEquals("298.0", text(confirm, R.id.tv_total_money));
        click(confirm, R.id.tv_submit_order);
        Intent pay = awaitNext(confirm);
        assertEquals(PayBuyOrderActivity.class.getName(), pay.getComponent().getClassName());
        Bundle b = pay.getBundleExtra(CommNames.BUNDLE);
        assertEquals("298.00", b.getString("orderAllPrice"));
        JsonObject placed = order(b.getString("orderId"));
        assertEquals("0", Store.text(placed, "order_status"));
        // The stored order keeps the goods total before the coupon, 318.00, while the pay screen
        // receives 298.00.
        assertEquals("318.00", Store.text(placed, "order_goods_allprice"));
        assertNull(server.store.find("cart", "rec_id", "41"));
        // Placing the order removes the cart row and leaves exactly one of the buyer's coupons
        // with status 1.
        assertEquals(1, server.store.where("user_coupons", c -> BUYER.equals(Store.text(c, "user_id")) && "1".equals(Store.text(c, "status"))).size());
    }

    @Test
    public void payAGoodsOrderFromTheWallet() {
        loginAs(BUYER);
        PayBuyOrderActivity pay = open(PayBuyOrderActivity.class, bundle("orderId", "41", "orderNo", Store.text(order("41"), "order_no"),
                "orderAllPrice", "129.00", "where", "BuyOrderDetailActivity"));
        // The balance of 500.00 arrives asynchronously, and the wallet row must be loaded before
        // it can be chosen.
        waitFor("the balance", () -> "可用余额￥500.00".equals(text(pay, R.id.tv_perfect_pay_balance)));
        click(pay, R.id.ll_perfect_pay_balance);
        click(pay, R.id.tv_receive_goods);
        enterPayPassword("123456");
        assertEquals(PayStatusActivity.class.getName(), awaitNext(pay).getComponent().getClassName());
        assertEquals("1", Store.text(order("41"), "order_status"));
        // 500.00 minus the 129.00 paid leaves 371.00.
        assertEquals("371.00", Store.text(server.store.find("users", "user_id", BUYER), "money"));
        MoneyDetailsActivity bills = open(MoneyDetailsActivity.class, null);
        // The wallet bill lists the payment under the order's number and amount.
        waitFor("the payment's bill", () -> hasText(bills, "余额支付 " + Store.text(order("41"), "order_no")) && hasText(bills, "￥129.00"));
    }

    @Test
    public void paymentResultShowsWhatTheServerHolds() {
        // Order 42 is already paid in the store, so the screen shows success. Order 41, still
        // unpaid, shows failure below, and an order number the store lacks shows that the result
        // could not be fetched.
        PayStatusActivity paid = open(PayStatusActivity.class, bundle("orderNo", Store.text(order("42"), "order_no"), "comeActivity", "PayBuyOrderActivity"));
        waitFor("the result", () -> "支付成功！".equals(text(paid, R.id.tv_pay_status)));
        click(paid, R.id.tv_go_home);
        assertTrue(paid.isFinishing());
        PayStatusActivity unpaid = open(PayStatusActivity.class, bundle("orderNo", Store.text(order("41"), "order_no")));
        waitFor("the result", () -> "支付失败！".equals(text(unpaid, R.id.tv_pay_status)));
        PayStatusActivity unknown = open(PayStatusActivity.class, bundle("orderNo", "MD0"));
        waitFor("the result", () -> "结果获取失败，请在支付记录中查询".equals(text(unknown, R.id.tv_pay_status)));
    }

    @Test
    public void myGoodsOrdersByTabWithTheirActions() {
        loginAs(BUYER);
        OrderActivity orders = open(OrderActivity.class, null);
        // The first tab lists all orders; an unpaid label shows that it has loaded.
        waitFor("all orders, newest first", () -> findText(orderTab(orders), "待付款") != null);
        clickText(orders, "待发货");
        // The to-ship tab must show a remind button and no pay button, so only orders waiting for
        // shipment are listed.
        waitFor("the orders to ship only", () -> findText(orderTab(orders), "提醒发货") != null && findText(orderTab(orders), "去付款") == null);
        click(findText(orderTab(orders), "提醒发货"));
        waitFor("the reminder", () -> "提醒发货成功".equals(dialogText(R.id.tv_dialog_single)));
        // The reminder is stored as a row in reminds for order 42.
        assertEquals("42", Store.text(server.store.table("reminds").get(0).getAsJsonObject(), "order_id"));
        clickText(orders, "待收货");
        waitFor("the orders to receive only", () -> findText(orderTab(orders), "确认收货") != null && findText(orderTab(orders), "提醒发货") == null);
        click(findText(orderTab(orders), "确认收货"));
        confirmDialog();
        // Once receipt is confirmed, the order leaves the to-receive tab and its stored status
        // becomes 3.
        waitFor("the receipt", () -> findText(orderTab(orders), "确认收货") == null);
        assertEquals("3", Store.text(order("43"), "order_status"));
        clickText(orders, "售后");
        // The after-sale tab shows the refunded dress and not the knitwear.
        waitFor("the refunds only", () -> findText(orderTab(orders), "收腰连衣裙") != null && findText(orderTab(orders), "羊毛针织衫") == null);
    }

    @Test
    public void orderDetailShowsTheShippingAndConfirmsReceipt() {
        loginAs(BUYER);
        Bundle extras = bundle("order_id", "43");
        extras.putInt("order_state", 2);
        BuyOrderDetailActivity detail = open(BuyOrderDetailActivity.class, extras);
        // The detail screen reads the courier name and latest trace from the server; waiting on
        // the name ensures both are loaded.
        waitFor("the order", () -> "配送方式：中通快递".equals(text(detail, R.id.tv_express_name)));
        assertEquals("【广州市】快件已到达天河体育西营业部，正在派件", text(detail, R.id.tv_express_msg));
        click(detail, R.id.tv_copy_number);
        assertEquals("已复制到剪贴板", lastToast());
        click(detail, R.id.rl_delivery_number_info);
        Intent logistics = nextIntent(detail);
        assertEquals(LookLogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals("ZT4300000001", logistics.getBundleExtra(CommNames.BUNDLE).getString("courier_no"));
        // On this order the cancel button opens the complaint screen with the order id rather than
        // cancelling.
        click(detail, R.id.tv_cancel_order);
        Intent complain = nextIntent(detail);
        assertEquals(TripOffActivity.class.getName(), complain.getComponent().getClassName());
        assertEquals("43", complain.getBundleExtra(CommNames.BUNDLE).getString("order_id"));
        click(detail, R.id.tv_receive_goods);
        confirmDialog();
        // After receipt the same button offers a review, and the order's stored status becomes 3.
        waitFor("the next step", () -> "去评价".equals(text(detail, R.id.tv_receive_goods)));
        assertEquals("3", Store.text(order("43"), "order_status"));
    }

    @Test
    public void reviewTheGoodsOfAnOrder() throws Exception {
        loginAs(BUYER);
        // Marks order 43 as received so that it shows up afterwards as another order still to
        // review.
        order("43").addProperty("order_status", 3);
        JsonArray goods = order("44").getAsJsonArray("goods");
        // Copies the second goods entry of order 44 twice under new ids 443 and 444, giving the
        // order four goods.
        for (int id = 443; id <= 444; id++) {
            JsonObject more = goods.get(1).getAsJsonObject().deepCopy();
            more.addProperty("buygoods_id", id);
            goods.add(more);
        }
        EvaluateIssueActivity review = open(EvaluateIssueActivity.class, bundle("order_id", "44"));
        RecyclerView list = review.findViewById(R.id.rv_evaluate_issue);
        // The list holds five rows while four comments are stored below, so one row is not a goods
        // item.
        waitFor("the goods to review", () -> list.getAdapter().getItemCount() == 5);
        tap(row(list, 0).findViewById(R.id.rv_issue_comment), 0);
        choosePhoto(review);
        click(review, R.id.tv_right);
        EvaluateCompleteActivity done = launch(awaitNext(review));
        assertEquals("4", Store.text(order("44"), "order_status"));
        // Submitting stores one comment per goods item and sets order 44's status to 4.
        assertEquals(4, server.store.where("goods_comments", c -> "44".equals(Store.text(c, "order_id"))).size());
        JsonObject first = server.store.find("goods_comments", "buygoods_id", "441");
        // The photo chosen for the first goods item was uploaded, and its stored key is referenced
        // by that comment.
        assertTrue(server.store.images.containsKey(first.getAsJsonArray("imgs").get(0).getAsString()));
        // The order's service rating is stored as 5.
        assertEquals("5", Store.text(order("44"), "order_service_star"));
        // The completion screen lists order 43, made reviewable above, and its review button opens
        // the review screen for that order.
        waitFor("the other order still to review", () -> hasText(done, "羊毛针织衫"));
        clickBeside(done, "羊毛针织衫", R.id.tv_evaluate);
        Intent next = nextIntent(done);
        assertEquals(EvaluateIssueActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("43", next.getBundleExtra(CommNames.BUNDLE).getString("order_id"));
    }

    @Test
    public void trackTheParcel() {
        LookLogisticsActivity track = open(LookLogisticsActivity.class, bundle("courier_name", "ZTO", "courier_no", "ZT4300000001"));
        // The traces come from the server for the courier and number passed in the extras.
        waitFor("the traces", () -> hasText(track, "快递单号:ZT4300000001") && hasText(track, "【广州市】快件已到达天河体育西营业部，正在派件"));
        assertTrue(hasText(track, "快递公司:ZTO"));
        click(track, R.id.tv_customer_seve);
        assertEquals(CustomerActivity.class.getName(), nextScreen(track));
    }

    @Test
    public void payForAnExchangeItemFromTheWallet() throws Exception {
        loginAs(BUYER);
        PayDetailActivity pay = open(PayDetailActivity.class, bundle("exchange_id", "3", "address_id", "41", "now_price", "80.00"));
        waitFor("the balance and the order number", () -> "可用余额￥500.00".equals(text(pay, R.id.tv_perfect_pay_balance))
                && pay.findViewById(R.id.tv_receive_goods).isClickable());
        click(pay, R.id.ll_perfect_pay_balance);
        click(pay, R.id.tv_receive_goods);
        enterPayPassword("123456");
        Intent status = awaitNext(pay);
        assertEquals(PayStatusActivity.class.getName(), status.getComponent().getClassName());
        JsonObject bought = server.store.find("exorders", "buy_change_uid", BUYER);
        assertEquals("1", Store.text(bought, "pay_status"));
        // 500.00 minus the 80.00 exchange price leaves 420.00. The exchange is paid, and exchange
        // 3's status becomes 2.
        assertEquals("420.00", Store.text(server.store.find("users", "user_id", BUYER), "money"));
        assertEquals("2", Store.text(server.store.find("exchanges", "exchange_id", "3"), "exchange_status"));
        PayStatusActivity result = launch(status);
        waitFor("the result", () -> "支付成功！".equals(text(result, R.id.tv_pay_status)));
        click(result, R.id.tv_go_home);
        // From an exchange payment, going home opens the exchange order's detail with its new
        // number instead of just closing.
        Intent back = nextIntent(result);
        assertEquals(ChangeOrderDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Store.text(bought, "order_change_no"), back.getBundleExtra(CommNames.BUNDLE).getString("orderNo"));
        ChangeOrderDetailActivity detail = launch(back);
        waitFor("the paid order", () -> hasText(detail, "小白鞋") && hasText(detail, "等待卖家发货"));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void cancelAnUnpaidOrderAndAskARefundForAPaidOne() {
        loginAs(BUYER);
        BuyOrderDetailActivity unpaid = open(BuyOrderDetailActivity.class, bundle("order_id", "41"));
        waitFor("the order", () -> "去付款".equals(text(unpaid, R.id.tv_receive_goods)));
        click(unpaid, R.id.tv_cancel_order);
        waitFor("the question", () -> "是否取消该订单？".equals(dialogText(R.id.tv_dialog_multi)));
        confirmDialog();
        // Cancelling an unpaid order closes the detail screen and stores status 8.
        waitFor("the cancel", () -> unpaid.isFinishing());
        assertEquals("取消订单成功", lastToast());
        assertEquals("8", Store.text(order("41"), "order_status"));

        Bundle extras = bundle("order_id", "42");
        extras.putInt("order_state", 1);
        BuyOrderDetailActivity paid = open(BuyOrderDetailActivity.class, extras);
        waitFor("the order", () -> "提醒发货".equals(text(paid, R.id.tv_receive_goods)));
        click(paid, R.id.tv_cancel_order);
        // A paid order is not cancelled outright; a reasons dialog opens, and picking a reason
        // starts a refund with stored status 5.
        waitFor("the reasons", () -> shownDialog(R.id.tv_no_buy) != null);
        click(shownDialog(R.id.tv_no_buy).findViewById(R.id.tv_no_buy));
        waitFor("the refund progress", () -> "交易说明:收腰连衣裙".equals(text(paid, R.id.tv_explain)));
        assertEquals("5", Store.text(order("42"), "order_status"));
    }

    @Test
    public void anOrderWhoseStatusChangedMeanwhileIsNotActedOn() {
        loginAs(BUYER);
        BuyOrderDetailActivity detail = open(BuyOrderDetailActivity.class, bundle("order_id", "41"));
        waitFor("the order", () -> "去付款".equals(text(detail, R.id.tv_receive_goods)));
        // The order is paid in the store while its detail still shows it as unpaid, so the cancel
        // is refused and the screen closes.
        order("41").addProperty("order_status", 1);
        click(detail, R.id.tv_cancel_order);
        waitFor("the refusal", () -> detail.isFinishing());
        assertEquals("订单状态已改变,请重试", lastToast());

        Bundle extras = bundle("order_id", "42");
        extras.putInt("order_state", 1);
        BuyOrderDetailActivity shipped = open(BuyOrderDetailActivity.class, extras);
        waitFor("the order", () -> "提醒发货".equals(text(shipped, R.id.tv_receive_goods)));
        // Order 42 ships while its screen still offers a reminder. The server answers that it has
        // shipped and stores no reminder.
        order("42").addProperty("order_status", 2);
        click(shipped, R.id.tv_receive_goods);
        waitFor("the answer", () -> "卖家已发货，请注意查收".equals(dialogText(R.id.tv_dialog_single)));
        assertEquals(0, server.store.table("reminds").size());
    }

    @Test
    public void aReminderForAShippedOrderShowsItShippedNotDone() {
        loginAs(BUYER);
        Bundle extras = bundle("order_id", "42");
        extras.putInt("order_state", 1);
        BuyOrderDetailActivity detail = open(BuyOrderDetailActivity.class, extras);
        waitFor("the order", () -> "提醒发货".equals(text(detail, R.id.tv_receive_goods)));
        order("42").addProperty("order_status", 2);
        click(detail, R.id.tv_receive_goods);
        waitFor("the answer", () -> "卖家已发货，请注意查收".equals(dialogText(R.id.tv_dialog_single)));
        // After that answer the detail reloads and offers to confirm receipt.
        waitFor("the shipped order to confirm", () -> "确认收货".equals(text(detail, R.id.tv_receive_goods)));
        order("42").addProperty("order_status", 1);
    }

    @Test
    public void theWalletAsksForTheRightPayPasswordAndOneThatIsSet() {
        loginAs(BUYER);
        PayBuyOrderActivity pay = open(PayBuyOrderActivity.class, bundle("orderId", "41", "orderNo", Store.text(order("41"), "order_no"), "orderAllPrice", "129.00"));
        waitFor("the balance", () -> pay.findViewById(R.id.ll_perfect_pay_balance).isShown());
        // Pressing pay with no method chosen only shows a toast.
        click(pay, R.id.tv_receive_goods);
        assertEquals("请选择支付方式", lastToast());
        click(pay, R.id.ll_perfect_pay_balance);
        click(pay, R.id.tv_receive_goods);
        enterPayPassword("654321");
        waitFor("the refusal", () -> "支付密码错误".equals(lastToast()));
        // A wrong password is refused, and the order stays unpaid with status 0.
        assertEquals("0", Store.text(order("41"), "order_status"));

        // Clears the user's user_setpaypwd field in the store before a second pay screen is
        // opened.
        server.store.find("users", "user_id", BUYER).addProperty("user_setpaypwd", "");
        PayBuyOrderActivity noPwd = open(PayBuyOrderActivity.class, bundle("orderId", "41", "orderNo", Store.text(order("41"), "order_no"), "orderAllPrice", "129.00"));
        waitFor("the balance", () -> noPwd.findViewById(R.id.ll_perfect_pay_balance).isShown());
        click(noPwd, R.id.ll_perfect_pay_balance);
        click(noPwd, R.id.tv_receive_goods);
        // The wallet then asks the buyer to set a pay password, and confirming opens
        // SettingPayPwdActivity with safemanager_pwd set to 1.
        assertEquals("还没有支付密码，快去设置", dialogText(R.id.tv_dialog_multi));
        confirmDialog();
        Intent set = nextIntent(noPwd);
        assertEquals(SettingPayPwdActivity.class.getName(), set.getComponent().getClassName());
        assertEquals(1, set.getBundleExtra(CommNames.BUNDLE).getInt("safemanager_pwd"));
    }

    @Test
    public void aBalanceBelowTheTotalHidesTheWallet() {
        // User 1 holds 100.00, less than the 129.00 total, so the balance is shown but the wallet
        // row is hidden.
        loginAs("1");
        PayBuyOrderActivity pay = open(PayBuyOrderActivity.class, bundle("orderId", "41", "orderNo", Store.text(order("41"), "order_no"), "orderAllPrice", "129.00"));
        waitFor("the balance", () -> "可用余额￥100.00".equals(text(pay, R.id.tv_perfect_pay_balance)));
        assertFalse(pay.findViewById(R.id.ll_perfect_pay_balance).isShown());
    }

    @Test
    public void onlyTheWalletPays() {
        loginAs(BUYER);
        PayBuyOrderActivity pay = open(PayBuyOrderActivity.class, bundle("orderId", "41", "orderNo", Store.text(order("41"), "order_no"), "orderAllPrice", "129.00"));
        click(pay, R.id.ll_perfect_pay_alipay);
        click(pay, R.id.tv_receive_goods);
        waitFor("Alipay's answer", () -> "支付取消".equals(lastToast()));
        // Reset so that the wait below sees the value set by this click, not one left from before.
        MeiDaDaApp.sWxPayClass = "";
        click(pay, R.id.ll_perfect_pay_weixin);
        click(pay, R.id.tv_receive_goods);
        waitFor("the request handed to WeChat", () -> "PayBuyOrderActivity".equals(MeiDaDaApp.sWxPayClass));
        click(pay, R.id.ll_perfect_pay_card);
        click(pay, R.id.tv_receive_goods);
        waitFor("UnionPay's answer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // None of the three outside payment routes opens another screen or changes the order or
        // the balance.
        assertNull(nextIntent(pay));
        assertFalse(order("41").has("pay_time"));
        assertEquals("500.00", Store.text(server.store.find("users", "user_id", BUYER), "money"));
    }

    @Test
    public void theCartRefusesMoreThanTheStockAndAnOrderWithoutAnAddress() {
        MainActivity main = openCart();
        click(main, R.id.tv_shop_edit);
        cart(main).chanceSize(0, 0);
        // Asking for 99 exceeds the stock, so the store keeps quantity 1.
        cart(main).addCar("颜色:米白 尺码:M", "颜色", "米白", "尺码", "M", "99", "129.00", "1", "199.00");
        waitFor("the refusal", () -> "该商品的库存不足".equals(lastToast()));
        assertEquals("1", Store.text(server.store.find("cart", "rec_id", "41"), "goods_number"));

        // Deletes the buyer's addresses so the confirm screen has no default address to load.
        server.store.delete("addresses", a -> BUYER.equals(Store.text(a, "user_id")));
        MainActivity again = openCart();
        clickBeside(again, "美哒哒旗舰店", R.id.iv_sel_all);
        click(again, R.id.btn_pay);
        ConfirmOrderActivity confirm = launch(awaitNext(again));
        waitFor("no address", () -> "您还未添加收货地址".equals(text(confirm, R.id.tv_user_name)));
        click(confirm, R.id.tv_submit_order);
        assertEquals("请先添加收货地址", lastToast());
        // Submitting without an address adds no order; the buyer still has the five orders the
        // store started with.
        assertEquals(5, server.store.where("orders", o -> BUYER.equals(Store.text(o, "user_id"))).size());
    }
}
