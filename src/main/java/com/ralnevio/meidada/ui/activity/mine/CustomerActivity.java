/*
 * Shows a customer service screen whose rows open warranty, feedback and question screens or a
 * call dialog. creatView inflates and binds the layout and sets the title. It then creates one
 * reusable Bundle and builds the call dialog, all before any click can arrive. onViewClicked
 * routes each bound view id to its target activity. Before opening the feedback or a question
 * screen, it writes an "idea_type" int into the shared Bundle so the target knows which entry was
 * tapped.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.wedgit.dialog.MultiDialog;

public class CustomerActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Reused for every navigation. Each click overwrites the same "idea_type" key, so the value
     * passed is that of the latest click.
     */
    private Bundle mBundle;
    /**
     * Built once in initView and shown only from the phone row.
     */
    private MultiDialog mDialog;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_customer);
        ButterKnife.bind(this);
        tvTitle.setText("客服中心");
        mBundle = new Bundle();
        initView();
    }

    private void initView() {
        mDialog = new MultiDialog(this);
        // The dialog title is the support number itself, so the user sees what will be dialled.
        StringBuilder stringBuilder = new StringBuilder(CommNames.CUSTON_PHONE);
        mDialog.setTitle(stringBuilder.toString())
                .setCancelListener("取消", new MultiDialog.CancelListener() {
                    @Override
                    public void cancel() {

                    }
                }, getResources().getColor(R.color.blue))
                .setConfirmListener("呼叫", new MultiDialog.ConfirmListener() {
                    @Override
                    public void confirm() {
                        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in
                        // but does not place the call, so no call permission is needed.
                        Uri uri = Uri.parse("tel:" + CommNames.CUSTON_PHONE);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    }
                }, getResources().getColor(R.color.blue));
    }

    @OnClick({R.id.tv_genuine_warranty, R.id.tv_feedback, R.id.rl_goods_question, R.id.rl_logistics_question, R.id.rl_after_sales_question, R.id.rl_order_question, R.id.rl_invoice_question, R.id.rl_coupon_question, R.id.rl_custom_phone})
    public void onViewClicked(View view) {
        // Warranty opens without extras. Feedback and the six question rows pass the Bundle, each
        // tagged with its own idea_type: 4 for feedback and 5 to 10 for the question rows in the
        // order listed.
        switch (view.getId()) {
            case R.id.tv_genuine_warranty:
                startActivity(GenuineWarrantyActivity.class, false);
                break;
            case R.id.tv_feedback:
                // Example: tapping feedback stores 4 and opens AdviceFeedbackActivity, while
                // tapping the logistics row stores 6 and opens QuestionActivity with the same
                // Bundle object.
                mBundle.putInt("idea_type", 4);
                startActivity(AdviceFeedbackActivity.class, false, mBundle);
                break;
            case R.id.rl_goods_question:
                mBundle.putInt("idea_type", 5);
                startActivity(QuestionActivity.class, false, mBundle);
                break;
            case R.id.rl_logistics_question:
                mBundle.putInt("idea_type", 6);
                startActivity(QuestionActivity.class, false, mBundle);
                break;
            case R.id.rl_after_sales_question:
                mBundle.putInt("idea_type", 7);
                startActivity(QuestionActivity.class, false, mBundle);
                break;
            case R.id.rl_order_question:
                mBundle.putInt("idea_type", 8);
                startActivity(QuestionActivity.class, false, mBundle);
                break;
            case R.id.rl_invoice_question:
                mBundle.putInt("idea_type", 9);
                startActivity(QuestionActivity.class, false, mBundle);
                break;
            case R.id.rl_coupon_question:
                mBundle.putInt("idea_type", 10);
                startActivity(QuestionActivity.class, false, mBundle);
                break;
            case R.id.rl_custom_phone:
                // The number is offered only when isLogin() returns true and the dialog exists;
                // otherwise this method does nothing for the tap.
                if (isLogin() && mDialog != null) {
                    mDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
