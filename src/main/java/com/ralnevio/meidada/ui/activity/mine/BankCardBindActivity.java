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
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 银联（银行卡）账户: bind or change the bank card for withdrawals; the sibling of AddAliPayActivity.
 */
public class BankCardBindActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.bt_band_account)
    Button btBandAccount;

    String name = "";
    String account = "";

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_bank_card_bind);
        ButterKnife.bind(this);
        tvTitle.setText("银行卡账户");
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("tvUserYlString"))) {
            name = bundle.getString("tvUserYlString");
            account = bundle.getString("tvYlAccountString");
            etName.setText(name);
            etAccount.setText(account);
            btBandAccount.setText("修改");
        } else {
            btBandAccount.setText("绑定");
        }
    }

    @OnClick(R.id.bt_band_account)
    public void onViewClicked() {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(account)) {
            bindBankCard();
        } else {
            String bankN = etName.getText().toString();
            String bankA = etAccount.getText().toString();
            if (name.equals(bankN) && account.equals(bankA)) {
                ToastUtil.showToasts("请修改后再提交");
            } else {
                bindBankCard();
            }
        }
    }

    private void bindBankCard() {
        final String bName = etName.getText().toString();
        final String bAccount = etAccount.getText().toString();
        if (TextUtils.isEmpty(bName)) {
            ToastUtil.showToasts("请输入持卡人真实姓名");
        } else if (TextUtils.isEmpty(bAccount)) {
            ToastUtil.showToasts("请输入银行卡号");
        } else {
            OkGo.post("http://app.shop.example:89/Home/Withdrawal/bankCard").tag(this)
                    .params("user_id", MeiDaDaApp.sUser_id)
                    .params("bank_account", bAccount)
                    .params("bank_name", bName)
                    .execute(new JsonCallback<BaseResponseBody>() {
                        @Override
                        public void onSuccess(BaseResponseBody body, Call call, Response response) {
                            if (body != null) {
                                ToastUtil.showToasts(body.getMsg());
                                if (body.getCode() == 200) {
                                    finish();
                                }
                            } else {
                                ToastUtil.showToasts("绑定失败，请联系客服");
                            }
                        }
                    });
        }
    }
}
