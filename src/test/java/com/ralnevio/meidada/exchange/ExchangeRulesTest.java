/*
 * Checks the input rules of the exchange screens and how they react when an item changes on the
 * server while its page is open. Each test logs in, opens one activity through the AppTestBase
 * helpers, and presses its submit control with something missing or out of range. It then compares
 * the toast it gets with the expected message, or checks that the server's store gained no rows.
 * The helpers come from ExchangeTest and share its static state: the located province and city,
 * the sticky address event, and the fixture rows in server.store, which some tests change.
 */
package com.ralnevio.meidada.exchange;

import static com.ralnevio.meidada.exchange.ExchangeTest.detail;
import static com.ralnevio.meidada.exchange.ExchangeTest.loadCategories;
import static com.ralnevio.meidada.exchange.ExchangeTest.locatedIn;
import static com.ralnevio.meidada.exchange.ExchangeTest.pickPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnevio.meidada.AppTestBase;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.AddressListBean;
import com.ralnevio.meidada.ui.activity.change.DetailActivity;
import com.ralnevio.meidada.ui.activity.change.DetailBuyActivity;
import com.ralnevio.meidada.ui.activity.change.LocationActivity;
import com.ralnevio.meidada.ui.activity.change.SearchActivity;
import com.ralnevio.meidada.ui.activity.change.SelectAddressActivity;
import com.ralnevio.meidada.ui.activity.change.SelectChangeShopActivity;
import com.ralnevio.meidada.ui.activity.change.TripOffActivity;
import com.ralnevio.meidada.ui.activity.change.perfect.PerfectIssueActivity;
import com.ralnevio.meidada.ui.activity.change.perfect.PerfectMaterialActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import backend.Store;

/** The rules the exchange jobs rest on: the input checks with their messages, and items that changed meanwhile. */
public class ExchangeRulesTest extends AppTestBase {

    /**
     * The location lives in static fields, so it is reset after every test; otherwise a later test
     * in the same run would still see 广东/广州.
     */
    @After
    public void forgetLocation() {
        locatedIn("", "");
    }

    /** Clicks the button and returns the message it shows. */
    private static String submit(android.app.Activity activity, int button) {
        // This only suits checks that answer at once with a toast on the main thread; checks that
        // need a server answer use waitFor instead.
        click(activity, button);
        return lastToast();
    }

    @Test
    public void publishFormChecksEachFieldInOrder() throws Exception {
        // The form is submitted again after each field is filled, so the order of the asserted
        // messages is the order in which the page checks its fields.
        loginAs("2");
        loadCategories();
        locatedIn("广东", "广州");
        PerfectIssueActivity issue = open(PerfectIssueActivity.class, null);
        int publish = R.id.btn_perfect_issue;
        assertEquals("请输入标题", submit(issue, publish));
        type(issue, R.id.et_title, "蕾丝衬衫");
        assertEquals("请描述一下你的宝贝吧", submit(issue, publish));
        type(issue, R.id.et_content, "白色");
        assertEquals("展示一下你的商品图片吧", submit(issue, publish));
        pickPhoto(issue);
        assertEquals("请选择商品类型", submit(issue, publish));
        click(issue, R.id.rl_select_category);
        // Confirming the wheel without scrolling accepts its default entry, and that is enough to
        // pass the type check.
        clickInDialog(R.id.btn_wheel_confirm);
        assertEquals("请输入商品品牌", submit(issue, publish));
        type(issue, R.id.et_input_brand, "花间集");
        assertEquals("请输入商品规格", submit(issue, publish));
        type(issue, R.id.et_input_specifications, "S");
        assertEquals("请选择商品成色", submit(issue, publish));
        click(issue, R.id.rl_condition);
        clickInDialog(R.id.btn_wheel_confirm);
        assertEquals("请输入商品价格", submit(issue, publish));
        click(issue, R.id.rl_price);
        ((TextView) dialog().findViewById(R.id.et_buy_money)).setText("120");
        clickInDialog(R.id.btn_price_ok);
        assertEquals("不支持购买", text(issue, R.id.tv_input_price));
        assertEquals("请选择收货地址", submit(issue, publish));
        // The sticky post delivers the chosen address; the next message moves on to the buy time,
        // which shows the address was accepted.
        EventBus.getDefault().postSticky(new Gson().fromJson("{address_id:3,address_address:'广东省 广州市 越秀区'}",
                AddressListBean.AddressListData.class));
        assertEquals("请填写购买时间", submit(issue, publish));
        click(issue, R.id.rl_buy_time);
        // The first NumberPicker in the date dialog is taken to be the year; one year ahead gives
        // a future date, which is refused.
        NumberPicker year = firstPicker(dialog().getWindow().getDecorView());
        year.setValue(year.getValue() + 1);
        clickText(dialog(), "确定");
        assertEquals("你选择的时间过大", lastToast());
        click(issue, R.id.rl_buy_time);
        // Stepping back to the starting year makes the date acceptable again, so the form fails
        // only on the purchase wish.
        year.setValue(year.getValue() - 1);
        clickText(dialog(), "确定");
        assertEquals("请填写购买意向", submit(issue, publish));
    }

