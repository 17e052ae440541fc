/*
 * Lets the user withdraw their balance to a bound Alipay account. creatView reads the balance and
 * any bound Alipay name and account from the launching intent's bundle. It then shows either the
 * bound-account row or the add-account row, and initView shows the withdrawable amount clamped to
 * the 2 to 20000 range. The withdraw button checks that an account is bound and an amount is
 * entered, then opens the pay password dialog, whose confirm callback checks the amount and
 * password and posts the request. EventBus is registered in creatView and unregistered in
 * onDestroy, and AddAlipayBean events refresh the account rows.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.eventbus.AddAlipayBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.dialog.PayPwdDialog;
import com.lzy.okgo.OkGo;

import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawalsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_add_alipay)
    LinearLayout llAddAlipay;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.tv_user_alipay)
    TextView tvUserAlipay;
    @BindView(R.id.tv_alipay_account)
    TextView tvAlipayAccount;
    @BindView(R.id.ll_withdrawals)
    LinearLayout llWithdrawals;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.bt_withdrawals)
    Button btWithdrawals;
    @BindView(R.id.tv_extract)
    TextView tvExtract;

    /**
     * Keeps the launching bundle so the ll_yl click branch can read it again later.
     */
    Bundle bundle;
    String alipayName = "";
    String alipayAccount = "";
    String tvUserWxString = "";
    String tvWxAccountString = "";
    String tvUserYlString = "";
    String tvYlAccountString = "";
    PayPwdDialog payPwdDialog;
    /**
     * Balance text from the launching bundle; initView parses it as a BigDecimal for the
     * withdrawable-amount label.
     */
    String money = "";

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_withdrawals);
        ButterKnife.bind(this);
        // EventBus rejects registering the same subscriber twice, so the isRegistered check guards
        // the call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅
        }
        bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (bundle != null) {
            money = bundle.getString("money");
            // Only a non-empty name selects the bound-account row; the account is copied without
            // its own check.
            if (!TextUtils.isEmpty(bundle.getString("alipayName"))) {
                alipayName = bundle.getString("alipayName");
                alipayAccount = bundle.getString("alipayAccount");
                tvUserAlipay.setText(alipayName);
                tvAlipayAccount.setText(alipayAccount);
                llAlipay.setVisibility(View.VISIBLE);
                llAddAlipay.setVisibility(View.GONE);
            } else {
                llAddAlipay.setVisibility(View.VISIBLE);
                llAlipay.setVisibility(View.GONE);
            }
        }
        tvTitle.setText("提现");
        initView();
    }

    private void initView() {
        // compareTo ignores scale, so "2.00" counts as equal to 2. Examples: "15.50" shows 15.50,
        // "25000" shows 20000 and "1.5" shows 0.
        BigDecimal mon = new BigDecimal(money);
        if (mon.compareTo(new BigDecimal(2)) != -1 && mon.compareTo(new BigDecimal(20000)) != 1) {
            tvExtract.setText("可提现余额" + money + "元");
        } else if (mon.compareTo(new BigDecimal(20000)) == 1) {
            tvExtract.setText("可提现余额20000元");
        } else if (mon.compareTo(new BigDecimal(2)) == -1) {
            tvExtract.setText("可提现余额0元");
        }
        // The dialog is built once here and reused by every press of the withdraw button.
        payPwdDialog = new PayPwdDialog(WithdrawalsActivity.this);
        payPwdDialog.setStirDialogListener(new PayPwdDialog.StirDialogListener() {
            @Override
            public void confirm(String comment) {
                // The amount is read again when the password is confirmed, so any edit made before
                // confirming is used. Text such as "abc" or "." fails to parse and only shows a
                // toast.
                String m = etMoney.getText().toString();
                BigDecimal mone;
                try {
                    mone = new BigDecimal(m);
                } catch (NumberFormatException e) {
                    ToastUtil.showToasts("请输入正确的提现金额");
                    return;
                }
                // Both bounds are inclusive: 2 and 20000 pass, while 1.99 and 20000.01 are
                // rejected. The password is checked only after the amount passes. The raw text m
                // is sent rather than the parsed value.
                if (mone.compareTo(new BigDecimal(2)) == -1) {
                    ToastUtil.showToasts("提现金额不能小于2元");
                } else if (mone.compareTo(new BigDecimal(20000)) == 1) {
                    ToastUtil.showToasts("提现金额不能超于20000元");
                } else if (!TextUtils.isEmpty(comment)) {
                    withdrawals(m, comment);
                } else {
                    ToastUtil.showToasts("密码不能为空");
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alipay(AddAlipayBean addalipay) {
        if (addalipay != null) {
            alipayName = addalipay.getAlipay_name();
            alipayAccount = addalipay.getAlipay_account();
            if (!TextUtils.isEmpty(alipayName) && !TextUtils.isEmpty(alipayAccount)) {
                tvUserAlipay.setText(alipayName);
                tvAlipayAccount.setText(alipayAccount);
                llAlipay.setVisibility(View.VISIBLE);
                llAddAlipay.setVisibility(View.GONE);
            } else {
                llAlipay.setVisibility(View.GONE);
                llAddAlipay.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.bt_withdrawals, R.id.ll_alipay, R.id.ll_yl, R.id.ll_add_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_alipay:
                // With a known name, the current name and account go to AddAliPayActivity as
                // extras; otherwise it opens with none.
                if (!TextUtils.isEmpty(alipayName)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("alipayName", alipayName);
                    bundle.putString("alipayAccount", alipayAccount);
                    startActivity(AddAliPayActivity.class, false, bundle);
                } else {
                    startActivity(AddAliPayActivity.class, false);
                }
                break;
            case R.id.ll_yl:
                // Whether the field values are passed on depends on the tvUserYlString key of the
                // launching bundle, not on the fields themselves.
                if (!TextUtils.isEmpty(bundle.getString("tvUserYlString"))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tvUserYlString", tvUserYlString);
                    bundle.putString("tvYlAccountString", tvYlAccountString);
                    startActivity(BankCardBindActivity.class, false, bundle);
                } else {
                    startActivity(BankCardBindActivity.class, false);
                }
                break;
            case R.id.ll_add_alipay:
                startActivity(AddAliPayActivity.class, false);
                break;
            case R.id.bt_withdrawals:
                // This is the first gate: it needs a bound account and a non-empty amount. The
                // range and password checks happen later, in the dialog's confirm callback.
                if (TextUtils.isEmpty(alipayAccount)) {
                    ToastUtil.showToasts("请先绑定支付宝账号");
                } else {
                    String money = etMoney.getText().toString();
                    if (TextUtils.isEmpty(money)) {
                        ToastUtil.showToasts("请输入提现金额");
                    } else {
                        payPwdDialog.show();
                    }
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in creatView, so the destroyed activity no longer receives
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//取消订阅
        }
    }

    private void withdrawals(String m, String pwd) {
        // Posts the user id, the account, the typed amount, the account name and the pay password
        // as form parameters.
        OkGo.<BaseResponseBody>post("http://backend.example:89/Home/Withdrawal/drawAlipay")
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("draw_alipay", alipayAccount)
                .params("price", m)
                .params("name", alipayName)
                .params("user_setpaypwd", pwd)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        // Code 200 shows the arrival notice and closes the screen. Any other code
                        // shows the server's msg, and a null body shows nothing.
                        if (body != null && body.getCode() == 200) {
                            ToastUtil.showToasts("提现金额将会在7个工作日内到达您的账户");
                            finish();
                        } else if (body != null) {
                            ToastUtil.showToasts(body.getMsg());
                        }
                    }
                });
    }
}
