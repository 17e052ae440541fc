/*
 * Drives the shipping address screens against the test server: each test logs in as a seeded user,
 * opens a screen, acts on it through the MineTestBase helpers, and then checks both the views and
 * the address rows that server.store holds. status reads one row's address_status. waitForCities
 * blocks until the app's region lists are filled, because the area picker's wheels can only be set
 * once those lists are there. The list test relies on user 1 starting with two addresses, address
 * 1 being the default.
 */
package com.ralnevio.meidada.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.mine.AddressAdapter;
import com.ralnevio.meidada.bean.mine.AddressListBean;
import com.ralnevio.meidada.ui.activity.change.SelectAddressActivity;
import com.ralnevio.meidada.ui.activity.mine.AddressActivity;
import com.ralnevio.meidada.ui.activity.mine.CompileActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** Shipping addresses: the list with its default and delete, the add/edit screen and the picker. */
public class AddressTest extends MineTestBase {

    /**
     * Returns null once no address row has that id, which the delete test asserts after removing
     * address 2.
     */
    private static String status(String addressId) {
        return field("addresses", "address_id", addressId, "address_status");
    }

    private static void waitForCities() {
        // Both lists must be non-empty and the third as long as the first; without the isEmpty
        // check, two empty lists would also pass the size comparison.
        waitFor("the city list", () -> MeiDaDaApp.options3Items.size() == MeiDaDaApp.options1Items.size() && !MeiDaDaApp.options1Items.isEmpty());
    }

    @Test
    public void addressListSetsTheDefaultAndDeletes() {
        loginAs("1");
        AddressActivity addresses = open(AddressActivity.class, null);
        waitFor("the addresses", () -> hasText(addresses, "小美妈妈"));
        RecyclerView list = addresses.findViewById(R.id.rv_address);
        // Making row 1 the default must clear the flag on address 1, which the assertion below
        // checks in the store.
        click(row(list, 1).findViewById(R.id.tv_address_select));
        AddressAdapter shown = (AddressAdapter) list.getAdapter();
        // Waits on the adapter's data rather than on the view, so the check sees the reloaded list
        // with its two entries.
        waitFor("the second shown as the default", () -> shown.getData().size() == 2 && shown.getItem(1).getAddress_status() == 1);
        assertEquals("0", status("1"));

        // Deletes the row that is now the default; afterwards address 1 reads status 1 again, so
        // the remaining address takes the flag back.
        click(row(list, 1).findViewById(R.id.tv_address_delete));
        // The delete is sent only after the confirm button in the dialog is clicked.
        clickInDialog(R.id.btn_multi_confirm);
        waitFor("the list without it", () -> !hasText(addresses, "小美妈妈"));
        assertEquals(null, status("2"));
        assertEquals("1", status("1"));
        click(addresses, R.id.iv_back);
        assertTrue(addresses.isFinishing());
    }

    @Test
    public void addressIsAddedAndEditedOnTheCompileScreen() {
        loginAs("2");
        AddressActivity addresses = open(AddressActivity.class, null);
        waitFor("the addresses", () -> hasText(addresses, "大熊"));
        // The add button opens the compile screen empty, under the add title checked next.
        click(addresses, R.id.tv_title_add);
        CompileActivity add = next(addresses);
        assertEquals("新增收货地址", text(add, R.id.tv_title));
        type(add, R.id.et_compile_name, "熊妈妈");
        type(add, R.id.et_compile_phone, "13900000022");
        waitForCities();
        click(add, R.id.rl_compile_area);
        // Selects the first province, first city and second district; the list later shows them
        // joined before the detail text.
        pick(0, 0, 1);
        type(add, R.id.et_compile_detail, "北京路8号");
        click(add, R.id.bt_compile_save);
        waitFor("the address saved", add::isFinishing);
        // Hands the finished screen's result back to the list, which then reloads and shows the
        // new entry.
        returnResult(addresses, add);
        waitFor("the new address", () -> hasText(addresses, "广东省 广州市 越秀区北京路8号"));
        String id = field("addresses", "address_name", "熊妈妈", "address_id");
        // A newly added address is not the default (status 0).
        assertEquals("0", status(id));

        // The new address sits in row 1, after the existing default one.
        click(row(addresses.findViewById(R.id.rv_address), 1).findViewById(R.id.tv_address_compile));
        CompileActivity edit = next(addresses);
        assertEquals("编辑收货地址", text(edit, R.id.tv_title));
        assertEquals("熊妈妈", text(edit, R.id.et_compile_name));
        type(edit, R.id.et_compile_detail, "北京路9号");
        click(edit, R.id.bt_compile_save);
        waitFor("the edit saved", edit::isFinishing);
        returnResult(addresses, edit);
        waitFor("the edited address", () -> hasText(addresses, "广东省 广州市 越秀区北京路9号"));
        // Only the detail text changes in the store; the id found after the add still names the
        // same row.
        assertEquals("北京路9号", field("addresses", "address_id", id, "address_desc"));
    }

    @Test
    public void pickerHandsBackTheChosenAddress() {
        loginAs("2");
        SelectAddressActivity picker = open(SelectAddressActivity.class, null);
        waitFor("the addresses", () -> hasText(picker, "大熊"));
        // Tapping a row finishes the picker at once and posts the chosen address as a sticky
        // EventBus event; for user 2 the first row is address 3.
        click(row(picker.findViewById(R.id.rv_select_address), 0));
        assertTrue(picker.isFinishing());
        assertEquals(3, EventBus.getDefault().getStickyEvent(AddressListBean.AddressListData.class).getAddress_id());
    }

    @Test
    public void compileScreenChecksItsFields() {
        loginAs("3");
        CompileActivity add = open(CompileActivity.class);
        // Each save stops at the first bad field, checked in the order name, area, detail, then
        // phone, so every step fixes one field and exposes the next toast.
        click(add, R.id.bt_compile_save);
        assertEquals("请输入收货人姓名", lastToast());
        type(add, R.id.et_compile_name, "小鹿");
        click(add, R.id.bt_compile_save);
        assertEquals("请选择所在地区", lastToast());
        waitForCities();
        click(add, R.id.rl_compile_area);
        pick(0, 1, 1);
        click(add, R.id.bt_compile_save);
        assertEquals("请输入详细地址", lastToast());
        type(add, R.id.et_compile_detail, "科技园5号");
        // A five-digit number fails the phone check even though every other field is filled.
        type(add, R.id.et_compile_phone, "12345");
        click(add, R.id.bt_compile_save);
        assertEquals("请输入正确的手机号", lastToast());
        assertFalse(add.isFinishing());
        // The refused saves leave user 3 with a single address in the store.
        assertEquals(1, server.store.where("addresses", a -> "3".equals(backend.Store.text(a, "user_id"))).size());
    }
}