    @Test
    public void priceDialogNeedsAnOriginalPriceAboveTheSellingPrice() {
        loginAs("2");
        loadCategories();
        PerfectIssueActivity issue = open(PerfectIssueActivity.class, null);
        click(issue, R.id.rl_price);
        TextView original = dialog().findViewById(R.id.et_buy_money);
        TextView selling = dialog().findViewById(R.id.et_seller_money);
        // Each press of OK runs the checks in order: an empty original price, then 0, then a
        // missing selling price once the sell box is ticked.
        clickInDialog(R.id.btn_price_ok);
        assertEquals("原价不能为空", lastToast());
        original.setText("0");
        clickInDialog(R.id.btn_price_ok);
        assertEquals("原价必须大于0", lastToast());
        original.setText("100");
        clickInDialog(R.id.cb_perfect_issue_yes);
        clickInDialog(R.id.btn_price_ok);
        assertEquals("出售价格不能为空", lastToast());
        selling.setText("100");
        clickInDialog(R.id.btn_price_ok);
        // A selling price equal to the original, 100 against 100, is refused; it must be strictly
        // lower.
        assertEquals("出售价格必须小于商品原价", lastToast());
        selling.setText("");
        // The dialog's own keypad types into the focused field, so the selling field is cleared
        // and focused first.
        selling.requestFocus();
        // The keys 9, 9, point, 9 make 99.9, which is below 100, so the dialog closes and the page
        // shows ￥99.9.
        for (int key : new int[] {R.id.btn_price_9, R.id.btn_price_9, R.id.btn_count_point, R.id.btn_price_9}) {
            clickInDialog(key);
        }
        clickInDialog(R.id.btn_price_ok);
        assertEquals("￥99.9", text(issue, R.id.tv_input_price));
    }

