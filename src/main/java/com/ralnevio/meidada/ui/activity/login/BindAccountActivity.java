/*
 * Shows the account-binding choice after a third-party sign-in. creatView reads the third-party
 * identifier, display name and source code from the intent bundle and greets the user by that
 * name. A click then hands the identifier and source on, either to the pay-password setup screen
 * for a new account or to BindPhoneActivity for an existing one. onViewClicked needs mBundle,
 * which creatView creates after initView runs.
 */
package com.ralnevio.meidada.ui.activity.login;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.mine.SettingPayPwdActivity;

/**
 * 账号绑定
 */

public class BindAccountActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_user_nick)
    TextView tvUserNick;
    private Bundle mBundle;
    /**
     * Stays empty, like thridName, and thridFrom stays 0, when the intent carries no bundle.
     */
    String thrid = "";
    String thridName = "";
    int thridFrom = 0;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_bind_account);
        ButterKnife.bind(this);
        tvTitle.setText("账号绑定");
        initView();
        // One bundle serves every click, so its keys build up: after a register click,
        // "safemanager_pwd" is still present if binding is tapped next.
        mBundle = new Bundle();
    }

    private void initView() {
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (bundle != null) {
            thrid = bundle.getString("thrid");
            thridName = bundle.getString("thridName");
            thridFrom = bundle.getInt("thridFrom", 0);
        }
        // Html.fromHtml turns the font tag into a colored span, so only the third-party name shows
        // in the highlight color.
        String nick = "亲爱的<font color='#FF5777'>" + thridName + "</font>";
        tvUserNick.setText(Html.fromHtml(nick));
    }




    @OnClick({ R.id.btn_register, R.id.btn_bind_account})
    public void onViewClicked(View view) {
        // Both targets need the identifier and source, so they are put before the switch picks a
        // screen.
        mBundle.putString("thrid", thrid);
        mBundle.putInt("thridFrom", thridFrom);
        switch (view.getId()) {
            case R.id.btn_register:
                // Only the register path adds this key, set to 0, for the pay-password screen.
                mBundle.putInt("safemanager_pwd", 0);
                startActivity(SettingPayPwdActivity.class, false, mBundle);
                break;
            case R.id.btn_bind_account:
                startActivity(BindPhoneActivity.class, false, mBundle);
                break;
            default:
                break;
        }
    }
}
