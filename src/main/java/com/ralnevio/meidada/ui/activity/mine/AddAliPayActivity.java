/*
 * Lets the user bind or change a payment account name and number: creatView prefills both fields
 * and picks the button label from the bundle extras, the click handler rejects an unchanged edit,
 * and bingAliPay checks the inputs, posts them with the user id and, on a 200 code, broadcasts the
 * new pair over EventBus before closing. The name and account fields hold the values received at
 * start and are never updated afterwards, so they serve only as the baseline for detecting edits.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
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
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class AddAliPayActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.bt_band_account)
    Button btBandAccount;

    /**
     * Baseline values from the launching bundle; both stay empty when no bundle or no name was
     * passed, which the click handler treats as first-time binding.
     */
    String name = "";
    String account = "";

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_add_ali_pay);
        ButterKnife.bind(this);
        tvTitle.setText("支付宝账户");
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        // Only a non-empty name switches to edit mode; the account is then taken as it is and may
        // be null, which isEmpty in the click handler also treats as empty.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("alipayName"))) {
            name = bundle.getString("alipayName");
            account = bundle.getString("alipayAccount");
            etName.setText(name);
            etAccount.setText(account);
            btBandAccount.setText("修改");
        } else {
            btBandAccount.setText("绑定");
        }
    }

    @OnClick(R.id.bt_band_account)
    public void onViewClicked() {
        // With no baseline there is nothing to compare, so the request goes straight to
        // validation; otherwise identical text in both fields shows a toast and sends nothing,
        // while a change to either field submits.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(account)) {
            bingAliPay();
        } else {
            String aliN = etName.getText().toString();
            String aliA = etAccount.getText().toString();
            if (name.equals(aliN) && account.equals(aliA)) {
                ToastUtil.showToasts("请修改后再提交");
            } else {
                bingAliPay();
            }
        }
    }

    private void bingAliPay() {
        // Final so that the callback puts the submitted values, not whatever the fields hold
        // later, into the event.
        final String aName = etName.getText().toString();
        final String aAccount = etAccount.getText().toString();
        if (TextUtils.isEmpty(aName)) {
            ToastUtil.showToasts("请输入支付宝真实姓名");
        } else if (TextUtils.isEmpty(aAccount)) {
            ToastUtil.showToasts("请输入支付宝账号");
        } else {
            OkGo.post("http://api.shop.example:89/Home/Withdrawal/Alipay").params("user_id", MeiDaDaApp.sUser_id)
                    .params("alipay_account", aAccount)
                    .params("alipay_name", aName)
                    .execute(new JsonCallback<BaseResponseBody>() {
                        @Override
                        public void onSuccess(BaseResponseBody body, Call call, Response response) {
                            if (body != null) {
                                if (body.getCode() == 200) {
                                    ToastUtil.showToasts(body.getMsg());
                                    // The event is built with the account first and the name
                                    // second, the order AddAlipayBean's constructor takes.
                                    AddAlipayBean alipay = new AddAlipayBean(aAccount, aName);
                                    EventBus.getDefault().post(alipay);
                                    finish();
                                } else {
                                    ToastUtil.showToasts(body.getMsg());
                                }
                            } else {
                                ToastUtil.showToasts("绑定失败，请联系客服");
                            }
                        }
                    });
        }
    }
}