    @Test
    public void itemPageRefusesEmptyMessagesAndActsOnTheItemsCurrentState() {
        loginAs("1");
        DetailActivity d = detail("3");
        click(d, R.id.ll_layout_comment);
        clickInDialog(R.id.iv_put);
        assertEquals("请输入内容", lastToast());

        Store db = server.store;
        // The page loaded while the item was on sale; changing exchange_status in the store
        // afterwards shows that each button asks the server again before acting: status 3 gives
        // the taken-down message and status 2 the sold one.
        db.find("exchanges", "exchange_id", "3").addProperty("exchange_status", 3);
        click(d, R.id.btn_detail_change);
        waitFor("the taken-down notice", () -> "该商品已下架".equals(lastToast()));
        db.find("exchanges", "exchange_id", "3").addProperty("exchange_status", 2);
        click(d, R.id.btn_detail_buy);
        waitFor("the sold notice", () -> "该商品已被换走或买走".equals(lastToast()));
        // Once the row is gone the same button reports that the item does not exist.
        db.delete("exchanges", e -> "3".equals(Store.text(e, "exchange_id")));
        click(d, R.id.btn_detail_buy);
        waitFor("the gone notice", () -> "该商品不存在".equals(lastToast()));
        // None of the three refusals opened a swap or buy screen.
        assertEquals(null, shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void swapNeedsAChosenItemAndGoesOutOnce() {
        loginAs("1");
        SelectChangeShopActivity pick = open(SelectChangeShopActivity.class, bundle("exchange_id", "2"));
        assertEquals("你还没有选择要换的宝贝!", submit(pick, R.id.btn_select_change_shop));
        RecyclerView mine = pick.findViewById(R.id.rv_select_change_shop);
        // The wait needs more than one row before row 1 is tapped, so it waits until the user's
        // items have loaded.
        waitFor("my items", () -> mine.getAdapter().getItemCount() > 1);
        click(row(mine, 1).findViewById(R.id.iv_select_change_pic));
        click(pick, R.id.btn_select_change_shop);
        waitFor("the request", () -> rows("exchange_wants", "ex_goods_eid", "2").size() == 1);
        // Pressing the button again with the same item gets the server's refusal, and the store
        // still holds a single request.
        click(pick, R.id.btn_select_change_shop);
        waitFor("the refusal", () -> "你已经用这件宝贝申请过了，请等待对方回复".equals(lastToast()));
        assertEquals(1, rows("exchange_wants", "ex_goods_eid", "2").size());
    }

    @Test
    public void buyingNeedsADeliveryAddress() {
        loginAs("3");
        // The buyer's addresses are removed before the page opens, so it loads with the
        // add-address prompt.
        server.store.delete("addresses", a -> "3".equals(Store.text(a, "user_id")));
        DetailBuyActivity buy = open(DetailBuyActivity.class, bundle("exchange_id", "1"));
        waitFor("the address prompt", () -> hasText(buy, "您还未添加收货地址  点击添加"));
        assertEquals("您当前还没有定义收货地址", submit(buy, R.id.btn_detail_buy));
        assertEquals(null, shadowOf(buy).getNextStartedActivity());
    }

    @Test
    public void buyingStaysRefusedAfterLeavingAnEmptyAddressPicker() {
        loginAs("3");
        server.store.delete("addresses", a -> "3".equals(Store.text(a, "user_id")));
        DetailBuyActivity buy = open(DetailBuyActivity.class, bundle("exchange_id", "1"));
        waitFor("the address prompt", () -> hasText(buy, "您还未添加收货地址  点击添加"));
        click(buy, R.id.rl_adress);
        // The address picker started by the prompt is built from that intent and taken through its
        // whole lifecycle without a choice, so the buy page gets no address back.
        Robolectric.buildActivity(SelectAddressActivity.class, shadowOf(buy).getNextStartedActivity()).setup().pause().stop().destroy();
        assertEquals("您当前还没有定义收货地址", submit(buy, R.id.btn_detail_buy));
        assertEquals(null, shadowOf(buy).getNextStartedActivity());
    }

    @Test
    public void searchNeedsAWordAndTheCityNeedsTheLocationPermission() {
        android.os.Bundle type = new android.os.Bundle();
        type.putInt("search_type", 0);
        // Search type 0 is passed; the field is left empty and the keyboard's search action alone
        // must give the prompt.
        SearchActivity search = open(SearchActivity.class, type);
        ((TextView) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入要搜索的内容", lastToast());

        LocationActivity location = open(LocationActivity.class, bundle("nowCity", ""));
        waitFor("the permission request", () -> shadowOf(location).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(location).getLastRequestedPermission();
        // The page's own permission request is answered with denials under its request code, and
        // the page explains that it cannot find the city.
        location.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("定位权限未获取，无法定位当前城市", lastToast());
    }

    @Test
    public void realNameNeedsANameAndAValidIdNumber() {
        loginAs("3");
        PerfectMaterialActivity material = open(PerfectMaterialActivity.class, bundle("mine", "mine"));
        assertEquals("请输入你的真实姓名", submit(material, R.id.btn_perfect_material));
        type(material, R.id.et_perfect_material_name, "李小鹿");
        assertEquals("请输入你的身份证号", submit(material, R.id.btn_perfect_material));
        // This number differs from the one accepted in ExchangeTest only in its last digit, and it
        // is refused; the rz flag of user 3 stays "0".
        type(material, R.id.et_perfect_material_card, "440106199001011234");
        assertEquals("身份证号码不对，请重新输入", submit(material, R.id.btn_perfect_material));
        assertEquals("0", Store.text(server.store.find("users", "user_id", "3"), "rz"));
    }

    @Test
    public void reportNeedsSomethingSaid() {
        loginAs("1");
        TripOffActivity report = open(TripOffActivity.class, null);
        assertEquals("还是说点什么吧！", submit(report, R.id.btn_submit));
        // With nothing chosen or written the report is refused, and the reports table stays empty.
        assertTrue(server.store.table("reports").isEmpty());
    }
}
