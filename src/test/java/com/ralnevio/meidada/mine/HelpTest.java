/*
 * Covers the help and feedback screens, the about page and the settle-in application on
 * CheckActivity. settleIn opens CheckActivity with checkState 3, the blank form; apply fills its
 * name, phone and shop fields and submits. Tests check the client's toasts for bad input and the
 * ideas, checks and users rows that server.store holds after a send. The refused case runs two
 * instances of the form, so the second reaches the server after the first has applied.
 */
package com.ralnevio.meidada.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.ui.activity.buy.CarouselActivity;
import com.ralnevio.meidada.ui.activity.mine.AdviceFeedbackActivity;
import com.ralnevio.meidada.ui.activity.mine.CheckActivity;
import com.ralnevio.meidada.ui.activity.mine.NetworkDiagnoseActivity;
import com.ralnevio.meidada.ui.activity.mine.QuestionActivity;
import com.ralnevio.meidada.ui.activity.setting.AboutUSActivity;
import com.ralnevio.meidada.ui.activity.setting.FeedBackActivity;

import org.junit.Test;

/** Help (questions and feedback with pictures), about us, and the application to sell on the platform. */
public class HelpTest extends MineTestBase {

    private static CheckActivity settleIn() {
        Bundle bundle = new Bundle();
        // checkState 3 shows the blank form, as the settle-in test reads from its state text.
        bundle.putInt("checkState", 3);
        return open(CheckActivity.class, bundle);
    }

    private static void apply(CheckActivity check, String name, String phone, String shop) {
        type(check, R.id.et_check_name, name);
        type(check, R.id.et_check_phone, phone);
        type(check, R.id.et_check_shop, shop);
        click(check, R.id.bt_check_submit);
    }

    @Test
    public void questionsOfATopicAndFeedbackWithAPicture() throws Exception {
        loginAs("1");
        FeedBackActivity feedback = open(FeedBackActivity.class);
        // rl_part1 opens the questions of one topic; a question belonging to another topic must
        // not be listed.
        click(feedback, R.id.rl_part1);
        QuestionActivity questions = next(feedback);
        assertEquals("动态、置换问题", text(questions, R.id.tv_title));
        waitFor("the questions", () -> hasText(questions, "怎样发布置换的宝贝？") && hasText(questions, "置换的宝贝可以修改吗？"));
        assertFalse(hasText(questions, "忘记密码怎么办？"));
        ExpandableListView list = questions.findViewById(R.id.lv_question);
        // Clicking the first group of the expandable list opens it and shows its answer.
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor("the answer", () -> hasText(questions, "在「换一换」页点右下角的发布按钮，填好信息即可发布。"));

        click(questions, R.id.btn_feedback);
        AdviceFeedbackActivity advice = next(questions);
        type(advice, R.id.et_advice_feedback_desc, "希望能按城市筛选");
        type(advice, R.id.et_advice_feedback_contact, "13800000001");
        // Tapping photo slot 0 opens the picker, and choosePhoto answers it with an image, so the
        // feedback carries one upload.
        tap(advice.findViewById(R.id.rv_photos), 0);
        choosePhoto(advice);
        click(advice, R.id.btn_submit);
        waitFor("the feedback sent", advice::isFinishing);
        JsonObject idea = server.store.find("ideas", "idea_uid", "1");
        // Type, description and phone are joined into one string, so a failure shows all three at
        // once.
        assertEquals("0 希望能按城市筛选 13800000001", backend.Store.text(idea, "idea_type") + " "
                + backend.Store.text(idea, "idea_desc") + " " + backend.Store.text(idea, "idea_phone"));
        // The path recorded in the idea's imgs must name an image that the store received.
        assertTrue(server.store.images.containsKey(idea.getAsJsonArray("imgs").get(0).getAsString()));
    }

    @Test
    public void aboutUsOpensThePolicyPagesAndTheNetworkCheck() {
        AboutUSActivity about = open(AboutUSActivity.class);
        click(about, R.id.rl_privacy_policy);
        Intent page = nextIntent(about);
        assertEquals(CarouselActivity.class.getName(), page.getComponent().getClassName());
        // The privacy policy opens the web page screen, with a URL in the bundle ending in the
        // policy path.
        assertTrue(page.getBundleExtra(CommNames.BUNDLE).getString("url").endsWith("/Home/WebView/yszc"));
        click(about, R.id.rl_net_diagnose);
        assertEquals(NetworkDiagnoseActivity.class.getName(), nextScreen(about));
    }

    @Test
    public void settleInApplicationGoesUnderReview() {
        loginAs("1");
        CheckActivity check = settleIn();
        assertEquals("填写以下信息申请入驻", text(check, R.id.tv_check_state));
        apply(check, "小美", "13800000001", "小美的衣橱");
        waitFor("the state under review", () -> "你的入驻申请正在审核中，请耐心等待".equals(text(check, R.id.tv_check_state)));
        // Applying sets the user's status to 0 and stores a checks row with the shop name.
        assertEquals("0", field("users", "user_id", "1", "status"));
        assertEquals("小美的衣橱", field("checks", "user_id", "1", "check_shop"));
    }

    @Test
    public void feedbackAndSettleInFormsAreChecked() {
        loginAs("2");
        // An empty description is refused on the screen; the last assertion confirms no idea row
        // reached the store.
        AdviceFeedbackActivity advice = open(AdviceFeedbackActivity.class, new Bundle());
        click(advice, R.id.btn_submit);
        assertEquals("你还没有描述要反馈的内容", lastToast());

        CheckActivity check = settleIn();
        // The second instance is opened before any submit, so it still shows the blank form and
        // lets its own submit reach the server after the first one succeeded.
        CheckActivity stale = settleIn();
        // Each of the next three calls leaves exactly one field bad (name empty, shop empty, phone
        // too short), so each toast names that field.
        apply(check, "", "13800000002", "大熊潮牌");
        assertEquals("请输入联系人姓名", lastToast());
        apply(check, "大熊", "13800000002", "");
        assertEquals("请输入店铺名称", lastToast());
        apply(check, "大熊", "1380000", "大熊潮牌");
        assertEquals("请输入正确的手机号", lastToast());
        apply(check, "大熊", "13800000002", "大熊潮牌");
        waitFor("the state under review", () -> "你的入驻申请正在审核中，请耐心等待".equals(text(check, R.id.tv_check_state)));
        apply(stale, "大熊", "13800000002", "大熊潮牌");
        waitFor("the server's refusal", () -> "你的入驻申请正在审核中".equals(lastToast()));
        // The server's refusal leaves user 2 with a single checks row.
        assertEquals(1, server.store.where("checks", c -> "2".equals(backend.Store.text(c, "user_id"))).size());
        assertTrue(server.store.where("ideas", i -> "2".equals(backend.Store.text(i, "idea_uid"))).isEmpty());
    }
}
