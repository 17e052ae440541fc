/*
 * Security menu that sends the user to the right password screen. It reads "safemanager_pwd" from
 * the intent bundle, defaulting to 1. The value 1 labels the payment row as setting a new payment
 * password, and any other value labels it as changing one. Each click writes the target screen's
 * mode into the same bundle before starting the activity.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;

public class SafeManageActivity extends BaseActivity {

    @BindView(R.id.tv_safe_pay_pwd)
    TextView mTvSafePayPwd;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view)
    View     mView;
    private int safemanager_pwd;
    private Bundle mBundle;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_safe_manage);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTvTitle.setText("安全管理");
        mView.setVisibility(View.GONE);
        // Requires the intent to carry a bundle under CommNames.BUNDLE, because the next line
        // calls getInt on it directly.
        mBundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        safemanager_pwd = mBundle.getInt("safemanager_pwd", 1);
        mTvSafePayPwd.setText(safemanager_pwd == 1 ? "设置支付密码" : "修改支付密码");
    }

    @OnClick({R.id.ll_safe_login_pwd, R.id.ll_safe_pay_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_safe_pay_pwd://修改或设置支付密码
                if (safemanager_pwd == 1) {
                    // The bundle is reused, so this overwrites the incoming mode and passes along
                    // any other extras unchanged. 1 goes to SettingPayPwdActivity, 2 and 3 go to
                    // RevisePwdActivity.
                    mBundle.putInt("safemanager_pwd", 1);
                    startActivity(SettingPayPwdActivity.class, false, mBundle);
                } else {
                    mBundle.putInt("safemanager_pwd", 2);
                    startActivity(RevisePwdActivity.class, false, mBundle);
                }
                break;
            case R.id.ll_safe_login_pwd://修改登录密码
                mBundle.putInt("safemanager_pwd", 3);
                startActivity(RevisePwdActivity.class, false, mBundle);
                break;
        }
    }
}
