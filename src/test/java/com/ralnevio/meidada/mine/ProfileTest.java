/*
 * Tests the Mine tab header and the profile screen. Each edit is made the way a user would:
 * through a dialog, a wheel picker, or a child screen whose result is handed back with
 * returnResult. Each edit is then checked both on the profile screen and in the user's row in
 * server.store. Seeded users 1 to 3 differ in name, sex, birthday and signature, and the tests
 * depend on those values. A final test covers checks that refuse a change on the client and saves
 * that the server refuses.
 */
package com.ralnevio.meidada.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.ui.activity.MainActivity;
import com.ralnevio.meidada.ui.activity.mine.CheckActivity;
import com.ralnevio.meidada.ui.activity.mine.CollectionActivity;
import com.ralnevio.meidada.ui.activity.mine.CouponActivity;
import com.ralnevio.meidada.ui.activity.mine.MaterialActivity;
import com.ralnevio.meidada.ui.activity.mine.MineLocationActivity;
import com.ralnevio.meidada.ui.activity.mine.NickNameActivity;
import com.ralnevio.meidada.ui.activity.mine.SignatureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The Mine tab's header and the profile screen: avatar, name, sex, birthday, signature and city. */
public class ProfileTest extends MineTestBase {

    @Test
    public void mineTabShowsMyProfileAndCountsAndOpensItsScreens() {
        loginAs("1");
        MainActivity main = open(MainActivity.class, null);
        clickText(main, "我的");
        waitFor("my profile", () -> "小美".equals(text(main, R.id.tv_user_nick)));
        // Each count is shown under its label, after a line break.
        assertEquals("关注\n1", text(main, R.id.tv_follow));
        assertEquals("粉丝\n2", text(main, R.id.tv_fance));
        assertEquals("个性签名: 爱换爱美", text(main, R.id.tv_personalized_signature));
        click(main, R.id.tv_collection);
        assertEquals(CollectionActivity.class.getName(), nextScreen(main));
        // Rows of rv_mine_tab are reached by index: row 1 opens coupons, and row 6 opens the
        // settle-in screen with checkState 3.
        click(row(main.findViewById(R.id.rv_mine_tab), 1));
        assertEquals(CouponActivity.class.getName(), nextScreen(main));
        click(row(main.findViewById(R.id.rv_mine_tab), 6));
        Intent check = nextIntent(main);
        assertEquals(CheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(3, check.getBundleExtra(CommNames.BUNDLE).getInt("checkState"));
    }

    @Test
    public void avatarChosenInThePickerIsUploaded() throws Exception {
        loginAs("2");
        MaterialActivity material = open(MaterialActivity.class, null);
        waitFor("the profile", () -> "大熊".equals(text(material, R.id.tv_material_nickname)));
        click(material, R.id.ll_material_avatar);
        choosePhoto(material);
        // The upload is stored under a path named after the user id, here user 2.
        waitFor("the new avatar", () -> "Uploads/head/2.jpg".equals(field("users", "user_id", "2", "user_head")));
        assertTrue(server.store.images.get("Uploads/head/2.jpg").length > 0);
        waitFor("the server's message", () -> "头像修改成功".equals(lastToast()));
    }

    @Test
    public void profileFieldsAreEditedAndSaved() {
        loginAs("3");
        MaterialActivity material = open(MaterialActivity.class, null);
        waitFor("the profile", () -> "小鹿".equals(text(material, R.id.tv_material_nickname)));
        assertEquals("保密", text(material, R.id.tv_material_sex));
        assertEquals("1998-01-20", text(material, R.id.tv_material_birthday));

        click(material, R.id.ll_material_sex);
        // Choosing the male option stores user_sex as 1.
        clickText(dialog(), "男");
        waitFor("the sex saved", () -> "1".equals(field("users", "user_id", "3", "user_sex")));
        click(material, R.id.ll_material_birthday);
        // The year wheel counts from 1900 and the month and day wheels from 0, so (90, 4, 0) gives
        // 1990-05-01.
        pick(1990 - 1900, 4, 0);
        waitFor("the birthday saved", () -> "1990-05-01".equals(field("users", "user_id", "3", "user_birthday")));

        click(material, R.id.ll_material_nick_name);
        NickNameActivity nick = next(material);
        type(nick, R.id.et_nick_name_name, "Lulu");
        click(nick, R.id.btn_save);
        waitFor("the name saved", nick::isFinishing);
        // Saving the name must not change the signature shown on the profile.
        returnResult(material, nick);
        assertEquals("Lulu", text(material, R.id.tv_material_nickname));
        assertEquals("换换更健康", text(material, R.id.tv_signature));

        click(material, R.id.ll_material_signature);
        SignatureActivity signature = next(material);
        type(signature, R.id.et_signature_desc, "今天也要美美的");
        click(signature, R.id.btn_save);
        waitFor("the signature saved", signature::isFinishing);
        returnResult(material, signature);
        assertEquals("今天也要美美的", text(material, R.id.tv_signature));

        click(material, R.id.ll_material_location);
        MineLocationActivity location = next(material);
        waitFor("the city list", () -> MeiDaDaApp.options3Items.size() == MeiDaDaApp.options1Items.size() && !MeiDaDaApp.options1Items.isEmpty());
        click(location, R.id.rl_mine_location);
        // Province 0, city 1 and district 0 show as the province and city joined by a space, with
        // no district.
        pick(0, 1, 0);
        click(location, R.id.btn_save);
        waitFor("the city saved", location::isFinishing);
        returnResult(material, location);
        assertEquals("广东 深圳", text(material, R.id.tv_material_location));

        // All three child screens have written their values to the user's row.
        assertEquals("Lulu", field("users", "user_id", "3", "user_name"));
        assertEquals("今天也要美美的", field("users", "user_id", "3", "user_signature"));
        assertEquals("广东 深圳", field("users", "user_id", "3", "user_city"));
    }

    @Test
    public void nicknameAndBirthdayAreChecked() {
        loginAs("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NickNameActivity.class).putExtra("nick_name", "小美");
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class, intent).setup().get();
        // The cases are: blanks only, the unchanged name, nine letters (too long), and a name with
        // a space, which counts as a special character.
        String[][] cases = {{"  ", "昵称不能为空"}, {"小美", "亲，您还没有修改名字呢!"},
                {"abcdefghi", "亲，您的名字怎么长，伦家记不住啊！"}, {"mei mei", "昵称中不能包含特殊字符"}};
        for (String[] c : cases) {
            type(nick, R.id.et_nick_name_name, c[0]);
            click(nick, R.id.btn_save);
            assertEquals(c[1], lastToast());
        }
        // None of the four saves closes the screen.
        assertFalse(nick.isFinishing());

        MaterialActivity material = open(MaterialActivity.class, null);
        waitFor("the profile", () -> "1995-05-01".equals(text(material, R.id.tv_material_birthday)));
        click(material, R.id.ll_material_birthday);
        // Index 200 means the year 2100, which is refused as too far ahead, so the stored birthday
        // stays unchanged.
        pick(2100 - 1900, 0, 0);
        assertEquals("你选择的时间过大", lastToast());
        assertEquals("小美", field("users", "user_id", "1", "user_name"));
        assertEquals("1995-05-01", field("users", "user_id", "1", "user_birthday"));

        // saves the server refuses leave the screen open: a signature over 100 characters, a city for an unknown account
        SignatureActivity signature = open(SignatureActivity.class, null);
        type(signature, R.id.et_signature_desc, "美".repeat(101));
        click(signature, R.id.btn_save);
        waitFor("the signature refused", () -> "个性签名不能超过100个字".equals(lastToast()));
        assertFalse(signature.isFinishing());
        // User 9 has no row in the store, so the server answers the city save with an error.
        loginAs("9");
        MineLocationActivity location = open(MineLocationActivity.class, null);
        click(location, R.id.btn_save);
        waitFor("the city refused", () -> "用户不存在".equals(lastToast()));
        assertFalse(location.isFinishing());
    }
}
