/*
 * Shows the user's wallet: total balance, available and frozen amounts, a value from `getCard`,
 * and rows that open the detail, recharge, withdrawal, unfreeze, rebate, points and pay-password
 * screens. The pay-password flag is first read from the launching intent's bundle. It is then
 * recomputed from the server each time the screen resumes, because `onResume` calls `getMoney`.
 * The click handler depends on both that flag and the `money` object that `getMoney` stores, so a
 * withdrawal opens only after a successful load and only when the flag is not 1.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.MoneyBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的钱包
 */
public class MoneyActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_pay_password)
    TextView mTvPayPassword;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_money_limit)
    TextView tvMoneyLimit;
    @BindView(R.id.tv_band_num)
    TextView tvBandNum;
    @BindView(R.id.tv_activity_rules)
    TextView tvActivityRules;

    /**
     * Wallet data from the last successful response. It stays null until `getMoney` succeeds,
     * which is why the withdrawal branch checks it.
     */
    MoneyBean.Money money;
    /**
     * If no bundle is passed, this keeps the int default 0 until `getMoney` overwrites it, so
     * before the first load only the value 1 is treated as "not set".
     */
    private int mSafemanager_pwd;//是否设置支付密码（1是没有，2是有）

    /**
     * The launching bundle. The pay-password branch reuses it and writes into it to carry the flag
     * onward, creating it on first use if the intent had none.
     */
    private Bundle mBundle;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_money);
        ButterKnife.bind(this);
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            mBundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            // A bundle without the key yields 1, so a missing value is treated as "no password
            // yet".
            mSafemanager_pwd = mBundle.getInt("safemanager_pwd", 1);
        }

        // The label follows the flag: 1 shows the "set" text and any other value shows the
        // "change" text; `getMoney` applies the same rule after loading.
        mTvPayPassword.setText(mSafemanager_pwd == 1 ? "设置支付密码" : "修改支付密码");
        initView();
    }

    private void initView() {
        mTvTitle.setText("我的钱包");
        mTvRight.setText("明细");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lets balances and the pay-password state pick up changes made
        // on the screens opened from here.
        getMoney();
    }

    @OnClick({2131690031, 2131690983, R.id.rl_recharge, R.id.rl_integral, R.id.rl_rebate, R.id.rl_withdrawals,
            R.id.rl_relieve_freeze, R.id.rl_pay_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                startActivity(MoneyDetailsActivity.class, false);
                break;
            case R.id.rl_recharge:
                startActivity(RechageActivity.class, false);
                break;
            case R.id.rl_withdrawals:
                // The password check comes before the data check, so a user without a pay password
                // always gets the toast, even if wallet data has not loaded yet.
                if (mSafemanager_pwd == 1) {
                    ToastUtil.showToasts("请先设置余额支付密码！");
                    return;
                }
                // 钱包数据尚未加载
                if (money == null) {
                    return;
                }
                // `WithdrawalsActivity` receives the available amount and the Alipay name and
                // account; the other four keys are passed as empty strings.
                Bundle bundle = new Bundle();
                bundle.putString("money", money.getAvailable());
                bundle.putString("alipayName", money.getUser_alipay_name());
                bundle.putString("alipayAccount", money.getUser_alipay_account());
                bundle.putString("tvUserWxString", "");
                bundle.putString("tvWxAccountString", "");
                bundle.putString("tvUserYlString", "");
                bundle.putString("tvYlAccountString", "");
                startActivity(WithdrawalsActivity.class, false, bundle);
                break;
            case R.id.rl_relieve_freeze:
                startActivity(RelieveFreezeActivity.class, false);
                break;
            case R.id.rl_rebate:
                startActivity(MyRebateActivity.class, false);
                break;
            case R.id.rl_integral:
                startActivity(MyIntegralActivity.class, false);
                break;
            case R.id.rl_pay_password:
                if (mBundle == null) {
                    mBundle = new Bundle();
                }
                // Flag 1 opens the set-password screen and any other value opens the revise
                // screen. The normalized 1 or 2 is written into the shared bundle first, so a flag
                // of 0 from a missing bundle is sent as 2.
                if (mSafemanager_pwd==1) {
                    mBundle.putInt("safemanager_pwd", 1);
                    startActivity(SettingPayPwdActivity.class, false, mBundle);
                } else {
                    mBundle.putInt("safemanager_pwd", 2);
                    startActivity(RevisePwdActivity.class, false,mBundle);
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取我的余额
     */
    private void getMoney() {
        String url = "http://api.shop.example:89/Home/Wallet/wallet";

        // Posts only the current user id from `MeiDaDaApp`; the response fills `money` and every
        // wallet view.
        PostRequest request = OkGo.post(url)
                .params("user_id", MeiDaDaApp.sUser_id);

        request.execute(new JsonCallback<MoneyBean>() {

            @Override
            public void onSuccess(MoneyBean body, Call call, Response response) {
                // A reply counts as success only with a non-null body, code 200 and non-null data.
                // Otherwise a toast is shown and the views keep their previous values.
                if (body != null && body.getCode() == 200 && body.getData() != null) {
                    money = body.getData();
                    // Server `is_setpaypwd` 1 maps to local 2 (password set); any other server
                    // value maps to local 1.
                    mSafemanager_pwd = money.getIs_setpaypwd() == 1 ? 2 : 1;
                    mTvPayPassword.setText(mSafemanager_pwd == 1 ? "设置支付密码" : "修改支付密码");

                    tvMoney.setText("￥" + money.getMoney());
                    // The limit line is hidden when either amount is empty or exactly the string
                    // "0". For example, available "50" with frozen "0" hides it, while "50" and
                    // "10" shows "可用￥50 冻结￥10".
                    if (TextUtils.isEmpty(money.getAvailable()) || TextUtils.isEmpty(money.getUser_cash())
                            || money.getAvailable().equals("0") || money.getUser_cash().equals("0")) {
                        tvMoneyLimit.setVisibility(View.GONE);
                    } else {
                        tvMoneyLimit.setVisibility(View.VISIBLE);
                        tvMoneyLimit.setText("可用￥" + money.getAvailable() + " 冻结￥" + money.getUser_cash());
                    }
                    // Concatenating with an empty string turns whatever `getCard` returns into
                    // text before `setText`.
                    tvBandNum.setText(money.getCard() + "");

                } else {
                    ToastUtil.showToasts("资金数据获取失败！");
                }

            }
        });
    }

}
